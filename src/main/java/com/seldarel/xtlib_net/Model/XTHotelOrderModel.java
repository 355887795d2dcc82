/*
 * Maps one hotel order from JSON into string fields and a list of occupant names. parseJson reads
 * each scalar under the key with the same name. It then refills the occupants list in place from
 * the "occupants" array. The list object is created once, and both the getter and the setter hand
 * it out directly, so the list a caller holds is the one the next parse rewrites.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelOrderModel extends XTBaseModel {
    private String arrivalDate;
    private String departureDate;
    private String hotelId;
    private String hotelName;
    private String hotelOrderId;
    private String mobile;
    /**
     * Read directly from the JSON. It is not computed from arrivalDate and departureDate, so
     * nothing here keeps these three in agreement.
     */
    private String nights;
    private String orderNo;
    /**
     * The raw state string from the JSON. Callers compare its text.
     */
    private String orderState;
    private String productRoomName;
    /**
     * Room count and total cost are strings, so they must be parsed before any arithmetic.
     */
    private String roomCount;
    private String roomImage;
    private String totalCost;
    /**
     * Starts empty rather than null, so getOccupants returns a list even before any parse.
     */
    private List<String> occupants = new ArrayList<>();

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field and the occupants list as they were.
        if (json != null) {
            setArrivalDate(JsonUtils.getString(json, "arrivalDate"));
            setDepartureDate(JsonUtils.getString(json, "departureDate"));
            setHotelId(JsonUtils.getString(json, "hotelId"));
            setHotelName(JsonUtils.getString(json, "hotelName"));
            setHotelOrderId(JsonUtils.getString(json, "hotelOrderId"));
            setMobile(JsonUtils.getString(json, "mobile"));
            setNights(JsonUtils.getString(json, "nights"));
            setOrderNo(JsonUtils.getString(json, "orderNo"));
            setOrderState(JsonUtils.getString(json, "orderState"));
            setProductRoomName(JsonUtils.getString(json, "productRoomName"));
            setRoomCount(JsonUtils.getString(json, "roomCount"));
            setRoomImage(JsonUtils.getString(json, "roomImage"));
            setTotalCost(JsonUtils.getString(json, "totalCost"));
            // Read separately from the scalar fields. A missing array does not undo the values
            // already assigned above.
            JSONArray occupantsArray = JsonUtils.getJSONArray(json, "occupants");
            // When the array is absent, the occupants from an earlier parse stay in the list.
            if (occupantsArray != null) {
                // Cleared first, so parsing the same order twice leaves one copy of each name. For
                // example, an array of three names gives three entries after any number of parses.
                occupants.clear();
                for (int i = 0; i < occupantsArray.length(); i++) {
                    // optString yields the text form of each element instead of throwing on values
                    // that are not strings.
                    occupants.add(occupantsArray.optString(i));
                }
            }
        }
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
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

    public String getHotelOrderId() {
        return hotelOrderId;
    }

    public void setHotelOrderId(String hotelOrderId) {
        this.hotelOrderId = hotelOrderId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNights() {
        return nights;
    }

    public void setNights(String nights) {
        this.nights = nights;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getProductRoomName() {
        return productRoomName;
    }

    public void setProductRoomName(String productRoomName) {
        this.productRoomName = productRoomName;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public String getRoomImage() {
        return roomImage;
    }

    public void setRoomImage(String roomImage) {
        this.roomImage = roomImage;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * Returns the live list, so changes a caller makes appear in this model and are lost on the
     * next parse that finds the array.
     */
    public List<String> getOccupants() {
        return occupants;
    }

    /**
     * After this call, parseJson clears and refills the list that was passed in. A null passed
     * here makes a later parse that finds the array throw when it calls clear.
     */
    public void setOccupants(List<String> occupants) {
        this.occupants = occupants;
    }
}
