/*
 * A web checkout screen for a bank payment that either hands off to the bank's app or watches page
 * loads for the end of payment, then reports the outcome to the pay listener held by
 * XTEventListener. When a page signals the end of payment, payDone is set and a 3-second delay
 * posts message 200. That message opens LPayWaitActivity with the title, order id and entry, and
 * closes this screen. For the bank app, onResume turns a CCBPARAM extra into a status letter
 * stored in shared app data, and onActivityResult for request 100 acts on a stored letter and then
 * clears it.
 */
package com.seldarel.xtapp_recharge.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtlib_base.View.view.DLWebActivity;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LCCBPayActivity extends DLWebActivity{
    /**
     * Read from the "orderid" extra; used as the parameter of the result query and passed on to
     * the wait screen.
     */
    private String orderId;
    /**
     * Passed unchanged to LPayWaitActivity, which shows recharge wording for 0 and payment wording
     * otherwise.
     */
    private int entry;

    @Override
    protected void readIntentParams() {
        super.readIntentParams();
        this.orderId = this.getIntent().getStringExtra("orderid");
        this.fromApp = this.getIntent().getBooleanExtra("app", false);
        this.entry = this.getIntent().getIntExtra("entry", 0);
    }

    @Override
    public boolean shouldOverrideUrl(WebView currWebView, String uri) {
        boolean isOverrideUrl = false;
        // mbspay: links are always consumed. The bank app is launched for result 100 only if its
        // package has a launch intent; otherwise the link is dropped without any message.
        if(uri.startsWith("mbspay:")) {
            if (this.getPackageManager().getLaunchIntentForPackage("com.chinamworld.main") != null) {
                this.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse(uri)), 100);
            }

            isOverrideUrl = true;
        } else {
            isOverrideUrl = super.shouldOverrideUrl(currWebView, uri);
        }

        return isOverrideUrl;
    }

    /**
     * Set once a page indicating the end of payment loads. It switches back and the right action
     * from cancelling to querying the order.
     */
    boolean payDone = false;

    @Override
    public void onPageLoaded(WebView currWebView, String uri) {
        super.onPageLoaded(currWebView, uri);
        // The marker must start within the first 100 characters, so a URL carrying it only at
        // position 150 inside a long query string does not count.
        int pos = uri.indexOf("_EPAY?CCB_IBSVersion=V6&PT_STYLE=2");
        if(pos != -1 && pos < 100) {
            this.payDone = true;
            this.startPayPolling();
        } else {
            // A URL containing callback.action at any position also counts as the end of payment.
            pos = uri.indexOf("callback.action");
            if(pos != -1) {
                this.payDone = true;
                this.startPayPolling();
            }
        }

    }

    boolean fromApp = false;

    @Override
    public void activityRight(View v) {
        if(this.payDone) {
            this.queryPayResult(false);
        } else {
            // Before payment ends, closing counts as a cancel. The listener is cleared after it is
            // notified, so the cancel fires only once.
            if(XTEventListener.getInstance().getPayWxListener() != null) {
                XTEventListener.getInstance().getPayWxListener().payCancel();
                XTEventListener.getInstance().setPayWxListener(null);
            }

            this.finish();
        }

    }

    @Override
    public boolean handleBackPress() {
        if(this.payDone) {
            this.queryPayResult(false);
            return false;
        } else if(this.getWebView().canGoBack()) {
            this.getWebView().goBack();
            return false;
        } else {
            if(XTEventListener.getInstance().getPayWxListener() != null) {
                XTEventListener.getInstance().getPayWxListener().payCancel();
                XTEventListener.getInstance().setPayWxListener(null);
            }

            return true;
        }
    }

    @SuppressLint({"HandlerLeak"})
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LCCBPayActivity.this.dismissLoadingDialog();
            switch(msg.what) {
                case 200:
                    // Skips navigation if the screen is already closing, for example because a
                    // query closed it during the delay.
                    if (LCCBPayActivity.this.isFinishing()) {
                        break;
                    }
                    Intent intent = new Intent(LCCBPayActivity.this.mContext, LPayWaitActivity.class);
                    intent.putExtra("title", LCCBPayActivity.this.getWebTitle());
                    intent.putExtra("orderid", LCCBPayActivity.this.orderId);
                    intent.putExtra("entry", LCCBPayActivity.this.entry);
                    LCCBPayActivity.this.startActivity(intent);
                    LCCBPayActivity.this.finish();
                default:
            }
        }
    };

    /**
     * Despite the name, it waits only once: a background thread sleeps 3000 ms and then posts 200,
     * which hides the loading dialog and opens the wait screen.
     */
    private void startPayPolling() {
        this.showLoadingDialog();
        (new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000L);
                } catch (InterruptedException ignored) {
                    ;
                }

                LCCBPayActivity.this.handler.sendEmptyMessage(200);
            }
        }).start();
    }

    /**
     * ret is true when called after the bank app reported status C; in that case failures are
     * ignored and the screen stays open. With ret false, error 1023 reports payFail, any other
     * code goes to the default handling, and both cases close the screen.
     */
    private void queryPayResult(final boolean ret) {
        this.showLoadingDialog();
        RequestHelper.getByParamAndClass(this.mContext, this.orderId, XTQueryBean.class, new ApiCallback<XTQueryBean>() {
            @Override
            public void success(XTQueryBean bean) {
                super.success(bean);
                // A non-empty message is taken as a paid order. An empty message leaves both the
                // screen and the listener untouched.
                if(StringUtils.isNotEmpty(bean.getMessage())) {
                    if(XTEventListener.getInstance().getPayWxListener() != null) {
                        XTEventListener.getInstance().getPayWxListener().paySuccess();
                        XTEventListener.getInstance().setPayWxListener(null);
                    }

                    LCCBPayActivity.this.finish();
                }

            }

            @Override
            public void fail(int errCode, String errMsg) {
                if(!ret) {
                    if(errCode == 1023) {
                        if(XTEventListener.getInstance().getPayWxListener() != null) {
                            XTEventListener.getInstance().getPayWxListener().payFail();
                            XTEventListener.getInstance().setPayWxListener(null);
                        }

                        LCCBPayActivity.this.finish();
                    } else {
                        super.fail(errCode, errMsg);
                        LCCBPayActivity.this.finish();
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String ccbparam = this.getIntent().getStringExtra("CCBPARAM");
        // An empty CCBPARAM is stored as C, a value containing SUCCESS=Y as Y, and one containing
        // SUCCESS=N as N. Any other non-empty value only shows the loading dialog and keeps the
        // screen open.
        if(ccbparam != null) {
            if(ccbparam.length() == 0) {
                XTAppManager.getInstance().getAppData().setCcbAPPStatus("C");
                this.finish();
            } else {
                this.showLoadingDialog();
                if(ccbparam.contains("SUCCESS=Y")) {
                    XTAppManager.getInstance().getAppData().setCcbAPPStatus("Y");
                    this.finish();
                } else if(ccbparam.contains("SUCCESS=N")) {
                    XTAppManager.getInstance().getAppData().setCcbAPPStatus("N");
                    this.finish();
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for the bank app request 100 when a status is stored. The status is cleared
        // afterwards so a later result cannot reuse it.
        if(requestCode == 100 && StringUtils.isNotEmpty(XTAppManager.getInstance().getAppData().getCcbAPPStatus())) {
            switch(XTAppManager.getInstance().getAppData().getCcbAPPStatus()) {
                case "C":
                    this.queryPayResult(true);
                    break;
                case "N":
                    if(XTEventListener.getInstance().getPayWxListener() != null) {
                        XTEventListener.getInstance().getPayWxListener().payFail();
                        XTEventListener.getInstance().setPayWxListener(null);
                    }

                    this.finish();
                    break;
                case "Y":
                    // Y takes the same path as a finished web payment and opens the wait screen.
                    this.handler.sendEmptyMessage(200);
            }

            XTAppManager.getInstance().getAppData().setCcbAPPStatus(null);
        }

    }

}
