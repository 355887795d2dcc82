/*
 * Parses a title/content pair from JSON. XTHotelRoomPriceInfoModel builds these one by one, one
 * for each object in its extraMessageModels array.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTExtraMessageModel extends XTBaseModel {
    private String title;
    private String content;

    @Override
    public void parseJson(JSONObject json) {
        // On a null object both fields keep their previous values.
        if (json != null) {
            setTitle(JsonUtils.getString(json, "title"));
            setContent(JsonUtils.getString(json, "content"));
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
