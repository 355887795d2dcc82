/*
 * Reads order fields from a response object, with two pairs of alternative keys: "orderTime" over
 * "createTime" for the creation time, and "hotelOrderId" over "orderId" for the id. The later key
 * in each pair wins because it is checked after the other and set only when non-empty.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOrderBean extends XTBaseBean {
    private String orderId = null;
    private BigDecimal orderAmount = null;
    private Integer createTime = null;
    private Integer endTime = null;
    private String ticketId = null;

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            //截止时间
            Integer expireTime = JsonUtils.getInteger(object, "endTime");
            // endTime and orderAmount are set on each parse whether or not their keys exist,
            // unlike the string-keyed fields below, which keep their old value when empty.
            setEndTime(expireTime);

            //订单金额
            BigDecimal orderAmount = JsonUtils.getBigDecimal(object, "orderAmount");
            setOrderAmount(orderAmount);

            //订单时间
            String createTimeStr = JsonUtils.getString(object, "createTime");
            if (StringUtils.isNotEmpty(createTimeStr)) {
                // The time comes back as a string and is parsed here; a non-numeric value, or one
                // outside the int range such as "3000000000", makes Integer.parseInt throw
                // NumberFormatException and stops the rest of the parse.
                setCreateTime(Integer.parseInt(createTimeStr));
            }

            //订单时间
            String orderTime = JsonUtils.getString(object, "orderTime");
            if (StringUtils.isNotEmpty(orderTime)) {
                // Runs after createTime, so when both keys are present, for example createTime
                // "100" and orderTime "200", the stored value is 200.
                setCreateTime(Integer.parseInt(orderTime));
            }

            //订单号
            String orderId = JsonUtils.getString(object, "orderId");
            if (StringUtils.isNotEmpty(orderId)) {
                setOrderId(orderId);
            }

            //订单号
            String hotelOrderId = JsonUtils.getString(object, "hotelOrderId");
            if (StringUtils.isNotEmpty(hotelOrderId)) {
                // Same override order: a non-empty hotelOrderId replaces any orderId read just
                // above.
                setOrderId(hotelOrderId);
            }

            //ticketId
            String ticketId = JsonUtils.getString(object, "ticketId");
            if (StringUtils.isNotEmpty(ticketId)) {
                setTicketId(ticketId);
            }
        }
    }

    @Override
    public void parseArray(JSONArray array) {

    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
