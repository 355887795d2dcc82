/*
 * Event for hotel orders that holds only a refresh flag, false by default; the setter returns this
 * for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @描述:酒店订单事件
 */

public class LHotelOrderEvent implements XTIEvent {

    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public LHotelOrderEvent setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }
}
