/*
 * Holds one shop entry read from a JSON object: seven values, all kept as the text JsonUtils
 * returns, distance and coordinates included. parseJson reads each key under its field's name and
 * stores it through the setter; a null object changes nothing.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTWashCarShopItemModel extends XTBaseModel {
    private String shopName;
    private String shopAddress;
    /**
     * Distance is text, so it cannot be sorted by value without parsing; as strings, "12" sorts
     * before "9".
     */
    private String shopDistance;
    private String shopPhone;
    private String imgPath;
    /**
     * Coordinates are strings too; converting them with Double.parseDouble throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    private String latitude;
    private String longitude;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setShopName(JsonUtils.getString(json, "shopName"));
            setShopAddress(JsonUtils.getString(json, "shopAddress"));
            setShopDistance(JsonUtils.getString(json, "shopDistance"));
            setShopPhone(JsonUtils.getString(json, "shopPhone"));
            setImgPath(JsonUtils.getString(json, "imgPath"));
            setLatitude(JsonUtils.getString(json, "latitude"));
            setLongitude(JsonUtils.getString(json, "longitude"));
        }
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(String shopDistance) {
        this.shopDistance = shopDistance;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
