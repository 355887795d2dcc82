/*
 * Holds one address read from a JSON object: contact fields, code and name pairs for province,
 * city, area and street, free-form details and a default flag, plus the whole object kept as text.
 * parseJson first copies the object's text and then stores each key through its setter. The text
 * therefore matches the parsed values only until a setter changes one of them, since it has no
 * setter of its own.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTXtecAddressModel extends XTBaseModel {
    /**
     * Null on a new model and left as it was by a parseJson call with null; only parsing a
     * non-null object replaces it.
     */
    private String json;
    private String addressId;
    private String consignee;
    private String phone;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String streetCode;
    private String streetName;
    private String addressDetails;
    private boolean isDefault;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // Taken before any setter runs, from the JSONObject's own toString, so it holds every
            // key in the object, including keys this model does not read.
            this.json = json.toString();
            setAddressId(JsonUtils.getString(json, "addressId"));
            setConsignee(JsonUtils.getString(json, "consignee"));
            setPhone(JsonUtils.getString(json, "phone"));
            // Each code sits next to its name, but the two are read independently, so nothing here
            // checks that a code and its name belong together.
            setProvinceCode(JsonUtils.getString(json, "provinceCode"));
            setProvinceName(JsonUtils.getString(json, "provinceName"));
            setCityCode(JsonUtils.getString(json, "cityCode"));
            setCityName(JsonUtils.getString(json, "cityName"));
            setAreaCode(JsonUtils.getString(json, "areaCode"));
            setAreaName(JsonUtils.getString(json, "areaName"));
            setStreetCode(JsonUtils.getString(json, "streetCode"));
            setStreetName(JsonUtils.getString(json, "streetName"));
            setAddressDetails(JsonUtils.getString(json, "addressDetails"));
            // optBoolean gives false when "isDefault" is missing or cannot be read as a boolean.
            setIsDefault(json.optBoolean("isDefault"));
        }
    }

    /** The object this model was parsed from, as text. */
    public String getJsonStr() {
        return json;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * isDefault() and IsDefault() return the same field, so either spelling reads the same value,
     * and setIsDefault changes what both return.
     */
    public boolean IsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
