/*
 * Holds three text values read from a JSON object by parseJson; a null object leaves them as they
 * were.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTRecommendItemModel extends XTBaseModel {
    private String title;
    private String describe;
    private String imgUrl;

    @Override
    public void parseJson(JSONObject json) {
        // Each key is stored through its public setter, so a subclass that overrides a setter also
        // changes what parsing stores.
        if (json != null) {
            setTitle(JsonUtils.getString(json, "title"));
            setDescribe(JsonUtils.getString(json, "describe"));
            setImgUrl(JsonUtils.getString(json, "imgUrl"));
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
