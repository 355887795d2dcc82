/*
 * Maps one item object from JSON. Its price is kept as a BigDecimal, its type as an int, and the
 * rest as strings, all exposed through getters and setters.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTFlowGoodItemModel extends XTBaseModel {
    private String id;
    /**
     * A BigDecimal read through JsonUtils.getBigDecimal, so amounts are not held as binary
     * floating point.
     */
    private BigDecimal price;
    private String remark;
    /**
     * Read through JsonUtils.getInt into a primitive, so this field can never hold null.
     */
    private int type;
    /**
     * Kept as the raw string from the JSON, not as a boolean.
     */
    private String isPreferential;

    @Override
    public void parseJson(JSONObject json) {
        // On a null object nothing is assigned, and the old values remain.
        if (json != null) {
            setId(JsonUtils.getString(json, "id"));
            setPrice(JsonUtils.getBigDecimal(json, "price"));
            setRemark(JsonUtils.getString(json, "remark"));
            setType(JsonUtils.getInt(json, "type"));
            setIsPreferential(JsonUtils.getString(json, "isPreferential"));
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsPreferential() {
        return isPreferential;
    }

    public void setIsPreferential(String isPreferential) {
        this.isPreferential = isPreferential;
    }
}
