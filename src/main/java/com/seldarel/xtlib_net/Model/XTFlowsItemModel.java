/*
 * Maps one entry from JSON into an id, an alias, a preference flag string and a BigDecimal default
 * price. It also carries a check flag that is kept only in memory.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTFlowsItemModel extends XTBaseModel {
    private String id;
    private String alias;
    private String isPreferential;
    private BigDecimal defaultPrice;
    /**
     * parseJson never reads this flag. It is false on a new instance and changes only through
     * setCheck, and parsing again leaves it as it was.
     */
    private boolean check;

    @Override
    public void parseJson(JSONObject json) {
        // Only four fields are filled here. A null object changes nothing.
        if (json != null) {
            setId(JsonUtils.getString(json, "id"));
            setAlias(JsonUtils.getString(json, "alias"));
            setIsPreferential(JsonUtils.getString(json, "isPreferential"));
            // Read as a BigDecimal, so it keeps exact decimal digits for sums and comparisons.
            setDefaultPrice(JsonUtils.getBigDecimal(json, "defaultPrice"));
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getIsPreferential() {
        return isPreferential;
    }

    public void setIsPreferential(String isPreferential) {
        this.isPreferential = isPreferential;
    }

    public BigDecimal getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(BigDecimal defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
