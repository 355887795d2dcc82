/*
 * Event for card binding that pairs a bound-card bean with a refresh flag. Both setters return
 * this, so a sender can write new LBindingCardEvent().setData(bean).setRefresh(true) before
 * posting.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Bean.XTBindEntityCardBean;

/**
 * @类描述:绑定卡的事件
 */
public class LBindingCardEvent implements XTIEvent {

    /**
     * Stays null unless setData is called, so an event sent only to refresh carries no bean.
     */
    private XTBindEntityCardBean data;

    private boolean refresh;

    public XTBindEntityCardBean getData() {
        return data;
    }

    public LBindingCardEvent setData(XTBindEntityCardBean data) {
        this.data = data;
        return this;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public LBindingCardEvent setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }
}
