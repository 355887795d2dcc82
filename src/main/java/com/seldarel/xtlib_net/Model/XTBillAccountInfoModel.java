package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import org.json.JSONObject;

public class XTBillAccountInfoModel extends XTBaseModel {

    @Override
    public void parseJson(JSONObject json) {
    }
}
