/*
 * Holds one goods entry read from a JSON object by parseJson: six text fields, a decimal price and
 * an integer count. Each key is read under the same name as its field and stored through the
 * public setter, and a null object leaves every field untouched. No field depends on another, so
 * callers may set any of them on their own after parsing.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTWashCarGoodsItemModel extends XTBaseModel {
    private String goodsId;
    private String goodsName;
    private String goodsInfo;
    /**
     * A single string as received; nothing here splits it into separate car types.
     */
    private String carTypeStr;
    private String imgPath;
    private String goodsInformHtmlUrl;
    /**
     * BigDecimal keeps the price exact; compare with compareTo rather than equals, since 5.0 and
     * 5.00 differ in scale and so are not equal.
     */
    private BigDecimal price;
    /**
     * Boxed so that it may be null; unboxing a null count into int throws NullPointerException.
     */
    private Integer shopCount;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setGoodsId(JsonUtils.getString(json, "goodsId"));
            setGoodsName(JsonUtils.getString(json, "goodsName"));
            setGoodsInfo(JsonUtils.getString(json, "goodsInfo"));
            setCarTypeStr(JsonUtils.getString(json, "carTypeStr"));
            setImgPath(JsonUtils.getString(json, "imgPath"));
            setGoodsInformHtmlUrl(JsonUtils.getString(json, "goodsInformHtmlUrl"));
            setPrice(JsonUtils.getBigDecimal(json, "price"));
            setShopCount(JsonUtils.getInteger(json, "shopCount"));
        }
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getCarTypeStr() {
        return carTypeStr;
    }

    public void setCarTypeStr(String carTypeStr) {
        this.carTypeStr = carTypeStr;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getGoodsInformHtmlUrl() {
        return goodsInformHtmlUrl;
    }

    public void setGoodsInformHtmlUrl(String goodsInformHtmlUrl) {
        this.goodsInformHtmlUrl = goodsInformHtmlUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getShopCount() {
        return shopCount;
    }

    public void setShopCount(Integer shopCount) {
        this.shopCount = shopCount;
    }
}
