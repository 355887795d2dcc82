/*
 * A holding screen shown after a payment is handed off; it cannot be left by the back key or a
 * back icon, and it lets the user ask the server for the order's result. Its extras use the same
 * keys that LCCBPayActivity sends (title, orderid, entry), and entry selects recharge or payment
 * wording. A query that finds success or error 1023 notifies the pay listener held by the app's
 * event listener and closes the screen. Otherwise the screen stays open.
 */
package com.seldarel.xtapp_recharge.activity;

import android.view.View;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LPayWaitActivity extends XTBaseActivity {
    private String title;
    private String orderId;
    private TextView tvClew;
    private int entry;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpay_wait;
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        orderId = getIntent().getStringExtra("orderid");
        entry = getIntent().getIntExtra("entry", 0);
    }

    @Override
    protected void initView() {
        // Both back controls are hidden, the back view's click listener is removed and
        // onBackPressed is empty, so only a query outcome can close this screen.
        findView(R.id.iv_back).setVisibility(View.GONE);
        findView(R.id.iv_back).setOnClickListener(null);
        findView(R.id.iv_backicon).setVisibility(View.GONE);
        tvClew = (TextView) findView(R.id.tv_clew);
        findView(R.id.tv_button).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        readIntentExtras();
        activityBackVisible(false);
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }
        //entry 为 0 时是充值，否则是支付
        if (entry == 0) {
            tvClew.setText("充值结果确认中");
        } else {
            tvClew.setText("支付结果确认中");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_button) {
            queryOrderStatus();
        }
    }


    /**
     * 查询订单支付结果
     */
    private void queryOrderStatus() {
        showLoadingDialog();
        // orderId is sent as the request parameter, and the response is parsed as XTQueryBean.
        RequestHelper.getByParamAndClass(mContext, orderId, XTQueryBean.class, new ApiCallback<XTQueryBean>() {
            @Override
            public void success(XTQueryBean bean) {
            super.success(bean);
            // A non-empty message counts as paid. An empty one leaves the screen open so the user
            // can ask again.
            if (StringUtils.isNotEmpty(bean.getMessage())) {
            if (XTAppManager.getInstance().getEventListener().getPayWxListener() != null) {
                XTAppManager.getInstance().getEventListener().getPayWxListener().paySuccess();
            XTAppManager.getInstance().getEventListener().setPayWxListener(null);
            }
            finish();
        }
    }

            @Override
            public void fail(int errCode, String errMsg) {
                // Error 1023 is treated as a failed payment and closes the screen. Any other error
                // goes to the default handling and the screen stays open for a retry.
                if (errCode == 1023) {
                if (XTAppManager.getInstance().getEventListener().getPayWxListener() != null) {
                    XTAppManager.getInstance().getEventListener().getPayWxListener().payFail();
                XTAppManager.getInstance().getEventListener().setPayWxListener(null);
                }
                finish();
            } else {
                super.fail(errCode, errMsg);
            }
        }
        });

    }

    /**
     * Left empty so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
