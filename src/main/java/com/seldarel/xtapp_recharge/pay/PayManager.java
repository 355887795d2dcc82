/*
 * A process-wide singleton drives one recharge payment at a time. pay stores the context and
 * callback, asks the server for the order's pay details, and then branches on the returned
 * channel. It launches the WeChat SDK, runs the Alipay SDK on a worker thread, or opens an in-app
 * web activity. Results come back through listeners registered on the app event listener or
 * through the Handler that receives the Alipay result, and both end in onPayResult or the cancel
 * path. appContext and callback are shared fields, so each pay call replaces the ones that any
 * still-pending payment will report to.
 */
package com.seldarel.xtapp_recharge.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_recharge.Model.PayResult;
import com.seldarel.xtapp_recharge.activity.LCCBPayActivity;
import com.seldarel.xtapp_recharge.activity.LUnionPayActivity;
import com.seldarel.xtlib_base.loading.LoadingDialogManager;
import com.seldarel.xtlib_net.Bean.XTPaymentsOrderPayBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付管理器
 */
public class PayManager {

    /**
     * This context is also cast to Activity for Alipay and used to start the web pay activities,
     * so it must be an Activity for those channels.
     */
    private Context appContext;

    // 支付回调
    public interface PayCallback {
        void onSuccess();
        void onFail();
        void onCancel();
    }
    /**
     * Holds the callback from the latest pay call; it may be null, and every use checks for that.
     */
    private PayCallback callback;

