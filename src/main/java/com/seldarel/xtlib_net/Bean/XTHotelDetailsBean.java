/*
 * Reads a hotel details JSON object into flat string fields, a room list and a list of image URLs.
 * parseObject copies the scalar keys, then hands the "rooms" array to parseArray, which rebuilds
 * roomModels. It then rebuilds hotelImages from the "thumbnailIdImage" array. Because parseObject
 * drives parseArray, calling parseArray on its own refreshes only the rooms. Each list is cleared
 * only when its array is present, so a response without one keeps the earlier entries.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelRoomModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelDetailsBean extends XTBaseBean {
    /**
     * 地址
     */
    private String address = null;
    /**
     * 电话
     */
    private String phone = null;
    /**
     * 开业时间
     */
    private String establishmentDate = null;
    /**
     * 商业区
     */
    private String businessZone = null;
    /**
     * 装修时间
     */
    private String renovationDate = null;
    /**
     * 分类
     */
    private String category = null;
    /**
     * 酒店名称
     */
    private String hotelName = null;
    /**
     * 星级
     */
    private String starRate = null;
    /**
     * 酒店图片
     */
    private List<String> hotelImages = new ArrayList<>();
    /**
     * 房间列表
     */
    private List<XTHotelRoomModel> roomModels = new ArrayList<>();

    @Override
    public void parseObject(JSONObject json) {
        if (json != null) {
            // Scalar fields are set on every parse without condition, so a later response
            // overwrites each of them. The lists below change only when their array is found.
            this.setAddress(JsonUtils.getString(json, "address"));
            this.setPhone(JsonUtils.getString(json, "phone"));
            this.setBusinessZone(JsonUtils.getString(json, "businessZone"));
            this.setCategory(JsonUtils.getString(json, "category"));
            this.setEstablishmentDate(JsonUtils.getString(json, "establishmentDate"));
            this.setHotelName(JsonUtils.getString(json, "hotelName"));
            this.setRenovationDate(JsonUtils.getString(json, "renovationDate"));
            this.setStarRate(JsonUtils.getString(json, "starRate"));
            // Room parsing goes through parseArray so both entry points share one loop. The null
            // check here is repeated inside parseArray.
            JSONArray jsonArray = JsonUtils.getJSONArray(json, "rooms");
            if (jsonArray != null) {
                parseArray(jsonArray);
            }

            JSONArray jsonArray1 = JsonUtils.getJSONArray(json, "thumbnailIdImage");
            if (jsonArray1 != null) {
                // Only non-null URLs are added. For example, three image objects where one
                // imageUrl lookup yields null give a two-entry list.
                hotelImages.clear();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(jsonArray1, i);

                    if (obj != null) {
                        String imageUrl = JsonUtils.getString(obj, "imageUrl");
                        if (imageUrl != null) {
                            hotelImages.add(imageUrl);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            // Clearing first makes each call replace the rooms. Entries that resolve to no object
            // are skipped, so the room count can be lower than the array length.
            roomModels.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = JsonUtils.getJSONObject(jsonArray, i);

                if (obj != null) {
                    XTHotelRoomModel model = new XTHotelRoomModel();
                    model.parseJson(obj);
                    roomModels.add(model);
                }
            }
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEstablishmentDate() {
        return establishmentDate;
    }

    public void setEstablishmentDate(String establishmentDate) {
        this.establishmentDate = establishmentDate;
    }

    public String getBusinessZone() {
        return businessZone;
    }

    public void setBusinessZone(String businessZone) {
        this.businessZone = businessZone;
    }

    public String getRenovationDate() {
        return renovationDate;
    }

    public void setRenovationDate(String renovationDate) {
        this.renovationDate = renovationDate;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getStarRate() {
        return starRate;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    /**
     * The getters return the live lists. Changes made by callers show up in the bean and are wiped
     * by the next parse that clears that list.
     */
    public List<String> getHotelImages() {
        return hotelImages;
    }

    public void setHotelImages(List<String> hotelImages) {
        this.hotelImages = hotelImages;
    }

    public List<XTHotelRoomModel> getRoomModels() {
        return roomModels;
    }

    public void setRoomModels(List<XTHotelRoomModel> roomModels) {
        this.roomModels = roomModels;
    }
}
