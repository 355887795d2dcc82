/*
 * Reads a jump path and an image URL from a JSON object; a null object leaves both unchanged.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTActivityItemModel extends XTBaseModel {
    private String jumpPath;
    private String imgUrl;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setJumpPath(JsonUtils.getString(json, "jumpPath"));
            // imgUrl has no setter, so parsing is the only way it gets a value.
            imgUrl = JsonUtils.getString(json, "imgUrl");
        }
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
