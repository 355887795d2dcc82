/*
 * Carries the result of an address selection as an event: a delivery info model plus a flag that
 * asks receivers to refresh their data. Each setter returns the same instance, so a sender can
 * chain calls before posting it.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;

/**
 * @类描述:地址选择结果事件
 */
public class AddAddressActivityEvent implements XTIEvent {

    private XTDeliveryInfoModel xtDeliveryInfoModel;

    /**
     * Starts false, so an event built without setRefreshData asks for no refresh.
     */
    private boolean isRefreshData = false;

    public XTDeliveryInfoModel getXTDeliveryInfoModel() {
        return xtDeliveryInfoModel;
    }

    public AddAddressActivityEvent setXTDeliveryInfoModel(XTDeliveryInfoModel xtDeliveryInfoModel) {
        this.xtDeliveryInfoModel = xtDeliveryInfoModel;
        return this;
    }

    public boolean isRefreshData() {
        return isRefreshData;
    }

    public AddAddressActivityEvent setRefreshData(boolean refreshData) {
        isRefreshData = refreshData;
        return this;
    }
}
