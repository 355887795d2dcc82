/*
 * Event for the traffic-violation screen carrying one owner bean, explicitly initialised to null;
 * the setter returns this, so a sender can build and fill the event in one expression.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;

/**
 * @类描述:违章界面的事件
 */

public class PeccancyEvent implements XTIEvent{

    private XTPeccancyOwnerBean xtPeccancyOwnerBean = null;

    public XTPeccancyOwnerBean getXtPeccancyOwnerBean() {
        return xtPeccancyOwnerBean;
    }

    public PeccancyEvent setXtPeccancyOwnerBean(XTPeccancyOwnerBean xtPeccancyOwnerBean) {
        this.xtPeccancyOwnerBean = xtPeccancyOwnerBean;
        return this;
    }
}
