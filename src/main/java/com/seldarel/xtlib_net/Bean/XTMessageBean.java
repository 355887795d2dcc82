/*
 * Wraps one message parsed from a JSON object into an XTMessageItemModel. parseArray is empty, so
 * the array form leaves the bean unchanged.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMessageItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMessageBean extends XTBaseBean {
    private XTMessageItemModel model;

    @Override
    public void parseObject(JSONObject json) {
        // Each non-null object creates a new model, so references callers kept from an earlier
        // parse are not altered.
        if (json != null) {
            model = new XTMessageItemModel();
            model.parseJson(json);
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {

    }

    public XTMessageItemModel getModel() {
        return model;
    }

    public void setModel(XTMessageItemModel model) {
        this.model = model;
    }
}
