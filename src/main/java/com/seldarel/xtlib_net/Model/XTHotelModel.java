/*
 * Maps one hotel from JSON into seven string fields: id, name, image, lowest price, star rate,
 * business zone and distance. Each field is read under the key with the same name. The
 * numeric-looking values stay as text, so callers must parse them before they compare or sort.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTHotelModel extends XTBaseModel {
    private String hotelId;
    private String hotelName;
    private String hotelImage;
    /**
     * Kept as a string, so sorting by it compares text. For example, "90" sorts after "150" unless
     * the caller parses both first.
     */
    private String lowestPrice;
    /**
     * The star rate also stays the raw string from the JSON.
     */
    private String starRate;
    private String businessZone;
    /**
     * The raw string from the JSON. No unit is applied here and nothing is converted.
     */
    private String distance;

    @Override
    public void parseJson(JSONObject json) {
        // A null object skips all seven assignments, so the fields keep their old values.
        if (json != null) {
            setHotelId(JsonUtils.getString(json, "hotelId"));
            setHotelName(JsonUtils.getString(json, "hotelName"));
            setHotelImage(JsonUtils.getString(json, "hotelImage"));
            setLowestPrice(JsonUtils.getString(json, "lowestPrice"));
            setStarRate(JsonUtils.getString(json, "starRate"));
            setBusinessZone(JsonUtils.getString(json, "businessZone"));
            setDistance(JsonUtils.getString(json, "distance"));
        }
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelImage() {
        return hotelImage;
    }

    public void setHotelImage(String hotelImage) {
        this.hotelImage = hotelImage;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getStarRate() {
        return starRate;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    public String getBusinessZone() {
        return businessZone;
    }

    public void setBusinessZone(String businessZone) {
        this.businessZone = businessZone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
