/*
 * Maps one room type from JSON, including its image URLs and a nested list of price entries. It
 * also keeps the full JSON text of the last object it parsed. parseJson(JSONObject) fills the
 * string fields, refills roomImages, and builds a new XTHotelRoomPriceInfoModel for each object in
 * "infoModels". The String overload parses text and hands it to the same method, so the text from
 * getJsonStr can rebuild an equal model.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XTHotelRoomModel extends XTBaseModel {
    /**
     * The text of the last parsed object, including keys that are not mapped to fields. It is null
     * until the first parse and does not change when the setters are used.
     */
    private String json;
    private String roomTypeId;
    /**
     * The field and its JSON key share this spelling, so renaming one means renaming the other.
     */
    private String roonName;
    private String roomDescription;
    private String cost;
    private List<String> roomImages = new ArrayList<>();
    private List<XTHotelRoomPriceInfoModel> infoModels = new ArrayList<>();
    /**
     * Not read from the JSON. It changes only through setExpand, and parsing again leaves it as it
     * was.
     */
    private boolean expand;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // Captured before the fields are read, so the stored text covers the whole object,
            // including parts the fields below ignore.
            this.json = json.toString();
            setRoomTypeId(JsonUtils.getString(json, "roomTypeId"));
            setRoonName(JsonUtils.getString(json, "roonName"));
            setRoomDescription(JsonUtils.getString(json, "roomDescription"));
            setCost(JsonUtils.getString(json, "cost"));
            JSONArray roomImagesArray = JsonUtils.getJSONArray(json, "roomImages");
            // A missing array keeps the previous images. A present one replaces them, because the
            // list is cleared first.
            if (roomImagesArray != null) {
                roomImages.clear();
                for (int i = 0; i < roomImagesArray.length(); i++) {
                    roomImages.add(roomImagesArray.optString(i));
                }
            }
            // Each entry becomes a new XTHotelRoomPriceInfoModel, which also stores its own JSON
            // text, so every nested entry can be rebuilt on its own.
            JSONArray infoModelsArray = JsonUtils.getJSONArray(json, "infoModels");
            if (infoModelsArray != null) {
                // Cleared before refilling, so a second parse does not append a second set of
                // price entries.
                infoModels.clear();
                for (int i = 0; i < infoModelsArray.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(infoModelsArray, i);
                    // Elements that are not objects are skipped, so the list can be shorter than
                    // the array. For example, an array holding two objects and one string yields
                    // two models.
                    if (obj != null) {
                        XTHotelRoomPriceInfoModel model = new XTHotelRoomPriceInfoModel();
                        model.parseJson(obj);
                        infoModels.add(model);
                    }
                }
            }
        }
    }

    /**
     * Returns the stored text, not a serialization of the current fields, so changes made through
     * setters after parsing do not appear in it.
     */
    public String getJsonStr() {
        return json;
    }

    /**
     * Lets the text from getJsonStr be parsed again. Malformed text is caught and logged, and the
     * model keeps its earlier state.
     */
    public void parseJson(String jsonStr) {
        try {
            parseJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRoonName() {
        return roonName;
    }

    public void setRoonName(String roonName) {
        this.roonName = roonName;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public List<String> getRoomImages() {
        return roomImages;
    }

    public void setRoomImages(List<String> roomImages) {
        this.roomImages = roomImages;
    }

    public List<XTHotelRoomPriceInfoModel> getInfoModels() {
        return infoModels;
    }

    /**
     * Replaces the list reference, and the next parse that finds the array clears and refills that
     * same list.
     */
    public void setInfoModels(List<XTHotelRoomPriceInfoModel> infoModels) {
        this.infoModels = infoModels;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
