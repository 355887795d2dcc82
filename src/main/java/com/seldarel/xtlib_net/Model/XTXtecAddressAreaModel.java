/*
 * Holds one area entry: a code and a name read as text from a JSON object, plus a selected flag
 * that parseJson never sets, so it stays false until a caller changes it, and parsing again does
 * not reset it.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTXtecAddressAreaModel extends XTBaseModel {
    private String areaCode;
    private String areaName;
    private boolean selected;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setAreaCode(JsonUtils.getString(json, "areaCode"));
            setAreaName(JsonUtils.getString(json, "areaName"));
        }
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
