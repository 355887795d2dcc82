/*
 * Event that carries one barcode model to a receiver; the setter returns the same instance, so
 * creating and filling it fit in one chained expression.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTBarModel;

/**
 * 描述：条码事件
 */
public class BarCodeEvent implements XTIEvent {

    private XTBarModel xtBarModel;

    public XTBarModel getXTBarModel() {
        return xtBarModel;
    }

    public BarCodeEvent setXTBarModel(XTBarModel xtBarModel) {
        this.xtBarModel = xtBarModel;
        return this;
    }
}
