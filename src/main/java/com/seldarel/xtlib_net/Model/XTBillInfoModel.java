/*
 * Parses ten string fields of one bill entry from a JSON object. XTBillAccountInfoModel extends
 * this class and calls this parseJson before it reads its own balance field.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTBillInfoModel extends XTBaseModel {
    private String billID;
    private String billNo;
    private String billTime;
    private String orderInfo;
    private String orderNo;
    private String payType;
    private String type;
    private String amount;
    private String merchantName;
    private String imgUrl;

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves all ten fields as they were, so a subclass calling super with null
        // keeps earlier values.
        if (json != null) {
            setBillID(JsonUtils.getString(json, "billID"));
            setBillNo(JsonUtils.getString(json, "billNo"));
            setBillTime(JsonUtils.getString(json, "billTime"));
            setOrderInfo(JsonUtils.getString(json, "orderInfo"));
            setOrderNo(JsonUtils.getString(json, "orderNo"));
            setPayType(JsonUtils.getString(json, "payType"));
            setType(JsonUtils.getString(json, "type"));
            // amount, merchantName and imgUrl have no setters, so they are assigned directly and
            // can only be set by parsing; the amount stays as the text sent.
            amount = JsonUtils.getString(json, "amount");
            merchantName = JsonUtils.getString(json, "merchantName");
            imgUrl = JsonUtils.getString(json, "imgUrl");
        }
    }

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillTime() {
        return billTime;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
