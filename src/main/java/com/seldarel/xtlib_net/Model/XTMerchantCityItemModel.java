/*
 * Turns a city JSON object into a picker item and builds its regions as more instances of the same
 * class. parseJson sets the city id and name first, then reads each object in regionList into a
 * new item that carries only regionId and regionName. City and region setters write the same
 * pickId and pickName pair, so whichever setter runs last decides what the picker shows.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.View.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A city with its regions (regionList), or one region. The picker shows pickId/pickName, which
 * the city and region setters fill.
 */
public class XTMerchantCityItemModel extends DLPickerItemModel {
    private String cityId;
    private String cityName;
    private String regionId;
    private String regionName;
    /**
     * Filled only by parseJson on a city item; each region item's own list stays empty, so the
     * tree built from JSON is two levels deep.
     */
    private List<XTMerchantCityItemModel> regionList = new ArrayList<>();

    public void parseJson(JSONObject json) {
        if (json != null) {
            setCityId(JsonUtils.getString(json, "cityId"));
            setCityName(JsonUtils.getString(json, "cityName"));
            JSONArray regionArray = JsonUtils.getJSONArray(json, "regionList");
            if (regionArray != null) {
                // Runs only when the JSON has a regionList array, so parsing again without that
                // key keeps the regions from the earlier parse.
                regionList.clear();
                for (int i = 0; i < regionArray.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(regionArray, i);
                    // Slots that are not objects are skipped, so a three-slot array with one bad
                    // entry yields two regions.
                    if (obj != null) {
                        XTMerchantCityItemModel model = new XTMerchantCityItemModel();
                        model.setRegionId(JsonUtils.getString(obj, "regionId"));
                        model.setRegionName(JsonUtils.getString(obj, "regionName"));
                        regionList.add(model);
                    }
                }
            }
        }
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * Also sets pickId, so the picker shows the city id unless a region setter runs afterwards.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
        setPickId(cityId);
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        setPickName(cityName);
    }

    public String getRegionId() {
        return regionId;
    }

    /**
     * Overwrites the pickId that setCityId wrote, if both are called on one item.
     */
    public void setRegionId(String regionId) {
        this.regionId = regionId;
        setPickId(regionId);
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
        setPickName(regionName);
    }

    public List<XTMerchantCityItemModel> getRegionList() {
        return regionList;
    }
}
