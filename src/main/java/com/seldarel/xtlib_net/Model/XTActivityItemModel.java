package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTActivityItemModel extends XTBaseModel {
    private String jumpPath;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setJumpPath(JsonUtils.getString(json, "jumpPath"));
        }
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }
}
