/*
 * Maps one delivery address object from JSON into string fields, then exposes them through plain
 * getters and setters. Each field is read under the key with the same name. The region levels are
 * kept twice, as a display name and as an id (city/cityId, area/areaId), next to the street and a
 * separate full address.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTDeliveryInfoModel extends XTBaseModel {
    private String addressId;
    private String cnee;
    private String cneePhone;
    private String city;
    private String cityId;
    private String area;
    private String areaId;
    private String street;
    private String fullAddress;
    /**
     * Kept as the raw string from the JSON rather than a boolean, so callers have to compare its
     * text.
     */
    private String isMail;

    @Override
    public void parseJson(JSONObject json) {
        // A null object skips every assignment, so the fields keep whatever values they held
        // before instead of being reset.
        if (json != null) {
            // Each key is read on its own through JsonUtils.getString, so the order of these calls
            // does not matter and each value depends only on its own key.
            setAddressId(JsonUtils.getString(json, "addressId"));
            setCnee(JsonUtils.getString(json, "cnee"));
            setCneePhone(JsonUtils.getString(json, "cneePhone"));
            setCity(JsonUtils.getString(json, "city"));
            setCityId(JsonUtils.getString(json, "cityId"));
            setArea(JsonUtils.getString(json, "area"));
            setAreaId(JsonUtils.getString(json, "areaId"));
            setStreet(JsonUtils.getString(json, "street"));
            // Read as its own key and never built from city, area and street here. Changing one of
            // those parts through a setter leaves fullAddress as it was.
            setFullAddress(JsonUtils.getString(json, "fullAddress"));
            setIsMail(JsonUtils.getString(json, "isMail"));
        }
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCnee() {
        return cnee;
    }

    public void setCnee(String cnee) {
        this.cnee = cnee;
    }

    public String getCneePhone() {
        return cneePhone;
    }

    public void setCneePhone(String cneePhone) {
        this.cneePhone = cneePhone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getIsMail() {
        return isMail;
    }

    public void setIsMail(String isMail) {
        this.isMail = isMail;
    }
}
