/*
 * Gives the success screen's code handles to its coupon rows, price and amount texts, message, tip
 * and three buttons. The constructor looks each view up once under the given root through the base
 * class's find. Nothing here sets values, so callers make every text or visibility change through
 * these fields.
 */
package com.seldarel.xtapp_payment.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtapp_payment.R;

/** Binding of activity_livingexpenses_success_new (LivingExpensesSuccessNewActivity). */
public class LivingExpensesSuccessBinding extends PaymentBinding {
    public final View llCoupon;
    public final View llGetCoupon;
    public final TextView tvCouponPrice;
    public final TextView tvPayAmount;
    public final TextView tvOriginalPrice;
    public final TextView tvLable;
    public final TextView tvPayMessage;
    public final TextView tvCouponTip;
    public final TextView btnBackMain;
    public final TextView btnDetail;
    public final TextView btnGetcoupon;

    public LivingExpensesSuccessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // A view absent from the inflated layout leaves its field null, because findViewById
        // returns null for an unknown id.
        llCoupon = find(R.id.ll_coupon);
        llGetCoupon = find(R.id.ll_get_coupon);
        tvCouponPrice = find(R.id.tv_coupon_price);
        tvPayAmount = find(R.id.tv_pay_amount);
        tvOriginalPrice = find(R.id.tv_original_price);
        tvLable = find(R.id.tv_lable);
        tvPayMessage = find(R.id.tv_pay_message);
        tvCouponTip = find(R.id.tv_coupon_tip);
        btnBackMain = find(R.id.btn_back_main);
        btnDetail = find(R.id.btn_detail);
        btnGetcoupon = find(R.id.btn_getcoupon);
    }
}
