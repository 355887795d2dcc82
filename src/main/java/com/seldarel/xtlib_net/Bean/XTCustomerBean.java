/*
 * Holds a customer record read from a JSON object: six string fields through JsonUtils.getString
 * and four Integer fields through JsonUtils.getInteger. Array input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTCustomerBean extends XTBaseBean {
    private String customerId;
    private String name;
    private String headimg;
    private String phone;
    private String cardNo;
    private String cardId;
    /**
     * Boxed Integer, so these four fields can hold null; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer hasCard;
    private Integer isAuth;
    private Integer isSetPayPwd;
    private Integer isSetLoginPwd;

    @Override
    public void parseObject(JSONObject json) {
        // A null object leaves every field as it was.
        if (json != null) {
            // Each value goes through its setter, so parsing another object replaces all ten
            // fields.
            setCustomerId(JsonUtils.getString(json, "customerId"));
            setName(JsonUtils.getString(json, "name"));
            setHeadimg(JsonUtils.getString(json, "headimg"));
            setPhone(JsonUtils.getString(json, "phone"));
            setCardNo(JsonUtils.getString(json, "cardNo"));
            setCardId(JsonUtils.getString(json, "cardId"));
            // Read as integers, unlike the string fields above.
            setHasCard(JsonUtils.getInteger(json, "hasCard"));
            setIsAuth(JsonUtils.getInteger(json, "isAuth"));
            setIsSetPayPwd(JsonUtils.getInteger(json, "isSetPayPwd"));
            setIsSetLoginPwd(JsonUtils.getInteger(json, "isSetLoginPwd"));
        }
    }

    /**
     * No array form is parsed; this bean is filled only from an object.
     */
    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getHasCard() {
        return hasCard;
    }

    public void setHasCard(Integer hasCard) {
        this.hasCard = hasCard;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Integer isAuth) {
        this.isAuth = isAuth;
    }

    public Integer getIsSetPayPwd() {
        return isSetPayPwd;
    }

    public void setIsSetPayPwd(Integer isSetPayPwd) {
        this.isSetPayPwd = isSetPayPwd;
    }

    public Integer getIsSetLoginPwd() {
        return isSetLoginPwd;
    }

    public void setIsSetLoginPwd(Integer isSetLoginPwd) {
        this.isSetLoginPwd = isSetLoginPwd;
    }
}
