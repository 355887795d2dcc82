/*
 * Event for the card-purchase home screen holding one hasCard flag, which defaults to false; the
 * setter returns this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @描述:购卡主界面事件
 */

public class GHomeFragmentEvent implements XTIEvent {

    private boolean hasCard;

    public boolean isHasCard() {
        return hasCard;
    }

    public GHomeFragmentEvent setHasCard(boolean hasCard) {
        this.hasCard = hasCard;
        return this;
    }
}
