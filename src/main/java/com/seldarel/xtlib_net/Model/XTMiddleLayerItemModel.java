/*
 * Pairs an image link with a second link read from the key hUrl, both as strings. The accessors
 * keep the lowercase h, as gethUrl and sethUrl, and a null object leaves both fields unchanged.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTMiddleLayerItemModel extends XTBaseModel {
    private String imgUrl;
    private String hUrl;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setImgUrl(JsonUtils.getString(json, "imgUrl"));
            sethUrl(JsonUtils.getString(json, "hUrl"));
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String gethUrl() {
        return hUrl;
    }

    public void sethUrl(String hUrl) {
        this.hUrl = hUrl;
    }
}
