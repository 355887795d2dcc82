/*
 * Event for the "mine" screen holding one hasCard flag, initialised to false; the setter returns
 * this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @类描述:我的界面事件
 */
public class MineFragmentEvent implements XTIEvent {

    private boolean hasCard = false;

    public boolean isHasCard() {
        return hasCard;
    }

    public MineFragmentEvent setHasCard(boolean hasCard) {
        this.hasCard = hasCard;
        return this;
    }
}
