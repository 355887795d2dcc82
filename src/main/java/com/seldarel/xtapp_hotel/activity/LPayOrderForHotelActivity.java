/*
 * Lets the user pay a pending hotel order within 30 minutes of the order's creation time. The
 * order id, price, description and creation time come from the launching intent. A CountDownTimer
 * shows the time left and, when it runs out, switches the page to a closed state. Submitting stops
 * the timer and starts payment. If the payment is cancelled, the countdown restarts from the same
 * creation time; if a result comes back, the result screen opens and this page finishes. Both back
 * paths go through a confirmation dialog.
 */
package com.seldarel.xtapp_hotel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.ActivityLpayOrderForHotelBinding;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LPayOrderForHotelActivity extends XTBaseBindingActivity {

    private ActivityLpayOrderForHotelBinding viewModel;

    private String orderId = null;
    private String price = null;
    /**
     * The creation time is in seconds since the epoch, not milliseconds; startCountdown multiplies
     * it by 1000.
     */
    private long createTime = 0;
    private String description = null;
    private CountDownTimer countDownTimer;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpay_order_for_hotel;
    }

    @Override
    protected void initView() {
        viewModel = (ActivityLpayOrderForHotelBinding) getBindingVM();

        bindClick(viewModel.btnSubmit);
        bindClick(viewModel.btnBackUp);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        setTitle("支付订单");
        orderId = getIntent().getStringExtra("orderId");
        price = getIntent().getStringExtra("price");
        description = getIntent().getStringExtra("des");
        // The creation time arrives as a string of seconds and Long.parseLong throws
        // NumberFormatException if it is not numeric. When the extra is absent, "now" is used,
        // which gives the full 30 minutes.
        String create = getIntent().getStringExtra("createOrderTimer");
        if (create != null) {
            createTime = Long.parseLong(create);
        } else {
            createTime = System.currentTimeMillis() / 1000;
        }
        // The price label is only set when a price is present.
        if (StringUtils.isNotEmpty(price)) {
            viewModel.tvPrice.setText("¥" + price);
        }

        startCountdown();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            submitPayment();
        } else if (v.getId() == R.id.btn_backUp) {
            finish();
        }
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        // The timer is stopped so it cannot run out and close the page while payment is in
        // progress.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        startPayment(orderId, description, price);
    }

    /**
     * 执行支付
     */
    private void startPayment(final String orderId, final String listItem, final String money) {
        if (StringUtils.isEmpty(orderId)) {
            Toast.makeText(mContext, "订单ID为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(listItem);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("orderId", orderId);
        extras.put("PARAM_amount", money);
        PaymentManager.getInstance().startPayment(
                mContext,
                15,
                money,
                list,
                extras,
                new PaymentManager.PaymentCallback() {
                    @Override
                    public void onResult(String orderId, String PayMessage, String couponPrice) {
                        openRechargeResult(orderId, PayMessage, couponPrice, listItem, money);
                    }

                    @Override
                    public void onCancel() {
                        // The timer restarts from the stored creation time, so the deadline stays
                        // the same after a cancelled payment.
                        startCountdown();
                    }
                });
    }

    private void openRechargeResult(final String orderId, final String PayMessage, final String couponPrice, final String listItem, final String money) {
        ArrayList<String> list = new ArrayList<>();
        list.add(listItem);
        Intent intent = new Intent(mContext, RechargeResultNewActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("list_info", list);
        intent.putExtra("type", 15);
        intent.putExtra("order_id", orderId);
        intent.putExtra("PayMessage", PayMessage);
        intent.putExtra("couponPrice", couponPrice);
        startActivity(intent);
        // This page is finished so that going back from the result screen does not land on a paid
        // order.
        finish();
    }

    @Override
    public void activityBack(View view) {
        // confirmLeave always returns false, so super never runs here; the page only closes
        // through the dialog's "确定离开" button.
        if (confirmLeave()) {
            super.activityBack(view);
        }
    }

    @Override
    public void onBackPressed() {
        if (confirmLeave()) {
            super.onBackPressed();
        }
    }

    /**
     * The dialog is shown and false is returned at once. Leaving happens later, only if the left
     * button calls finish.
     */
    private boolean confirmLeave() {
        new AlertDialogBuilder(mContext)
                .create()
                .setTitle("确定要离开订单支付？")
                .setMessage("超时支付失效时订单将被取消，请尽快完成支付。")
                .setLeftButton("确定离开")
                .setRightButton("继续支付")
                .setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();
        return false;
    }

    public void startCountdown() {
        // Any running timer is cancelled first, so a restart never leaves two timers updating the
        // same views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 支付倒计时30分钟
        final long cancelTime = 1800000 - (System.currentTimeMillis() - createTime * 1000);
        if (cancelTime > 0) {
            countDownTimer = new CountDownTimer(cancelTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateCountdownText(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // When time runs out, submit is hidden and the back button is shown, so the
                    // order can no longer be paid from this page.
                    viewModel.ivIcon.setImageResource(R.drawable.hotel_icon_close);
                    viewModel.tvStatus.setText("订单关闭");
                    viewModel.tvTimer.setText("倒计时已结束，请重新预订");
                    viewModel.btnBackUp.setVisibility(View.VISIBLE);
                    viewModel.btnSubmit.setVisibility(View.GONE);

                }
            };
            countDownTimer.start();
        }

    }


    @Override
    protected void onDestroy() {
        // The timer is cancelled so its callbacks cannot reach the views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    private void updateCountdownText(long millisUntilFinished) {
        // The countdown never exceeds 30 minutes, so day and hour come out as 0 here. For example,
        // 1234567 ms gives min 20 and s (1234567 − 1200000) / 1000 = 34.
        long day = millisUntilFinished / (1000 * 60 * 60 * 24);
        long hour = (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long min = ((millisUntilFinished - day * (1000 * 60 * 60 * 24))
                - (hour * (1000 * 60 * 60))) / (1000 * 60);
        long s = (millisUntilFinished - day * (1000 * 60 * 60 * 24)
                - hour * (1000 * 60 * 60) - min * (1000 * 60)) / 1000;

        String sHour;
        String sMin;
        String sSec;

        // Each part is padded to two digits, so the example above reads "请在00小时20分34秒内完成支付".
        if (hour < 10) {
            sHour = "0" + hour;
        } else {
            sHour = hour + "";
        }
        if (min < 10) {
            sMin = "0" + min;
        } else {
            sMin = min + "";
        }

        if (s < 10) {
            sSec = "0" + s;
        } else {
            sSec = s + "";
        }

        String text = "请在" + sHour + "小时" + sMin + "分" + sSec + "秒内完成支付";
        viewModel.tvTimer.setText(text);
    }


}
