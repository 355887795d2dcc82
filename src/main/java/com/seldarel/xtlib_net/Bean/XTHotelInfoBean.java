/*
 * Parses hotel introduction data. Four text fields come from a nested "hotelIntoduction" object,
 * facility entries from a "hotelFacilities" array, and the cover id from the top level. Only
 * parseObject does work, since parseArray is empty. Each part is read on its own, so a missing
 * nested object or array leaves the matching fields or list as they were while the rest still
 * update.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelFacilitiesModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelInfoBean extends XTBaseBean {
    /**
     * 封面
     */
    private String thumbnailId = null;
    /**
     * 房间数目
     */
    private String roomCount = null;
    /**
     * 介绍者
     */
    private String introEditor = null;
    /**
     * 介绍
     */
    private String description = null;
    /**
     * 翻新
     */
    private String renovationDate = null;
    /**
     * 酒店设施
     */
    private List<XTHotelFacilitiesModel> hotelFacilities = null;

    /**
     * The facilities list is created here so it is not null before the first parse, though
     * setHotelFacilities can still replace it with anything.
     */
    public XTHotelInfoBean() {
        hotelFacilities = new ArrayList<>();
    }

    @Override
    public void parseObject(JSONObject json) {
        if (json != null) {
            // The key string must match the response exactly as written here. Changing it would
            // leave the four introduction fields unset.
            JSONObject obj = JsonUtils.getObject(json, "hotelIntoduction");
            if (obj != null) {
                this.setDescription(JsonUtils.getString(obj, "description"));
                this.setIntroEditor(JsonUtils.getString(obj, "introEditor"));
                this.setRenovationDate(JsonUtils.getString(obj, "renovationDate"));
                this.setRoomCount(JsonUtils.getString(obj, "roomCount"));
            }

            JSONArray jsonArray = JsonUtils.getJSONArray(json, "hotelFacilities");
            if (jsonArray != null) {
                // The list is cleared only when the array is present. A parse with the array
                // replaces the facilities, while a null array keeps the old ones.
                hotelFacilities.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = JsonUtils.getJSONObject(jsonArray, i);
                    if (jo != null) {
                        XTHotelFacilitiesModel model = new XTHotelFacilitiesModel();
                        model.parseJson(jo);
                        hotelFacilities.add(model);
                    }
                }
            }

            // The cover id is read at the top level, outside the nested object, so it updates even
            // when "hotelIntoduction" is absent.
            this.setThumbnailId(JsonUtils.getString(json, "thumbnailId"));
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {

    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public String getIntroEditor() {
        return introEditor;
    }

    public void setIntroEditor(String introEditor) {
        this.introEditor = introEditor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRenovationDate() {
        return renovationDate;
    }

    public void setRenovationDate(String renovationDate) {
        this.renovationDate = renovationDate;
    }

    public List<XTHotelFacilitiesModel> getHotelFacilities() {
        return hotelFacilities;
    }

    public void setHotelFacilities(List<XTHotelFacilitiesModel> hotelFacilities) {
        this.hotelFacilities = hotelFacilities;
    }
}
