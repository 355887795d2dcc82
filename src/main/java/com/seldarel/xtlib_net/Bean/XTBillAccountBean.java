/*
 * Wraps one XTBillAccountInfoModel parsed from a JSON object. parseArray is empty, so array
 * responses leave infoModel as it was.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBillAccountInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBillAccountBean extends XTBaseBean {

    private com.seldarel.xtlib_net.Model.XTBillAccountInfoModel infoModel;

    @Override
    public void parseObject(JSONObject object) {
        // A null object keeps the previous infoModel, which is null until a parse or a
        // setInfoModel call. A non-null object always gets a fresh model.
        if (object != null) {
            infoModel = new com.seldarel.xtlib_net.Model.XTBillAccountInfoModel();
            infoModel.parseJson(object);
        }
    }

    @Override
    public void parseArray(JSONArray object) {

    }

    public com.seldarel.xtlib_net.Model.XTBillAccountInfoModel getInfoModel() {
        return infoModel;
    }

    public void setInfoModel(com.seldarel.xtlib_net.Model.XTBillAccountInfoModel infoModel) {
        this.infoModel = infoModel;
    }
}
