/*
 * Event for recharge that holds only a refresh flag, false by default; the setter returns this for
 * chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @描述:充值事件
 */

public class LRechargeEvent implements XTIEvent {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public LRechargeEvent setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }
}
