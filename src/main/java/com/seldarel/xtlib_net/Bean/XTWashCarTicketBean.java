/*
 * Holds one ticket read from a JSON object: six string fields and three counts. Each parse with a
 * non-null object overwrites all nine fields. A null object changes nothing, and the array form is
 * ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTWashCarTicketBean extends XTBaseBean {
    private String ticketName;
    private String orderNo;
    private String ticketNo;
    private String validityDate;
    private String informHtmlUrl;
    private String qrCode;
    /**
     * The three counts are boxed Integer and stay null until a non-null object has been parsed, so
     * unboxing them into int before that throws NullPointerException.
     */
    private Integer usedCount;
    private Integer surplusCount;
    private Integer shopCount;

    @Override
    public void parseObject(JSONObject json) {
        // Without this check a null payload would reach JsonUtils. With it, every field simply
        // keeps its previous value.
        if (json != null) {
            setTicketName(JsonUtils.getString(json, "ticketName"));
            setOrderNo(JsonUtils.getString(json, "orderNo"));
            setTicketNo(JsonUtils.getString(json, "ticketNo"));
            setValidityDate(JsonUtils.getString(json, "validityDate"));
            setInformHtmlUrl(JsonUtils.getString(json, "informHtmlUrl"));
            setQrCode(JsonUtils.getString(json, "qrCode"));
            // Counts are read with getInteger rather than getString, so they arrive as Integer
            // objects; what a missing or non-numeric key yields is decided inside JsonUtils.
            setUsedCount(JsonUtils.getInteger(json, "usedCount"));
            setSurplusCount(JsonUtils.getInteger(json, "surplusCount"));
            setShopCount(JsonUtils.getInteger(json, "shopCount"));
        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getInformHtmlUrl() {
        return informHtmlUrl;
    }

    public void setInformHtmlUrl(String informHtmlUrl) {
        this.informHtmlUrl = informHtmlUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public Integer getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(Integer usedCount) {
        this.usedCount = usedCount;
    }

    public Integer getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(Integer surplusCount) {
        this.surplusCount = surplusCount;
    }

    public Integer getShopCount() {
        return shopCount;
    }

    public void setShopCount(Integer shopCount) {
        this.shopCount = shopCount;
    }
}
