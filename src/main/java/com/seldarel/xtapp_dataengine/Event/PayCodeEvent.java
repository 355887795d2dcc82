/*
 * Event for the payment code screen holding one hasPaypwd flag, false by default; the setter
 * returns this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @类描述:付款码事件
 */
public class PayCodeEvent implements XTIEvent {

    private boolean hasPaypwd;

    public boolean isHasPaypwd() {
        return hasPaypwd;
    }

    public PayCodeEvent setHasPaypwd(boolean hasPaypwd) {
        this.hasPaypwd = hasPaypwd;
        return this;
    }
}
