/*
 * Reads one card record from JSON into text fields and carries one extra boolean, tag, that the
 * JSON never fills. parseJson copies eleven keys through their setters and converts none of them,
 * so balance, sort value and expiry date stay strings. tag is false on a new object and changes
 * only through setTag.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTMorecardItemModel extends XTBaseModel {
    private String cardId;
    private String cardName;
    private String cardNo;
    /**
     * Kept as the raw string, so a balance such as 12.50 must be parsed before any arithmetic or
     * numeric comparison.
     */
    private String bal;
    private String cardType;
    /**
     * A flag held as text, so it is tested by string comparison, not as a boolean.
     */
    private String isPay;
    /**
     * A string, so ordering by it goes by text: "10" sorts before "9" unless it is parsed as a
     * number first.
     */
    private String sort;
    private String coreCardType;
    private String expiryDate;
    private String servicePhone;
    private String realCardName;
    /**
     * Not read from JSON, so parsing again into the same object keeps any value set through
     * setTag.
     */
    private boolean tag;

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field, tag included, as it was.
        if (json != null) {
            setCardId(JsonUtils.getString(json, "cardId"));
            setCardName(JsonUtils.getString(json, "cardName"));
            setCardNo(JsonUtils.getString(json, "cardNo"));
            setBal(JsonUtils.getString(json, "bal"));
            setCardType(JsonUtils.getString(json, "cardType"));
            setIsPay(JsonUtils.getString(json, "isPay"));
            setSort(JsonUtils.getString(json, "sort"));
            setCoreCardType(JsonUtils.getString(json, "coreCardType"));
            setExpiryDate(JsonUtils.getString(json, "expiryDate"));
            setServicePhone(JsonUtils.getString(json, "servicePhone"));
            setRealCardName(JsonUtils.getString(json, "realCardName"));
        }
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCoreCardType() {
        return coreCardType;
    }

    public void setCoreCardType(String coreCardType) {
        this.coreCardType = coreCardType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getRealCardName() {
        return realCardName;
    }

    public void setRealCardName(String realCardName) {
        this.realCardName = realCardName;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
