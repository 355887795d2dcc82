/*
 * Runs a merchant payment H5 page with its own user agent and, when its URL names a merchant,
 * offers that merchant's coupons in a popup. The pay bridge call stores the order, prepay, money
 * and shop fields, then starts the cashier with type 8. A result opens the result screen with the
 * shop name and image and finishes this activity. While the coupon popup is open, back closes it
 * first.
 */
package com.seldarel.xtapp_ticket.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_dataengine.view.CouponPopup;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtapp_ticket.R;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtlib_utils.utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileName: LQRPayActivity
 */
@Route(path = XTARouterManager.router_LQRPayActivity)
public class LQRPayActivity extends LBaseH5Activity {
    private String mechId, orderId, prepayId, money, orderInfo, shopName, shopImg;
    private CouponPopup couponPopup;

    @Override
    protected void initView() {
        super.initView();
        setUserAgent("app_android/samplepayclient");
    }

    @Override
    protected void initData() {
        // super.initData signs and stores the URL when websign allows it, so getUrl() below reads
        // the stored, possibly rebuilt URL.
        super.initData();
        if (StringUtils.isNotEmpty(getUrl())) {
            HashMap<String, String> paramsMap = CommonUtils.parseQueryParams(getUrl());
            if (paramsMap != null) {
                String mchId = paramsMap.get("mch_id");
                // Coupons are requested only when the URL carries a non-empty mch_id; the
                // converted value is kept as mechId for payment and for the result screen.
                if (StringUtils.isNotEmpty(mchId)) {
                    mechId = ValueUtils.convert(mchId);
                    requestCoupon(0, mechId);
                }
            }
        }
    }

    /**
     * 调用支付方法
     */
    private void startPay() {
        // An empty orderId only shows a toast.
        if (StringUtils.isEmpty(orderId)) {
            Toast.makeText(getApplicationContext(), "订单ID为空", Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<String> infoList = new ArrayList<>();
            infoList.add(orderInfo);

            HashMap<String, Object> cashierParamMap = new HashMap<>();
            cashierParamMap.put("orderId", orderId);
            cashierParamMap.put("prepayId", prepayId);
            cashierParamMap.put("mechId", mechId);

            // Type 8 is repeated in showPayResult; money is passed on as the page sent it, and the
            // cashier extras carry order, prepay and merchant ids.
            PaymentManager.getInstance().startPayment(mContext, 8, money,
                    infoList, cashierParamMap, new PaymentManager.PaymentCallback() {
                        @Override
                        public void onResult(String orderId, String payMessage, String couponPrice) {
                            showPayResult(orderId, payMessage, couponPrice);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    /**
     * The result screen gets the shop name and image instead of an info list, and the order id
     * comes from the cashier, not from the field.
     */
    private void showPayResult(String paymentOrderId, String message, String couponPrice) {
        Intent intent = new Intent(this, RechargeResultNewActivity.class);
        intent.putExtra("money", money + "");
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopImg", shopImg);
        intent.putExtra("type", 8);
        intent.putExtra("order_id", paymentOrderId);
        intent.putExtra("PayMessage", message);
        intent.putExtra("merchantId", mechId);
        //couponPrice
        intent.putExtra("couponPrice", couponPrice);
        startActivity(intent);
        finish();
    }

    /**
     * 调用支付
     *
     * @param msg
     */
    @JavascriptInterface
    public void pay(final String msg) {
        // Runs on the UI thread; fields missing from the message keep earlier values, and after a
        // JSON error the trace is printed and startPay still runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    json = new JSONObject(msg);
                    if (json.has("orderId")) {
                        orderId = json.getString("orderId");
                    }
                    if (json.has("prepay_id")) {
                        prepayId = json.getString("prepay_id");
                    }
                    if (json.has("money")) {
                        money = json.getString("money");
                    }
                    if (json.has("mch_name")) {
                        shopName = json.getString("mch_name");
                    }
                    if (json.has("mch_img_path")) {
                        shopImg = json.getString("mch_img_path");
                    }
                    if (json.has("order_info")) {
                        orderInfo = json.getString("order_info");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startPay();
            }
        });
    }


    /**
     * 界面回退事件拦截，
     * 优惠券弹窗显示时先关闭弹窗
     *
     * @return
     */
    @Override
    public boolean onBackIntercept() {
        // An open coupon popup takes the back press; otherwise the parent decides.
        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
            return true;
        } else {
            return super.onBackIntercept();
        }
    }

    /**
     * 请求商家优惠券
     */
    private void requestCoupon(final int type, final String shopId) {
        // The loading dialog is shown before the request is sent.
        showLoadingDialog();
        CouponPopup.requestCouponList(mContext, 1, type, shopId, null, new ApiCallback() {
            @Override
            public void success(Object result) {
                XTCouponListBean couponListBean = (XTCouponListBean) result;
                handleCoupons(couponListBean);
            }

            @Override
            public void fail(int errCode, String msg) {

            }

            // Calls ApiCallback's own success first, then shows the popup only when the list has
            // entries.
            public void handleCoupons(XTCouponListBean couponListBean) {
                super.success(couponListBean);
                if (couponListBean.getList().size() > 0) {
                    showCouponPopup(type, couponListBean, shopId);
                }
            }
        });
    }

    private void showCouponPopup(int type, XTCouponListBean couponListBean, String shopId) {
        // Any earlier popup is dismissed and dropped, so couponPopup refers to the newest one,
        // which onBackIntercept closes.
        if (couponPopup != null) {
            couponPopup.dismiss();
            couponPopup = null;
        }
        // Anchored on the popupwindow view; the listener only shows a toast once a coupon is
        // received.
        couponPopup = new CouponPopup(mContext, findView(R.id.popupwindow), 1, type, shopId, couponListBean, new CouponPopup.OnReceiveListener() {
            @Override
            public void onReceived() {
                ToastUtils.show("优惠券领取成功");
            }
        });

    }
}
