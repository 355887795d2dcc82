/*
 * Holds an image link and a score read from JSON. The score stays a string, so a value like 8.5
 * must be parsed before it is compared or averaged, and a null object leaves both fields
 * unchanged.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTMovieRecommendItemModel extends XTBaseModel {
    private String imgUrl;
    private String score;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setImgUrl(JsonUtils.getString(json, "imgUrl"));
            setScore(JsonUtils.getString(json, "score"));
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
