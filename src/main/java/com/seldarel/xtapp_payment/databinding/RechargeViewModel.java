/*
 * Gives the recharge result screen's code fields for its three button texts, five linear layouts,
 * nine text views and one shop image. The constructor finds all eighteen views once under the
 * given root through the base class's find. The class sets no values and holds no data, so callers
 * make every change on screen through these fields.
 */
package com.seldarel.xtapp_payment.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_payment.R;

/** Binding of activity_recharge_phone_new (RechargeResultNewActivity). */
public class RechargeViewModel extends PaymentBinding {
    public final TextView btnBackMain;
    public final TextView btnDetail;
    public final TextView btnGetcoupon;
    public final LinearLayout llDefaultInfo;
    public final LinearLayout llMerchantInfo;
    public final LinearLayout llInfo;
    public final LinearLayout llCouponPrice;
    public final LinearLayout llCoupon;
    public final TextView tvTip;
    public final TextView tvResultTitle;
    public final TextView tvCouponPrice;
    public final TextView tvPayAmount;
    public final TextView tvOriginalPrice;
    public final TextView tvPhone;
    public final TextView tvShopName;
    public final TextView tvPayMethod;
    public final TextView tvCouponTip;
    public final ImageView ivShop;

    public RechargeViewModel(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The lookups run only here, so the final fields keep pointing at these views even if the
        // layout under the root is later changed.
        btnBackMain = find(R.id.btn_back_main);
        btnDetail = find(R.id.btn_detail);
        btnGetcoupon = find(R.id.btn_getcoupon);
        llDefaultInfo = find(R.id.ll_default_info);
        llMerchantInfo = find(R.id.ll_merchant_info);
        llInfo = find(R.id.ll_info);
        llCouponPrice = find(R.id.ll_coupon_price);
        // ll_coupon and ll_coupon_price are separate ids, so the coupon row and the coupon price
        // row can be shown or hidden on their own.
        llCoupon = find(R.id.ll_coupon);
        tvTip = find(R.id.tv_tip);
        tvResultTitle = find(R.id.tv_result_title);
        tvCouponPrice = find(R.id.tv_coupon_price);
        tvPayAmount = find(R.id.tv_pay_amount);
        tvOriginalPrice = find(R.id.tv_original_price);
        tvPhone = find(R.id.tv_phone);
        tvShopName = find(R.id.tv_shop_name);
        tvPayMethod = find(R.id.tv_pay_method);
        tvCouponTip = find(R.id.tv_coupon_tip);
        ivShop = find(R.id.iv_shop);
    }
}
