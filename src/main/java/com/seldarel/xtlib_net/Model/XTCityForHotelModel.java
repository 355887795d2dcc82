/*
 * Holds a city's name, code, two coordinate strings, first character and section, filled either by
 * the four-argument constructor or from JSON. XTSharedPrefsUtil.saveLastCity serializes it, and
 * getLastCity returns null if a stored copy no longer deserializes after this class changes.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTCityForHotelModel extends XTBaseModel {
    private String name;
    private String code;
    private String mLatitude;
    private String mLongitude;
    private String firstChar;
    private String section;

    public XTCityForHotelModel() {
    }

    /**
     * The parameters come in the order name, section, firstChar, code, which differs from the
     * field order, so swapped arguments still compile. mLatitude and mLongitude stay null.
     */
    public XTCityForHotelModel(String name, String section, String firstChar, String code) {
        this.name = name;
        this.section = section;
        this.firstChar = firstChar;
        this.code = code;
    }

    @Override
    public void parseJson(JSONObject json) {
        // Each non-null parse overwrites all six fields, including ones set by the constructor; a
        // null object changes nothing.
        if (json != null) {
            setName(JsonUtils.getString(json, "name"));
            setCode(JsonUtils.getString(json, "code"));
            setmLatitude(JsonUtils.getString(json, "mLatitude"));
            setmLongitude(JsonUtils.getString(json, "mLongitude"));
            setFirstChar(JsonUtils.getString(json, "firstChar"));
            setSection(JsonUtils.getString(json, "section"));
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