    // 单例模式
    @SuppressLint("StaticFieldLeak")
    private static PayManager instance;
    private static PayManager createInstance() {
        return new PayManager();
    }
    /**
     * The instance is created lazily, and the second null check inside the class lock stops two
     * racing first calls from creating two instances.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }
    private PayManager() { }

    // 发起充值，需要有一个充值完成后的回调，注意可能是充值失败，也可能是充值成功，或者直接取消
    public void pay(Context context, final int entry, final String onacc, final String orderid, final String title,
                    final PayCallback callback) {
        appContext = context;
        this.callback = callback;

        //等待充值结果
        LoadingDialogManager.getInstance().show(appContext);

        // With a null or empty order id, no request is sent and the dialog is dismissed without
        // calling any callback.
        if (StringUtils.isNotEmpty(orderid)) {

            RequestHelper.getWithThreeStringsAndClassAlt(appContext, "2", onacc, orderid, XTPaymentsOrderPayBean.class, new ApiCallback(){

                @Override
                public void success(Object bean) {
                    handleBean((XTPaymentsOrderPayBean) bean);
                }
                public void handleBean(final XTPaymentsOrderPayBean netBean) {
                    super.success(netBean);
                    // A null response ends here without calling any callback.
                    if (netBean != null){
                        // A String switch compares with equals. A channel that matches no case,
                        // or a missing one, is reported as a failure.
                        switch (netBean.getChannel() == null ? "" : netBean.getChannel()) {

                            case "WEPAY":
                                if (netBean.getWeDetail() != null) {
                                    //等待充值结果
                                    LoadingDialogManager.getInstance().show(appContext);

                                    // The app id registered here must match the appId set on the
                                    // request below.
                                    final IWXAPI msgApi = WXAPIFactory.createWXAPI(appContext, null);
                                    msgApi.registerApp("YOUR_WECHAT_APP_ID");

                                    PayReq request = new PayReq();
                                    request.appId = "YOUR_WECHAT_APP_ID";
                                    request.partnerId = netBean.getWeDetail().getPartnerId();
                                    request.prepayId = netBean.getWeDetail().getPrepayId();
                                    request.packageValue = netBean.getWeDetail().getPackageValue();
                                    request.nonceStr = netBean.getWeDetail().getNoncestr();
                                    request.timeStamp = netBean.getWeDetail().getTimestamp();
                                    request.sign = netBean.getWeDetail().getSign();
                                    // When sendReq returns false, the dialog is dismissed but no
                                    // callback is invoked.
                                    boolean dopay = msgApi.sendReq(request);
                                    if (dopay){
                                        // With entry 0, the caller gets onCancel right after the
                                        // request is handed off, and no result listener is
                                        // registered. Any other entry waits for the result through
                                        // the event listener.
                                        if (entry == 0) {
                                            LoadingDialogManager.getInstance().dismiss();
                                            if (callback != null) {
                                                callback.onCancel();
                                            }
                                        }else {
                                            // Success and failure go through onPayResult, while a
                                            // cancel dismisses the dialog and calls onCancel
                                            // directly.
                                            XTAppManager.getInstance().getEventListener().setPayWxListener(new XTEventListener.onWXPayListener() {
                                                @Override
                                                public void paySuccess() {
                                                    onPayResult(true);
                                                }
                                                @Override
                                                public void payFail() {
                                                    onPayResult(false);
                                                }
                                                @Override
                                                public void payCancel() {
                                                    // 支付取消
                                                    LoadingDialogManager.getInstance().dismiss();
                                                    if (callback != null) {
                                                        callback.onCancel();
                                                    }
                                                }
                                            });
                                        }
                                    }else{
                                        LoadingDialogManager.getInstance().dismiss();
                                    }
                                } else {
                                    // Missing WeChat details are reported as a failure.
                                    onPayResult(false);
                                }
                                break;

                            case "ALIPAY":
                                // The Alipay order string is passed on as received, even if it is
                                // null.
                                final String orderInfo = netBean.getAlipayDetail();
                                //等待充值结果
                                LoadingDialogManager.getInstance().show(appContext);
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // payV2 blocks until the payment finishes, which is why
                                        // this runs on its own thread. The cast requires
                                        // appContext to be an Activity, or it throws on that
                                        // thread.
                                        PayTask alipay = new PayTask((Activity) appContext);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Message msg = new Message();
                                        // The value 999 tags the message so that handleMessage can
                                        // recognise the Alipay result.
                                        msg.what = 999;
                                        msg.obj = result;
                                        // The result map is posted back to the handler's thread,
                                        // where it is read.
                                        handler.sendMessage(msg);
                                    }
                                };
                                // 在子线程中调起支付宝支付
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                break;

                            case "CCB":
                                // The CCB detail string is loaded as the web page URL, and the
                                // title, order id and entry are forwarded as extras to the
                                // activity.
                                if (StringUtils.isNotEmpty(netBean.getCbbDetail())) {
                                    Intent intent = new Intent(appContext, LCCBPayActivity.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("weburl", netBean.getCbbDetail());
                                    intent.putExtra("showclose", true);
                                    intent.putExtra("orderid", orderid);
                                    intent.putExtra("entry", entry);
                                    appContext.startActivity(intent);

                                    // CCB results use the same pay-listener slot on the event
                                    // listener as WeChat results.
                                    XTAppManager.getInstance().getEventListener().setPayWxListener(new XTEventListener.onWXPayListener() {
                                        @Override
                                        public void paySuccess() {
                                            onPayResult(true);
                                        }

                                        @Override
                                        public void payFail() {
                                            onPayResult(false);
                                        }

                                        @Override
                                        public void payCancel() {
                                            LoadingDialogManager.getInstance().dismiss();
                                            if (callback != null) {
                                                callback.onCancel();
                                            }
                                        }
                                    });
                                } else {
                                    onPayResult(false);
                                }
                                break;
                            // W1 and UnionPay share one branch and both read getCbbDetail; with an
                            // empty detail, no activity opens and no callback is invoked.
                            case "W1":
                            case "UnionPay":
                                if (StringUtils.isNotEmpty(netBean.getCbbDetail())) {
                                    Intent intent = new Intent(appContext, LUnionPayActivity.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("showclose", true);
                                    intent.putExtra("weburl", netBean.getCbbDetail());
                                    intent.putExtra("orderid", orderid);
                                    intent.putExtra("entry", entry);
                                    appContext.startActivity(intent);

                                    XTAppManager.getInstance().getEventListener().setPayWxListener(new XTEventListener.onWXPayListener() {
                                        @Override
                                        public void paySuccess() {
                                            onPayResult(true);
                                        }

                                        @Override
                                        public void payFail() {
                                            onPayResult(false);
                                        }

                                        @Override
                                        public void payCancel() {
                                            LoadingDialogManager.getInstance().dismiss();
                                            if (callback != null) {
                                                callback.onCancel();
                                            }
                                        }
                                    });
                                }
                                break;
                            default:
                                onPayResult(false);
                                break;
                        }
                    }
                }
            });
        } else {
            LoadingDialogManager.getInstance().dismiss();
        }
    }

    /**
     * Every result passes through here, so the dialog is dismissed before onSuccess or onFail
     * reaches the caller.
     */
    private void onPayResult(boolean result) {
        LoadingDialogManager.getInstance().dismiss();
        if (result) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    // 支付回调
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 999:
                    LoadingDialogManager.getInstance().show(appContext);
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // TextUtils.equals is null-safe. Only the status "9000" counts as success, and
                    // any other value, including null, is reported as a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPayResult(true);
                    } else {
                        onPayResult(false);
                    }
                    break;
                // Messages with any other what value are ignored.
                default:
                    break;
            }
        }
    };
}
