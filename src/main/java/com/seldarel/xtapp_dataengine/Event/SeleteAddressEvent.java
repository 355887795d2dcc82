/*
 * Event for the address selection screen carrying one address model, which is null until
 * setAddressModel runs; the setter returns this so creating and filling the event chain.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTXtecAddressModel;

/**
 * @类描述:选择地址界面事件
 */

public class SeleteAddressEvent implements XTIEvent {

    private XTXtecAddressModel addressModel;

    public XTXtecAddressModel getAddressModel() {
        return addressModel;
    }

    public SeleteAddressEvent setAddressModel(XTXtecAddressModel addressModel) {
        this.addressModel = addressModel;
        return this;
    }
}
