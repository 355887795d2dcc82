/*
 * Wraps one XTDeliveryInfoModel parsed from a JSON object. Array responses are ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单的物流信息
 */

public class XTDeliveryInfoBean extends XTBaseBean {

    private XTDeliveryInfoModel model;
    @Override
    public void parseObject(JSONObject object) {
        // A null object keeps the earlier model. Any other object replaces it with a fresh model.
        if (object != null) {
            model = new XTDeliveryInfoModel();
            model.parseJson(object);

        }
    }

    @Override
    public void parseArray(JSONArray object) {

    }


    public XTDeliveryInfoModel getModel() {
        return model;
    }

    public void setModel(XTDeliveryInfoModel model) {
        this.model = model;
    }
}
