/*
 * Holds a phone and location string read from a JSON object; array input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryBean extends XTBaseBean {
    private String phone;
    private String location;

    @Override
    public void parseObject(JSONObject json) {
        // A null object leaves both fields as they were.
        if (json != null) {
            // Each value from JsonUtils.getString goes through its setter, so parsing a second
            // object overwrites earlier values.
            setPhone(JsonUtils.getString(json, "phone"));
            setLocation(JsonUtils.getString(json, "location"));
        }
    }

    /**
     * No array form is parsed; this bean is filled only from an object.
     */
    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
