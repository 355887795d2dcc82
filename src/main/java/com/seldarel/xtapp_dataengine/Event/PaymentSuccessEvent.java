/*
 * Event for a successful payment holding one havGetCoupon flag, explicitly false by default; the
 * setter returns this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @类描述:支付成功事件
 */
public class PaymentSuccessEvent implements XTIEvent {

    private boolean havGetCoupon = false;

    public boolean isHavGetCoupon() {
        return havGetCoupon;
    }

    public PaymentSuccessEvent setHavGetCoupon(boolean havGetCoupon) {
        this.havGetCoupon = havGetCoupon;
        return this;
    }
}
