/*
 * Wraps one hotel order parsed from a JSON object. parseArray is empty and there is no setter, so
 * orderModel changes only through parseObject.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelOrderDetailsBean extends XTBaseBean {
    private XTHotelOrderModel orderModel;

    @Override
    public void parseObject(JSONObject json) {
        // A null object keeps the previous order, which is null if none has been parsed.
        if (json != null) {
            orderModel = new XTHotelOrderModel();
            orderModel.parseJson(json);
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {

    }

    public XTHotelOrderModel getOrderModel() {
        return orderModel;
    }
}
