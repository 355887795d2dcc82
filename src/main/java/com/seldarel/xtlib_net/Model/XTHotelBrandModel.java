/*
 * Reads a brand id and a brand name from JSON into strings, each under the key with the same name,
 * and exposes both through getters and setters.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTHotelBrandModel extends XTBaseModel {
    private String brandId;
    private String brandName;

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves both fields unchanged.
        if (json != null) {
            setBrandId(JsonUtils.getString(json, "brandId"));
            setBrandName(JsonUtils.getString(json, "brandName"));
        }
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
