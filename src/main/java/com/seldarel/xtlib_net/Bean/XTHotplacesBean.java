/*
 * Reads a city code and a list of hot place names from a JSON object. parseObject sets the code
 * and passes the "hotPlaces" array to parseArray, which keeps only each entry's "placeName"
 * string. parseArray can also be called directly with a bare array, in which case cityCode is left
 * unchanged.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotplacesBean extends XTBaseBean {
    /**
     * 城市编号
     */
    private String cityCode;
    /**
     * 热点列表
     */
    private List<String> hotplacesList = new ArrayList<>();


    @Override
    public void parseObject(JSONObject json) {
        if (json != null) {
            this.setCityCode(JsonUtils.getString(json, "cityCode"));
            JSONArray jsonArray = JsonUtils.getJSONArray(json, "hotPlaces");
            if (jsonArray != null) {
                parseArray(jsonArray);
            }
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            // The list is cleared before refilling, so names from a previous city never mix with
            // the new ones. Entries or names that resolve to null are dropped; for example, three
            // entries with one null name give two names.
            hotplacesList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = JsonUtils.getJSONObject(jsonArray, i);
                if (obj != null) {
                    String s = JsonUtils.getString(obj, "placeName");
                    if (s != null) {
                        hotplacesList.add(s);
                    }
                }
            }
        }
    }


    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<String> getHotplacesList() {
        return hotplacesList;
    }

    public void setHotplacesList(List<String> hotplacesList) {
        this.hotplacesList = hotplacesList;
    }
}
