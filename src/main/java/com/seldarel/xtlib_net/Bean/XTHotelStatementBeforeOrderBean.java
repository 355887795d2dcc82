/*
 * Holds a pre-order statement for a room: identifiers, remaining quantity and total cost as
 * strings, plus lists of description messages and nightly rates. parseObject fills all of them
 * from one JSON object, and parseArray is empty. The two lists are rebuilt independently, each
 * only when its own array is present.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTExtraMessageModel;
import com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelStatementBeforeOrderBean extends XTBaseBean {
    /**
     * Quantity and cost are held as strings, so callers must convert them before doing any
     * arithmetic.
     */
    private String roomRemainingQuantity;
    private String totalCost;
    private String roomId;
    private String roomTypeId;
    private String hotelId;
    private List<XTExtraMessageModel> descriptions = new ArrayList<>();
    private List<XTHotelNightlyRatesModel> nightlyRates = new ArrayList<>();

    @Override
    public void parseObject(JSONObject json) {
        if (json != null) {
            // The five scalar fields are set on every parse, replacing earlier values whatever
            // happens to the lists below.
            this.setRoomRemainingQuantity(JsonUtils.getString(json, "roomRemainingQuantity"));
            this.setRoomId(JsonUtils.getString(json, "roomId"));
            this.setTotalCost(JsonUtils.getString(json, "totalCost"));
            this.setHotelId(JsonUtils.getString(json, "hotelId"));
            this.setRoomTypeId(JsonUtils.getString(json, "roomTypeId"));

            // Each message entry is parsed by XTExtraMessageModel and null entries are skipped. If
            // the array is missing, the old messages are kept because the clear happens only
            // inside this check.
            JSONArray jsonArray = JsonUtils.getJSONArray(json, "descriptions");
            if (jsonArray != null) {
                descriptions.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(jsonArray, i);

                    if (obj != null) {
                        XTExtraMessageModel model = new XTExtraMessageModel();
                        model.parseJson(obj);
                        descriptions.add(model);
                    }
                }
            }

            // Nightly rates follow the same pattern. For example, an array of four night objects
            // gives four rate models in array order, replacing any earlier rates.
            JSONArray jsonArray1 = JsonUtils.getJSONArray(json, "nightlyRates");
            if (jsonArray1 != null) {
                nightlyRates.clear();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(jsonArray1, i);

                    if (obj != null) {
                        XTHotelNightlyRatesModel model = new XTHotelNightlyRatesModel();
                        model.parseJson(obj);
                        nightlyRates.add(model);
                    }
                }
            }
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {

    }

    public String getRoomRemainingQuantity() {
        return roomRemainingQuantity;
    }

    public void setRoomRemainingQuantity(String roomRemainingQuantity) {
        this.roomRemainingQuantity = roomRemainingQuantity;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The getters return the live lists, not copies. A later parseObject clears the very list
     * callers hold, unless a setter has since swapped it out.
     */
    public List<XTHotelNightlyRatesModel> getNightlyRates() {
        return nightlyRates;
    }

    public void setNightlyRates(List<XTHotelNightlyRatesModel> nightlyRates) {
        this.nightlyRates = nightlyRates;
    }

    public List<XTExtraMessageModel> getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(List<XTExtraMessageModel> descriptions) {
        this.descriptions = descriptions;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }
}
