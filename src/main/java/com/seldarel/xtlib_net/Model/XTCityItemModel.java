/*
 * Reads two strings from a JSON object under the keys aName and aCode; XTWashCarDistrictListBean
 * builds one of these per array index.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTCityItemModel extends XTBaseModel {
    private String aName;
    private String aCode;

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves both fields null on a fresh model, which happens when the list bean
        // passes a null element.
        if (json != null) {
            setAName(JsonUtils.getString(json, "aName"));
            setACode(JsonUtils.getString(json, "aCode"));
        }
    }

    public String getAName() {
        return aName;
    }

    public void setAName(String aName) {
        this.aName = aName;
    }

    public String getACode() {
        return aCode;
    }

    public void setACode(String aCode) {
        this.aCode = aCode;
    }
}
