/*
 * Reads one goods line from JSON: id and name as strings, amount and discount as BigDecimal, a
 * count as int and an availability value as Integer. parseJson fills each field through its setter
 * and skips them all on null input.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTOiarGoodsItemModel extends XTBaseModel {
    private String goodId;
    private String goodName;
    /**
     * BigDecimal keeps decimal money exact, so 0.1 plus 0.2 adds to 0.3 with no binary rounding.
     * Compare values with compareTo, since equals also weighs scale.
     */
    private BigDecimal amount;
    private BigDecimal discountAmount;
    /**
     * A primitive int, so it can never be null; it is 0 on a new object, and parsing stores
     * whatever JsonUtils.getInt returns.
     */
    private int number;
    /**
     * A boxed Integer, unlike number, and null on a new object, so test for null before unboxing
     * it into an int.
     */
    private Integer isAvailable;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setGoodId(JsonUtils.getString(json, "goodId"));
            setGoodName(JsonUtils.getString(json, "goodName"));
            setAmount(JsonUtils.getBigDecimal(json, "amount"));
            setDiscountAmount(JsonUtils.getBigDecimal(json, "discountAmount"));
            setNumber(JsonUtils.getInt(json, "number"));
            setIsAvailable(JsonUtils.getInteger(json, "isAvailable"));
        }
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }
}
