/*
 * Shows an order's id, payment method name and price, and on the pay button hands them to
 * PayManager. A success callback opens LRechargeSuccessActivity with the price, method name and
 * order id. A failure opens LRechargeFailActivity, and a cancel closes this screen. After success
 * or failure this screen is not finished, so it stays underneath the result screen.
 */
package com.seldarel.xtapp_recharge.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtapp_recharge.pay.PayManager;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LPayActivity extends XTBaseActivity implements View.OnClickListener{
    private TextView tvPrice;
    private TextView tvOrderId;
    private TextView tvPayType;
    /**
     * Passed unchanged to PayManager to select the payment channel.
     */
    private String payChannel;
    private String orderId, price;
    private String payName;

    @Override
    protected int getContentResId() {
        return R.layout.activity_l_pay;
    }

    private void readIntentExtras() {
        orderId = getIntent().getStringExtra("ORDERID");
        price = getIntent().getStringExtra("PRICE");
        payChannel = getIntent().getStringExtra("payChannel");
        payName = getIntent().getStringExtra("payName");
    }

    @Override
    protected void initView() {
        setTitle("支付");
        // initData only displays these fields, so it relies on them having been loaded here.
        readIntentExtras();
        tvPrice = (TextView) findView(R.id.tv_price);

        tvOrderId = (TextView) findView(R.id.tv_orderid);
        tvPayType = (TextView) findView(R.id.tv_paytype);
        findView(R.id.tv_button).setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        if (StringUtils.isNotEmpty(orderId))
            tvOrderId.setText(orderId);
        if (StringUtils.isNotEmpty(payName)) {
            tvPayType.setText(payName);
        }
        if (StringUtils.isNotEmpty(price)) {
            // A price with a decimal point is shown as given, e.g. "9.90" becomes ¥9.90. A price
            // without one goes through StringUtils.formatPrice first.
            if(price.contains(".")){
                tvPrice.setText("¥"+price);
            }else{
                tvPrice.setText("¥"+StringUtils.formatPrice(price));

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_button) {
            startPay();
        }
    }

    private void startPay() {
        // The 0 argument is passed as is; payName is sent along with the channel and the order id.
        PayManager.getInstance().pay(mContext, 0, payChannel, orderId,payName, new PayManager.PayCallback() {
            @Override
            public void onSuccess() {
                showResult(true);
            }

            @Override
            public void onFail() {
                showResult(false);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    //显示支付结果
    private void showResult(boolean isSuccess) {
        dismissLoadingDialog();
        if (isSuccess) {
            Intent intent = new Intent(mContext, LRechargeSuccessActivity.class);
            intent.putExtra("PRICE", price);
            // The success screen receives the display name under the key paychannel, not the
            // channel code.
            intent.putExtra("paychannel", payName);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LRechargeFailActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
