/*
 * Reads one coupon from a JSON object into three kinds of fields. Ten are strings, five are
 * BigDecimal amounts and two are booleans. Strings and amounts go through JsonUtils, while the two
 * booleans are read with org.json's optBoolean directly. A null object leaves every field
 * unchanged. Each non-null parse overwrites all seventeen fields, so a key missing from a later
 * payload replaces the earlier value with whatever the reader gives for a missing key.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTCouponInfoModel extends XTBaseModel {
    private String couponId;
    private String couponPubId;
    private String couponName;
    private String categoryNames;
    private String endDate;
    private String imgUrl;
    private String publisher;
    /**
     * Kept as a string exactly as sent rather than converted to boolean, so callers compare its
     * text.
     */
    private String isAllCategory;
    private String limitTimeStart;
    private String limitTimeEnd;
    /**
     * BigDecimal keeps decimal amounts exact. Compare values with compareTo, because equals also
     * compares scale, so 5.0 and 5.00 are not equal.
     */
    private BigDecimal limitAmount;
    private BigDecimal discountAmount;
    private BigDecimal discountProportion;
    private BigDecimal minDiscountAmount;
    private BigDecimal realDiscountAmount;
    /**
     * Plain booleans default to false, both on a fresh model and when parsing finds no usable
     * value.
     */
    private boolean publisherToXt;
    private boolean discountTypeToAmount;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setCouponId(JsonUtils.getString(json, "couponId"));
            setCouponPubId(JsonUtils.getString(json, "couponPubId"));
            setCouponName(JsonUtils.getString(json, "couponName"));
            setCategoryNames(JsonUtils.getString(json, "categoryNames"));
            setEndDate(JsonUtils.getString(json, "endDate"));
            setImgUrl(JsonUtils.getString(json, "imgUrl"));
            setPublisher(JsonUtils.getString(json, "publisher"));
            setIsAllCategory(JsonUtils.getString(json, "isAllCategory"));
            setLimitTimeStart(JsonUtils.getString(json, "limitTimeStart"));
            setLimitTimeEnd(JsonUtils.getString(json, "limitTimeEnd"));
            // Missing or non-numeric values are handled inside JsonUtils.getBigDecimal, so callers
            // should check for null before doing arithmetic.
            setLimitAmount(JsonUtils.getBigDecimal(json, "limitAmount"));
            setDiscountAmount(JsonUtils.getBigDecimal(json, "discountAmount"));
            setDiscountProportion(JsonUtils.getBigDecimal(json, "discountProportion"));
            setMinDiscountAmount(JsonUtils.getBigDecimal(json, "minDiscountAmount"));
            setRealDiscountAmount(JsonUtils.getBigDecimal(json, "realDiscountAmount"));
            // optBoolean returns false for a missing key or a value that is neither a boolean nor
            // the text "true"/"false", so a missing flag cannot be told apart from false.
            setPublisherToXt(json.optBoolean("publisherToXt"));
            setDiscountTypeToAmount(json.optBoolean("discountTypeToAmount"));
        }
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponPubId() {
        return couponPubId;
    }

    public void setCouponPubId(String couponPubId) {
        this.couponPubId = couponPubId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(String categoryNames) {
        this.categoryNames = categoryNames;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getIsAllCategory() {
        return isAllCategory;
    }

    public void setIsAllCategory(String isAllCategory) {
        this.isAllCategory = isAllCategory;
    }

    public String getLimitTimeStart() {
        return limitTimeStart;
    }

    public void setLimitTimeStart(String limitTimeStart) {
        this.limitTimeStart = limitTimeStart;
    }

    public String getLimitTimeEnd() {
        return limitTimeEnd;
    }

    public void setLimitTimeEnd(String limitTimeEnd) {
        this.limitTimeEnd = limitTimeEnd;
    }

    public BigDecimal getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(BigDecimal limitAmount) {
        this.limitAmount = limitAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public BigDecimal getDiscountProportion() {
        return discountProportion;
    }

    public void setDiscountProportion(BigDecimal discountProportion) {
        this.discountProportion = discountProportion;
    }

    public BigDecimal getMinDiscountAmount() {
        return minDiscountAmount;
    }

    public void setMinDiscountAmount(BigDecimal minDiscountAmount) {
        this.minDiscountAmount = minDiscountAmount;
    }

    public BigDecimal getRealDiscountAmount() {
        return realDiscountAmount;
    }

    public void setRealDiscountAmount(BigDecimal realDiscountAmount) {
        this.realDiscountAmount = realDiscountAmount;
    }

    public boolean isPublisherToXt() {
        return publisherToXt;
    }

    public void setPublisherToXt(boolean publisherToXt) {
        this.publisherToXt = publisherToXt;
    }

    public boolean isDiscountTypeToAmount() {
        return discountTypeToAmount;
    }

    public void setDiscountTypeToAmount(boolean discountTypeToAmount) {
        this.discountTypeToAmount = discountTypeToAmount;
    }
}
