/*
 * Handles pay requests from the ticket web page. pay parses the order fields into activity state,
 * and startPayment sends them as a type 13 payment. On a result, openResultPage forwards the
 * payment order id, message and coupon price to the result page and closes this screen. The title
 * bar is hidden while a page loads and shown again once loading finishes. A JSON parse error is
 * swallowed, and payment is still attempted with whatever fields are set.
 */
package com.seldarel.xtapp_ticket.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 机票火车票
 */
@Route(path = XTARouterManager.router_TrainTiketActivity)
public class LTrainTicketActivity extends LBaseH5Activity {



    /**
     * These fields are filled by pay and read by startPayment and openResultPage. A key absent
     * from the JSON leaves the earlier value in place.
     */
    private String orderId, orderType, billNo;
    private String amount, name;

    /**
     * Called from page script off the UI thread, so everything runs inside runOnUiThread.
     */
    @JavascriptInterface
    public void pay(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    LogUtils.log("DEVTAG pay:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("orderId")) {
                        orderId = jsonObject.getString("orderId");
                    }
                    if (jsonObject.has("billNo")) {
                        billNo = jsonObject.getString("billNo");
                    }
                    if (jsonObject.has("name")) {
                        name = jsonObject.getString("name");
                    }
                    if (jsonObject.has("amount")) {
                        amount = jsonObject.getString("amount");
                    }
                    if (jsonObject.has("orderType")) {
                        orderType = jsonObject.getString("orderType");
                    }
                } catch (JSONException e) {
                }
                // This runs even after a parse failure. Any keys read before the failing one
                // already hold their new values.
                startPayment();
            }
        });
    }



    private void startPayment() {
        if (StringUtils.isEmpty(orderId)) {
            Toast.makeText(getApplicationContext(), "订单ID为空", Toast.LENGTH_SHORT).show();
        } else {
            // name goes in as the single list entry. amount is sent both as the payment amount and
            // under PARAM_amount in the params map.
            ArrayList<String> cp = new ArrayList<>();
            cp.add(name);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("orderId", orderId);
            params.put("orderType", orderType);
            params.put("PARAM_amount", amount);
            params.put("billNo", billNo);
            PaymentManager.getInstance().startPayment(mContext, 13, amount, cp, params,
                    new PaymentManager.PaymentCallback() {
                        @Override
                        public void onResult(String payOrderId, String message, String couponPrice) {
                            openResultPage(payOrderId, message, couponPrice);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * The list is rebuilt from name because the one in startPayment is local. The order id shown
     * comes from the payment callback, not from the page's orderId.
     */
    private void openResultPage(String payOrderId, String message, String couponPrice) {
        ArrayList<String> cp = new ArrayList<>();
        cp.add(name);
        Intent intent = new Intent(LTrainTicketActivity.this, RechargeResultNewActivity.class);
        intent.putExtra("money", "" + amount);
        intent.putExtra("list_info", cp);
        intent.putExtra("type", 13);
        intent.putExtra("order_id", payOrderId);
        intent.putExtra("PayMessage", message);
        intent.putExtra("couponPrice", couponPrice);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Hidden while loading and made visible again in onPageFinished, so the two overrides work
        // as a pair.
        getTitleBar().setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        getTitleBar().setVisibility(View.VISIBLE);
    }
}
