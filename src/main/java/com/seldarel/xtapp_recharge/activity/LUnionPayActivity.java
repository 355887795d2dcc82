/*
 * Hosts a UnionPay web payment page and watches each loaded URL. When a result fragment or
 * callback.action URL appears, it sets paying, shows a loading dialog, waits five seconds on a
 * background thread, then uses the Handler to open LPayWaitActivity and finish. While paying is
 * set, both back and the right action query the server for the order's result, and the answer is
 * forwarded to the shared pay listener as paySuccess or payFail. Before that point, leaving the
 * page calls payCancel on the listener and clears it.
 */
package com.seldarel.xtapp_recharge.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtlib_base.View.view.DLWebActivity;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LUnionPayActivity extends DLWebActivity {
    private String orderId;
    /**
     * Read with a default of 0 and passed on unchanged to LPayWaitActivity.
     */
    private int entry;

    @Override
    protected void initParams() {
        super.initParams();

        orderId = getIntent().getStringExtra("orderid");
        entry = getIntent().getIntExtra("entry", 0);
    }

    /**
     * Set once when a result URL loads and never reset. From then on, back and the right action
     * query the result instead of leaving.
     */
    boolean paying = false;

    @Override
    public void activityRight(View v) {
        if (paying) {
            queryPayResult();
        } else {
            if (XTEventListener.getInstance().getPayWxListener() != null) {
                XTEventListener.getInstance().getPayWxListener().payCancel();
                XTEventListener.getInstance().setPayWxListener(null);
            }
            finish();
        }
    }

    @Override
    public void onUrlLoaded(WebView view, String url) {
        super.onUrlLoaded(view, url);

        // the payment result page or callback was reached; the wait starts once
        if (paying) {
            return;
        }
        // Both URL patterns have the same effect; whichever loads first starts the wait.
        if (url.indexOf("#!result") != -1) {
            paying = true;
            showWaitAndNavigate();
        } else if (url.indexOf("callback.action") != -1) {
            paying = true;
            showWaitAndNavigate();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();

            if (msg.what == 200) {
                Intent intent = new Intent(mContext, LPayWaitActivity.class);
                intent.putExtra("title", getWebTitle());
                intent.putExtra("orderid", orderId);
                intent.putExtra("entry", entry);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * Returns true only when not paying and the web view has no history left, after notifying
     * payCancel. Otherwise it consumes back by querying the result or going back a page.
     */
    @Override
    public boolean handleBack() {
        boolean result;
        if (paying) {
            queryPayResult();
            result = false;
        } else {
            if (getWebView().canGoBack()) {
                getWebView().goBack();
                result = false;
            } else {
                if (XTEventListener.getInstance().getPayWxListener() != null) {
                    XTEventListener.getInstance().getPayWxListener().payCancel();
                    XTEventListener.getInstance().setPayWxListener(null);
                }
                result = true;
            }
        }
        return result;
    }

    private void showWaitAndNavigate() {
        showLoadingDialog();

        // Sleeps 5000 ms, then sends 200. An interrupt is swallowed, so the message is still sent
        // early.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ex) {

                }
                handler.sendEmptyMessage(200);
            }
        }.start();
    }

    /**
     * A non-empty message counts as success, while an empty message leaves the page open with no
     * callback. Status 1023 reports payFail. Any other failure uses the default handling and
     * closes the page without notifying the listener, so LRechargeActivity's listener stays
     * registered.
     */
    private void queryPayResult() {
        showLoadingDialog();
        RequestHelper.getByParamAndClass(mContext, orderId, XTQueryBean.class, new ApiCallback() {
            @Override
            public void success(Object o) {
                XTQueryBean msgBean = (XTQueryBean) o;
                super.success(msgBean);

                if (StringUtils.isNotEmpty(msgBean.getMessage())) {
                    //充值成功
                    if (XTEventListener.getInstance().getPayWxListener() != null) {
                        XTEventListener.getInstance().getPayWxListener().paySuccess();
                        XTEventListener.getInstance().setPayWxListener(null);
                    }
                    finish();
                }
            }

            @Override
            public void fail(int status, String msg) {
                if (status == 1023) {
                    //充值失败
                    if (XTEventListener.getInstance().getPayWxListener() != null) {
                        XTEventListener.getInstance().getPayWxListener().payFail();
                        XTEventListener.getInstance().setPayWxListener(null);
                    }
                    finish();
                } else {
                    super.fail(status, msg);

                    finish();
                }
            }
        });
    }
}
