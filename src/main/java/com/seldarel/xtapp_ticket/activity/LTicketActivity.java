/*
 * Takes a payment request from the web page through the JavaScript bridge, keeps its order fields
 * on the activity and starts payment on the UI thread. Those fields are written by pay and read
 * later by startPayment and openResultPage, so pay has to run first. When the request carries
 * order_info, the order goes through direct payment with type code 9. Otherwise the order id is
 * handed to the cashier. Either result opens the shared result page and closes this screen.
 */
package com.seldarel.xtapp_ticket.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线购券
 * */

@Route(path = XTARouterManager.router_LTicketActivity)
public class LTicketActivity extends LBaseH5Activity {

    /**
     * Each pay call overwrites only the keys present in its JSON, so a field missing from a later
     * request keeps the value from an earlier one.
     */
    private String orderId;
    private String orderInfo;
    private String money, goodsName;


    /**
     * Page script calls this off the UI thread, so the work is posted to the UI thread because it
     * shows toasts and starts activities.
     */
    @JavascriptInterface
    public void pay(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    if (jsonObject.has("orderId")) {
                        orderId = jsonObject.getString("orderId");
                    }
                    if (jsonObject.has("money")) {
                        money = jsonObject.getString("money");
                    }
                    if (jsonObject.has("goods_name")) {
                        goodsName = jsonObject.getString("goods_name");
                    }
                    // The quantity is appended to the name: goods_name "Pass" with number 2 gives
                    // "Pass x2".
                    if (jsonObject.has("number")) {
                        goodsName += " x" + jsonObject.getInt("number");
                    }
                    if (jsonObject.has("order_info")) {
                        orderInfo = jsonObject.getString("order_info");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON ends here, so no payment is started for it.
                    return;
                }
                startPayment();
            }
        });
    }
    private void startPayment() {
        if (StringUtils.isEmpty(orderId)) {
            Toast.makeText(getApplicationContext(), "订单ID为空", Toast.LENGTH_SHORT).show();
        } else {
            // A non-empty order_info selects direct payment and is sent as the single list entry.
            // An empty one falls through to the cashier, which needs only the order id.
            if (StringUtils.isNotEmpty(orderInfo)) {
                ArrayList<String> cp = new ArrayList<>();
                cp.add(orderInfo);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("orderId", orderId);
                PaymentManager.getInstance().startPayment(mContext, 9, money, cp, params,
                        new PaymentManager.PaymentCallback() {
                            @Override
                            public void onResult(String payOrderId, String message, String couponPrice) {
                                openResultPage(message);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else {
                PaymentManager.getInstance().launchCashier(mContext, orderId, null, null,
                        null, new PaymentManager.PaymentCallback() {
                            @Override
                            public void onResult(String payOrderId, String message, String couponPrice) {
                                // The cashier path passes no message, so the result page gets no
                                // PayMessage extra.
                                openResultPage(null);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        }
    }
    private void openResultPage(String message) {
        Intent intent = new Intent(LTicketActivity.this, RechargeResultNewActivity.class);
        intent.putExtra("money", "" + money);
        intent.putExtra("order_id", orderId);
        intent.putExtra("PARAM_phone", goodsName);
        intent.putExtra("type", 9);

        // The message is attached only when it is non-empty, so the result page can tell the two
        // payment paths apart by its presence.
        if (StringUtils.isNotEmpty(message)) {
            intent.putExtra("PayMessage", message);
        }
        startActivity(intent);
        // Finishing here means Back from the result page skips this payment page.
        finish();
    }


}
