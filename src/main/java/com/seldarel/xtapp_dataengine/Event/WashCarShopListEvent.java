/*
 * Event carrying a car-wash shop list bean. The field is declared after its accessors and starts
 * null, and setCarShopListBean returns this so a sender can build and fill the event in one
 * expression.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Bean.XTWashCarShopListBean;

/**
 * @类描述:洗车商家列表事件
 */

public class WashCarShopListEvent implements XTIEvent {

    public XTWashCarShopListBean getCarShopListBean() {
        return carShopListBean;
    }

    public WashCarShopListEvent setCarShopListBean(XTWashCarShopListBean carShopListBean) {
        this.carShopListBean = carShopListBean;
        return this;
    }

    private XTWashCarShopListBean carShopListBean;

}
