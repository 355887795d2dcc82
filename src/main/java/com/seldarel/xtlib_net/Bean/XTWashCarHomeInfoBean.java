/*
 * Parses the home screen payload, which must be one JSON object, into three lists and five string
 * fields. The lists are banner strings, goods models and shop models. Each list is cleared and
 * refilled only when its key yields an array, so a payload without that key keeps the previous
 * contents. The five strings are written on every non-null parse. Getters return the live lists,
 * so a caller that edits one changes the bean. A list passed to a setter becomes the one that
 * later parses clear and refill.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTWashCarGoodsItemModel;
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTWashCarHomeInfoBean extends XTBaseBean {
    /**
     * All three lists start empty rather than null, so a fresh bean parsed from a payload without
     * a given key still returns an empty list.
     */
    private List<String> bannerList = new ArrayList<>();
    private List<XTWashCarGoodsItemModel> carWashTicketGoodsList = new ArrayList<>();
    private List<XTWashCarShopItemModel> carWashShopList = new ArrayList<>();
    private String ticketId;
    private String informHtmlUrl;
    private String nearestShopName;
    /**
     * Spelled "nearset" here, in its two accessors and in the JSON key read below, so all of them
     * must change together.
     */
    private String nearsetShopDistance;
    private String ticketCount;

    @Override
    public void parseObject(JSONObject json) {
        if (json != null) {
            // Clearing happens only once an array is found; if the key is absent, bannerList keeps
            // what an earlier parse put there.
            JSONArray bannerListArray = JsonUtils.getJSONArray(json, "bannerList");
            if (bannerListArray != null) {
                bannerList.clear();
                for (int i = 0; i < bannerListArray.length(); i++) {
                    // Every index adds an entry through optString, so bannerList always has as
                    // many entries as the array, unlike the two object lists below.
                    bannerList.add(bannerListArray.optString(i));
                }
            }
            JSONArray carWashTicketGoodsListArray = JsonUtils.getJSONArray(json, "carWashTicketGoodsList");
            if (carWashTicketGoodsListArray != null) {
                carWashTicketGoodsList.clear();
                for (int i = 0; i < carWashTicketGoodsListArray.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(carWashTicketGoodsListArray, i);
                    // Entries that do not come back as objects are dropped, so list positions may
                    // not match array positions.
                    if (obj != null) {
                        XTWashCarGoodsItemModel model = new XTWashCarGoodsItemModel();
                        model.parseJson(obj);
                        carWashTicketGoodsList.add(model);
                    }
                }
            }
            JSONArray carWashShopListArray = JsonUtils.getJSONArray(json, "carWashShopList");
            if (carWashShopListArray != null) {
                // The same rule as the goods list applies: this list is replaced only when
                // carWashShopList is present as an array.
                carWashShopList.clear();
                for (int i = 0; i < carWashShopListArray.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(carWashShopListArray, i);
                    if (obj != null) {
                        XTWashCarShopItemModel model = new XTWashCarShopItemModel();
                        model.parseJson(obj);
                        carWashShopList.add(model);
                    }
                }
            }
            // These five setters run on every non-null parse. A key missing from a later payload
            // therefore overwrites the earlier value with whatever JsonUtils.getString gives for a
            // missing key.
            setTicketId(JsonUtils.getString(json, "ticketId"));
            setInformHtmlUrl(JsonUtils.getString(json, "informHtmlUrl"));
            setNearestShopName(JsonUtils.getString(json, "nearestShopName"));
            setNearsetShopDistance(JsonUtils.getString(json, "nearsetShopDistance"));
            setTicketCount(JsonUtils.getString(json, "ticketCount"));
        }
    }

    /**
     * The home payload is read only in object form; an array is ignored.
     */
    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public List<String> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }

    public List<XTWashCarGoodsItemModel> getCarWashTicketGoodsList() {
        return carWashTicketGoodsList;
    }

    public void setCarWashTicketGoodsList(List<XTWashCarGoodsItemModel> carWashTicketGoodsList) {
        this.carWashTicketGoodsList = carWashTicketGoodsList;
    }

    public List<XTWashCarShopItemModel> getCarWashShopList() {
        return carWashShopList;
    }

    public void setCarWashShopList(List<XTWashCarShopItemModel> carWashShopList) {
        this.carWashShopList = carWashShopList;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getInformHtmlUrl() {
        return informHtmlUrl;
    }

    public void setInformHtmlUrl(String informHtmlUrl) {
        this.informHtmlUrl = informHtmlUrl;
    }

    public String getNearestShopName() {
        return nearestShopName;
    }

    public void setNearestShopName(String nearestShopName) {
        this.nearestShopName = nearestShopName;
    }

    public String getNearsetShopDistance() {
        return nearsetShopDistance;
    }

    public void setNearsetShopDistance(String nearsetShopDistance) {
        this.nearsetShopDistance = nearsetShopDistance;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }
}
