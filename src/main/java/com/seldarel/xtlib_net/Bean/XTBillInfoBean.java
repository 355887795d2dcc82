/*
 * Wraps one XTBillInfoModel parsed from a JSON object. Array responses are ignored, and a null
 * object keeps the previous model.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBillInfoBean extends XTBaseBean {

    private XTBillInfoModel infoModel;

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            infoModel = new XTBillInfoModel();
            infoModel.parseJson(object);
        }
    }

    @Override
    public void parseArray(JSONArray object) {

    }

    public XTBillInfoModel getInfoModel() {
        return infoModel;
    }

    public void setInfoModel(XTBillInfoModel infoModel) {
        this.infoModel = infoModel;
    }
}
