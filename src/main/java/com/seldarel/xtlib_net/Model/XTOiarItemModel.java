/*
 * Reads one record from JSON into eleven string fields, one BigDecimal amount and five Integer
 * fields, each set through its setter in field order. The strings come from JsonUtils.getString,
 * the amount from getBigDecimal and the counts and times from getInteger. Nothing is derived or
 * checked after parsing: flags, the qr text and links are kept as text, and the Integer fields are
 * plain numbers whose unit this class does not fix.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTOiarItemModel extends XTBaseModel {
    private String ticketId;
    private String ticketName;
    private String oiarId;
    private String orderId;
    private String gasName;
    private String gasAddress;
    private String qr;
    private String msg;
    private String redirectUrl;
    /**
     * A flag kept as text, so it is tested by string comparison, not as a boolean.
     */
    private String isOutDate;
    private String type;
    /**
     * BigDecimal keeps the amount exact. Use compareTo to compare, because equals also compares
     * scale and treats 5.0 and 5.00 as different.
     */
    private BigDecimal amount;
    /**
     * Boxed and null on a new object, like the four Integer fields after it, so unboxing one
     * before it is set throws NullPointerException.
     */
    private Integer endTime;
    private Integer gasTimer;
    private Integer usedTime;
    private Integer num;
    /**
     * Test for null before comparing: status == 1 unboxes the field and throws when it is null.
     */
    private Integer status;

    @Override
    public void parseJson(JSONObject json) {
        // A null object returns at once and leaves every field as it was, so a reused instance
        // keeps its earlier values.
        if (json != null) {
            setTicketId(JsonUtils.getString(json, "ticketId"));
            setTicketName(JsonUtils.getString(json, "ticketName"));
            setOiarId(JsonUtils.getString(json, "oiarId"));
            setOrderId(JsonUtils.getString(json, "orderId"));
            setGasName(JsonUtils.getString(json, "gasName"));
            setGasAddress(JsonUtils.getString(json, "gasAddress"));
            setQr(JsonUtils.getString(json, "qr"));
            setMsg(JsonUtils.getString(json, "msg"));
            setRedirectUrl(JsonUtils.getString(json, "redirectUrl"));
            setIsOutDate(JsonUtils.getString(json, "isOutDate"));
            setType(JsonUtils.getString(json, "type"));
            setAmount(JsonUtils.getBigDecimal(json, "amount"));
            setEndTime(JsonUtils.getInteger(json, "endTime"));
            setGasTimer(JsonUtils.getInteger(json, "gasTimer"));
            setUsedTime(JsonUtils.getInteger(json, "usedTime"));
            setNum(JsonUtils.getInteger(json, "num"));
            setStatus(JsonUtils.getInteger(json, "status"));
        }
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getOiarId() {
        return oiarId;
    }

    public void setOiarId(String oiarId) {
        this.oiarId = oiarId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGasName() {
        return gasName;
    }

    public void setGasName(String gasName) {
        this.gasName = gasName;
    }

    public String getGasAddress() {
        return gasAddress;
    }

    public void setGasAddress(String gasAddress) {
        this.gasAddress = gasAddress;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getIsOutDate() {
        return isOutDate;
    }

    public void setIsOutDate(String isOutDate) {
        this.isOutDate = isOutDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public Integer getGasTimer() {
        return gasTimer;
    }

    public void setGasTimer(Integer gasTimer) {
        this.gasTimer = gasTimer;
    }

    public Integer getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Integer usedTime) {
        this.usedTime = usedTime;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
