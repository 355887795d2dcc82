/*
 * Collects the values of a hotel check-in as strings, together with a list of occupant names.
 * Everything is set through the setters, because parseJson does nothing.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XTHotelCheckinInfoModel extends XTBaseModel {
    private String hotelId;
    private String ratePlanId;
    /**
     * Stored as given, with no format check and no check that arrivalDate comes before
     * departureDate.
     */
    private String arrivalDate;
    private String departureDate;
    private String mobile;
    /**
     * Room count and total cost are strings, so any arithmetic must first parse them.
     */
    private String numberOfRooms;
    private String totalCost;
    private String roomTypeId;
    /**
     * Starts empty rather than null. getOccupants hands out this same list object, so adding names
     * to the returned list fills this model directly.
     */
    private List<String> occupants = new ArrayList<>();

    @Override
    public void parseJson(JSONObject json) {
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNumberOfRooms() {
        return numberOfRooms;
    }

    public void setNumberOfRooms(String numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public List<String> getOccupants() {
        return occupants;
    }

    /**
     * Replaces the list reference. A null passed here makes getOccupants return null.
     */
    public void setOccupants(List<String> occupants) {
        this.occupants = occupants;
    }
}
