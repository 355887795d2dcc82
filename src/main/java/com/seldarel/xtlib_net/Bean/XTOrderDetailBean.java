/*
 * Wraps one XTOrderItemModel parsed from the whole response object, the same model type that
 * XTOrdersBean lists.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOrderDetailBean extends XTBaseBean {

    private XTOrderItemModel model;

    @Override
    public void parseObject(JSONObject object) {
        // A new model is made for each non-null object, so no fields carry over from an earlier
        // parse.
        if (object != null) {
            model = new XTOrderItemModel();
            model.parseJson(object);
        }
    }

    @Override
    public void parseArray(JSONArray array) {

    }

    public XTOrderItemModel getModel() {
        return model;
    }

    public void setModel(XTOrderItemModel model) {
        this.model = model;
    }

}
