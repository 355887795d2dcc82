/*
 * Shows the movie ticket H5 page for the order and film ids in the intent and lets the page start
 * payment. The pay bridge call stores the order id, money and order info, then startPay opens the
 * cashier with type 20. On a result, showPayResult opens the result screen and finishes this
 * activity.
 */
package com.seldarel.xtapp_ticket.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtlib_net.api.ApiClient;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = XTARouterManager.router_LMovieTicketActivity)
public class LMovieTicketActivity extends LBaseH5Activity {
    /**
     * Payment type sent to both the cashier and the result screen.
     */
    private static final int TYPE = 20;
    private String orderId;
    private String money;
    private String orderInfo,goodsName, filmId;
    /**
     * super.initData is skipped, so the URL built by ApiClient is loaded without the base class's
     * signing.
     */
    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("movieOrderId");
        filmId = getIntent().getStringExtra("filmId");
        setUrl(ApiClient.getMovieTicketUrl(orderId,filmId));
        getWebView().loadUrl(getUrl());

    }

    /**
     * An empty orderId, whether from the intent or from the pay message, only shows a toast.
     */
    private void startPay(){
        if (StringUtils.isEmpty(orderId)){
            Toast.makeText(getApplicationContext(), "订单ID为空", Toast.LENGTH_SHORT).show();
        }else {
            ArrayList<String> infoList = new ArrayList<>();
            infoList.add(orderInfo);

            // money is passed on as the page sent it, both as the cashier amount and as
            // PARAM_amount.
            HashMap<String,Object> ext = new HashMap<>();
            ext.put("orderId",orderId);
            ext.put("PARAM_amount",money);
            PaymentManager.getInstance().startPayment(mContext, TYPE, money, infoList,ext, new PaymentManager.PaymentCallback() {

                @Override
                public void onResult(String orderId, String payMessage, String couponPrice) {
                    showPayResult(orderId,payMessage,couponPrice);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * The order id shown comes from the cashier callback, not from the orderId field.
     */
    private void showPayResult(String paymentOrderId, String message,String couponPrice){
        ArrayList<String> infoList = new ArrayList<>();
        infoList.add(orderInfo);

        Intent intent = new Intent(this, RechargeResultNewActivity.class);
        intent.putExtra("money",money+"");
        intent.putExtra("list_info", infoList);
        intent.putExtra("type", TYPE);
        intent.putExtra("order_id", paymentOrderId);
        intent.putExtra("PayMessage",message);
        //couponPrice
        intent.putExtra("couponPrice",couponPrice);
        startActivity(intent);
        finish();
    }


    @JavascriptInterface
    public void pay(final String msg){
        // Runs on the UI thread because bridge calls arrive on a WebView thread; fields missing
        // from the message keep earlier values, and a JSON error still reaches startPay.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    LogUtils.debug("APPBRIDGE pay:"+msg);
                    json = new JSONObject(msg);
                    if (json.has("orderId")){
                        orderId = json.getString("orderId");
                    }
                    if (json.has("money")){
                        money = json.getString("money");
                    }

                    if (json.has("goods_name")){
                        goodsName = json.getString("goods_name");
                    }
                    if (json.has("number")){
                        // number is appended to the name: goods_name "Seat" with number 2 gives
                        // "Seat x2"; a non-integer number throws JSONException and stops parsing
                        // here.
                        goodsName+=" x"+json.getInt("number");
                    }
                    if (json.has("order_info")){
                        orderInfo = json.getString("order_info");
                    }

                } catch (JSONException e) {
                }
                startPay();
            }
        });
    }
}
