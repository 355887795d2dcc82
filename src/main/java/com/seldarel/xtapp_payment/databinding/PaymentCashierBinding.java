/*
 * Gives the cashier screen's code its views in two ways. The coupon, pay way and pay layouts, the
 * message row and the coupon text are public fields, while the price, amount, tag text, tag image
 * and chosen card views stay private behind setters. The constructor finds all ten views once, and
 * each setter writes straight to its view without checks or formatting, so callers pass
 * display-ready text.
 */
package com.seldarel.xtapp_payment.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_payment.R;

/** Binding of activity_payment_cashier (PaymentCashierActivity). */
public class PaymentCashierBinding extends PaymentBinding {
    public final View couponLayout;
    public final View layoutPayWay;
    public final View layoutPay;
    public final LinearLayout llPayMessage;
    public final TextView tvCoupon;
    private final TextView tvPrice;
    private final TextView tvPayAmount;
    private final TextView tvTag;
    private final ImageView ivTag;
    private final TextView tvPayCard;

    public PaymentCashierBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Field and id names differ here: couponLayout is ll_coupon, layoutPayWay is ll_pay_way
        // and layoutPay is rl_pay.
        couponLayout = find(R.id.ll_coupon);
        layoutPayWay = find(R.id.ll_pay_way);
        layoutPay = find(R.id.rl_pay);
        llPayMessage = find(R.id.ll_pay_message);
        tvCoupon = find(R.id.tv_coupon);
        tvPrice = find(R.id.tv_price);
        tvPayAmount = find(R.id.tv_pay_amount);
        tvTag = find(R.id.tv_tag);
        ivTag = find(R.id.iv_tag);
        tvPayCard = find(R.id.tv_pay_card);
    }

    public void setCouponText(String couponText) {
        tvCoupon.setText(couponText);
    }

    public void setPrice(String price) {
        tvPrice.setText(price);
    }

    public void setPayAmount(String payAmount) {
        tvPayAmount.setText(payAmount);
    }

    public void setTagText(String tagText) {
        tvTag.setText(tagText);
    }

    /**
     * The argument is a drawable id for setImageResource, not a value to display.
     */
    public void setTagValue(int tagValue) {
        ivTag.setImageResource(tagValue);
    }

    public void setPayCard(String payCard) {
        tvPayCard.setText(payCard);
    }
}
