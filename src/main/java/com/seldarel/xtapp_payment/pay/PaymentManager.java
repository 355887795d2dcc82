/*
 * Starts payments through one shared instance that checks login, keeps the payment data and routes
 * to the cashier screen. startPayment stores the type tag, price, message list, parameters and a
 * wrapped callback. Depending on the tag, it either sends an order request whose shared
 * orderCallback opens the cashier, or opens the cashier at once. openCashier reads the stored
 * fields, so a later startPayment replaces the tag, param and listener of an earlier one. The
 * cashier screen can fetch the wrapped callback through getListener.
 */
package com.seldarel.xtapp_payment.pay;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtlib_base.loading.LoadingDialogManager;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentManager {
    /**
     * Payment type code; it picks the order request in startPayment and is passed to the cashier.
     */
    private int tag;
    private static PaymentManager instance;
    private String price;
    private ArrayList<String> msg;
    private HashMap<String, Object> param;
    private PaymentCallback listener;

    private static PaymentManager createInstance() {
        return new PaymentManager();
    }

    /**
     * Created lazily on first use and then shared by every caller.
     */
    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    /**
     * Both methods do nothing by default; callers override only the ones they need.
     */
    public static class PaymentCallback {
        public void onResult(String code, String msg, String result) {
        }

        public void onCancel() {
        }
    }

    /**
     * Starts a payment of the given type. Asks for login first when the user is not logged in.
     * Depending on the type, an order is created from the values in {@code param} before the
     * cashier opens, or the cashier opens directly.
     */
    public void startPayment(final Context context, int tag, String price, ArrayList<String> msg,
                             HashMap<String, Object> param, PaymentCallback listener) {
        // When logged out, only the login prompt is shown. Nothing is stored and the caller's
        // callback is never called.
        if (!XTLoginEngine.Companion.getInstance().isLoggedIn()) {
            XTLoginEngine.Companion.getInstance().requireLogin(null);
        } else {
            // The wrapper makes a null caller callback harmless and replaces any listener left
            // from an earlier payment.
            setListener(new PaymentCallback() {
                @Override
                public void onResult(String code, String msg, String result) {
                    if (listener != null) {
                        listener.onResult(code, msg, result);
                    }
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            this.tag = tag;
            this.price = price;
            this.msg = msg;
            this.param = param;
            // The loading dialog stays up during the order request. The direct-cashier tags
            // dismiss it before openCashier shows it again.
            LoadingDialogManager.getInstance().showCurrent();
            String phone = null;
            String goods = null;
            String payAccountId = null;
            String amount = null;
            List body = null;
            String carNumber = null;
            List peccancyIds = null;
            String checkId = null;
            String billNo = null;
            String orderId = null;
            String orderType = null;
            // Each value is taken only when its key is present and non-null. body and peccancyIds
            // are cast to List, which throws ClassCastException for any other type.
            if (param != null) {
                Object object;
                if (param.containsKey("PARAM_phone") && (object = param.get("PARAM_phone")) != null) {
                    phone = object.toString();
                }
                if (param.containsKey("PARAM_good_Id")) {
                    Object good = param.get("PARAM_good_Id");
                    if (good != null) {
                        goods = good.toString();
                    }
                }
                if (param.containsKey("PARAM_body")) {
                    Object model = param.get("PARAM_body");
                    if (model != null) {
                        body = (List) model;
                    }
                }
                if (param.containsKey("PARAM_payAccountId")) {
                    Object account = param.get("PARAM_payAccountId");
                    if (account != null) {
                        payAccountId = account.toString();
                    }
                }
                if (param.containsKey("PARAM_amount")) {
                    Object money = param.get("PARAM_amount");
                    if (money != null) {
                        amount = money.toString();
                    }
                }
                if (param.containsKey("carNo")) {
                    Object number = param.get("carNo");
                    if (number != null) {
                        carNumber = number.toString();
                    }
                }
                if (param.containsKey("peccancyIds") && (object = param.get("peccancyIds")) != null) {
                    peccancyIds = (List) object;
                }
                if (param.containsKey("orderId") && (object = param.get("orderId")) != null) {
                    orderId = object.toString();
                }
                if (param.containsKey("checkId") && (object = param.get("checkId")) != null) {
                    checkId = object.toString();
                }
                if (param.containsKey("billNo") && (object = param.get("billNo")) != null) {
                    billNo = object.toString();
                }
                if (param.containsKey("orderType") && (object = param.get("orderType")) != null) {
                    orderType = object.toString();
                }
            }
            // Tags with an order request open the cashier only through orderCallback on success.
            // Tags not listed send no request and open no cashier.
            switch (tag) {
                case 1:
                    RequestHelper.getWithStringsAndClass(null, phone, goods, XTOrderBean.class, orderCallback);
                    break;
                case 2:
                    RequestHelper.submitBodyModels(null, body, orderCallback);
                    break;
                case 4:
                case 5:
                case 6:
                    RequestHelper.getWithTwoStringsAndClassAlt(null, payAccountId, amount, XTOrderBean.class, orderCallback);
                    break;
                case 7:
                    RequestHelper.createOrderByPhoneAndGoods(null, phone, goods, XTOrderBean.class, orderCallback);
                    break;
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                case 20:
                    //跳转收银台
                    LoadingDialogManager.getInstance().dismiss();
                    openCashier();
                    break;
                case 11:
                    RequestHelper.getWithStringAndListClass(null, carNumber, peccancyIds, XTOrderBean.class, orderCallback);
                    break;
                case 12:
                    // Tags 12 and 13 take the first message entry, or null when msg is null or
                    // empty.
                    RequestHelper.getWithFourStringsAndClassB(null, checkId, msg != null && msg.size() > 0 ? msg.get(0) : null, amount, orderId, XTOrderBean.class, orderCallback);
                    break;
                case 13:
                    RequestHelper.getWithFiveStringsAndClass(null, amount, msg != null && msg.size() > 0 ? msg.get(0) : null, billNo, orderId, orderType, XTOrderBean.class, orderCallback);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes the stored msg, tag, price and param as route extras, with the loading dialog shown
     * around the navigation call.
     */
    private void openCashier() {
        LoadingDialogManager.getInstance().showCurrent();
        ARouter.getInstance().build("/payment/PaymentCashierActivity").withStringArrayList("msg", msg)
                .withInt("tag", tag)
                .withString("price", price)
                .withSerializable("param", param).navigation();
        LoadingDialogManager.getInstance().dismiss();
    }

    /**
     * Bypasses the stored state and passes the given order data straight to the confirm step, with
     * two null arguments.
     */
    public void launchCashier(Context context, String signature, String order_id, String money, String type, PaymentCallback listener) {
        PaymentCashierActivity.showPayConfirm(context, signature, order_id, money, type,
                null, null, listener);
    }

    public PaymentCallback getListener() {
        return listener;
    }

    public void setListener(PaymentCallback listener) {
        this.listener = listener;
    }

    /**
     * Shared by every order-creating tag. It puts the returned order id into param so the cashier
     * receives it. When param is null, the cashier opens without an order id.
     */
    private ApiCallback<XTOrderBean> orderCallback = new ApiCallback<XTOrderBean>() {
        @Override
        public void success(XTOrderBean tOrderBean) {
            super.success(tOrderBean);
            if (param != null) {
                param.put("orderId", tOrderBean.getOrderId());
            }
            openCashier();
        }
    };
}
