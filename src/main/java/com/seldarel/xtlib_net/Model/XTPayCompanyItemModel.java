/*
 * Reads a code and a name from the JSON keys pCode and pName through their setters. The accessors
 * are getPCode and getPName, and a null object leaves both unchanged.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTPayCompanyItemModel extends XTBaseModel {
    private String pCode;
    private String pName;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setPCode(JsonUtils.getString(json, "pCode"));
            setPName(JsonUtils.getString(json, "pName"));
        }
    }

    public String getPCode() {
        return pCode;
    }

    public void setPCode(String pCode) {
        this.pCode = pCode;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }
}
