/*
 * Maps one night's rate from JSON into three strings: a date, a total cost and a room number. Each
 * is read under the key with the same name, and each is exposed through a getter and setter.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTHotelNightlyRatesModel extends XTBaseModel {
    /**
     * Kept as text exactly as received, with no date parsing.
     */
    private String date;
    private String totalCost;
    private String roomNum;

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves all three fields unchanged.
        if (json != null) {
            setDate(JsonUtils.getString(json, "date"));
            // The total cost stays a string and is never summed here.
            setTotalCost(JsonUtils.getString(json, "totalCost"));
            setRoomNum(JsonUtils.getString(json, "roomNum"));
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }
}
