/*
 * Parses a JSON object describing a payment order and its code: amount, image URL, order id,
 * creation time, classification, description, status, terminal id and the code string. Each field
 * is copied through its setter from the key of the same name, except qrCode, which comes from
 * "authCode". Array input is ignored, since parseArray does nothing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTRotationPayCode extends XTBaseBean {


    /**
     * Kept as BigDecimal, so fractional amounts such as 0.10 are held exactly rather than as a
     * binary double.
     */
    private BigDecimal realAmount = null;
    private String imgUrl = null;
    private String orderId = null;
    /**
     * Stored as the Integer returned by JsonUtils.getInteger, with no unit conversion applied
     * here.
     */
    private Integer createTime = null;
    private Integer orderClassify = null;
    private String orderDescribe = null;
    private Integer orderStatus = null;
    private String termId = null;
    private String qrCode = null;

    @Override
    public void parseObject(JSONObject object) {

        // A null object leaves every field at its earlier value. A non-null one overwrites all
        // nine, and their order does not matter because none depends on another.
        if (object != null) {

            this.setCreateTime(JsonUtils.getInteger(object, "createTime"));
            this.setImgUrl(JsonUtils.getString(object, "imgUrl"));
            this.setOrderClassify(JsonUtils.getInteger(object, "orderClassify"));
            this.setOrderDescribe(JsonUtils.getString(object, "orderDescribe"));
            this.setOrderId(JsonUtils.getString(object, "orderId"));
            this.setOrderStatus(JsonUtils.getInteger(object, "orderStatus"));
            // The code value arrives under "authCode", not "qrCode", so renaming either the JSON
            // key or this field needs both sides kept in step.
            this.setQrCode(JsonUtils.getString(object, "authCode"));
            this.setRealAmount(JsonUtils.getBigDecimal(object, "realAmount"));
            this.setTermId(JsonUtils.getString(object, "termId"));


        }

    }

    @Override
    public void parseArray(JSONArray array) {

    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        this.realAmount = realAmount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public Integer getOrderClassify() {
        return orderClassify;
    }

    public void setOrderClassify(Integer orderClassify) {
        this.orderClassify = orderClassify;
    }

    public String getOrderDescribe() {
        return orderDescribe;
    }

    public void setOrderDescribe(String orderDescribe) {
        this.orderDescribe = orderDescribe;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns what parseObject read from the "authCode" key.
     */
    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
