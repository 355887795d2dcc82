/*
 * Wraps one XTMorecardItemModel parsed from the whole response object; array responses are
 * ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMorecardDetailBean extends XTBaseBean {

    private XTMorecardItemModel model;

    @Override
    public void parseObject(JSONObject object) {
        // A fresh model is created on each non-null call, so fields from an earlier parse never
        // carry over; a null object keeps the old model.
        if (object != null) {
            model = new XTMorecardItemModel();
            model.parseJson(object);
        }
    }

    @Override
    public void parseArray(JSONArray array) {

    }

    public XTMorecardItemModel getModel() {
        return model;
    }

    public void setModel(XTMorecardItemModel model) {
        this.model = model;
    }

}
