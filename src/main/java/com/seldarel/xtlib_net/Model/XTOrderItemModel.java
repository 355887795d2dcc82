/*
 * Reads an order's status, class, amount paid and order number from JSON. Status and class are
 * boxed Integer values and the amount is a BigDecimal, each set through its setter.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTOrderItemModel extends XTBaseModel {
    /**
     * Null on a new object, so compare it only after a null check, because unboxing null throws.
     */
    private Integer orderStatus;
    private Integer orderClassify;
    private BigDecimal realAmount;
    private String orderNo;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setOrderStatus(JsonUtils.getInteger(json, "orderStatus"));
            setOrderClassify(JsonUtils.getInteger(json, "orderClassify"));
            setRealAmount(JsonUtils.getBigDecimal(json, "realAmount"));
            // orderNo has no setter, so parseJson assigns the field directly and code outside the
            // class can only read it.
            orderNo = JsonUtils.getString(json, "orderNo");
        }
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderClassify() {
        return orderClassify;
    }

    public void setOrderClassify(Integer orderClassify) {
        this.orderClassify = orderClassify;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        this.realAmount = realAmount;
    }

    /**
     * Null until parseJson runs with a non-null object.
     */
    public String getOrderNo() {
        return orderNo;
    }
}
