/*
 * Holds fullAddress, tnptCost, lat and lng strings read from a JSON object; array input is
 * ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTCompanyAddressBean extends XTBaseBean {
    private String fullAddress;
    /**
     * Kept as a string, with no numeric parsing.
     */
    private String tnptCost;
    /**
     * lat and lng stay strings, so callers must parse them before doing any arithmetic.
     */
    private String lat;
    private String lng;

    @Override
    public void parseObject(JSONObject json) {
        // A null object leaves every field as it was.
        if (json != null) {
            // Each value goes through its setter, so parsing another object replaces all four
            // fields.
            setFullAddress(JsonUtils.getString(json, "fullAddress"));
            setTnptCost(JsonUtils.getString(json, "tnptCost"));
            setLat(JsonUtils.getString(json, "lat"));
            setLng(JsonUtils.getString(json, "lng"));
        }
    }

    /**
     * No array form is parsed; this bean is filled only from an object.
     */
    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getTnptCost() {
        return tnptCost;
    }

    public void setTnptCost(String tnptCost) {
        this.tnptCost = tnptCost;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
