/*
 * Event for the payment cashier screen that bundles a coupon info model with two flags, hasCard
 * and hasPaypwd. The setters chain, and fields left unset keep their defaults: null for the model
 * and false for both flags.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;

/**
 * @类描述:支付收银台界面事件
 */
public class PaymentCashierActivityEvent implements XTIEvent {

    /**
     * Null unless setInfoModel runs, so an event sent only for the flags carries no coupon.
     */
    private XTCouponInfoModel infoModel;

    private boolean hasCard;

    private boolean hasPaypwd;

    public XTCouponInfoModel getInfoModel() {
        return infoModel;
    }

    public PaymentCashierActivityEvent setInfoModel(XTCouponInfoModel infoModel) {
        this.infoModel = infoModel;
        return this;
    }

    public boolean isHasCard() {
        return hasCard;
    }

    public PaymentCashierActivityEvent setHasCard(boolean hasCard) {
        this.hasCard = hasCard;
        return this;
    }

    public boolean isHasPaypwd() {
        return hasPaypwd;
    }

    public PaymentCashierActivityEvent setHasPaypwd(boolean hasPaypwd) {
        this.hasPaypwd = hasPaypwd;
        return this;
    }
}
