/*
 * Holds cardNo, bal and customerPinyin strings read from a JSON object; array input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTCardBean extends XTBaseBean {
    private String cardNo;
    /**
     * Kept as the string read from JSON, with no numeric parsing.
     */
    private String bal;
    private String customerPinyin;

    @Override
    public void parseObject(JSONObject json) {
        // A null object leaves every field as it was.
        if (json != null) {
            // Each value goes through its setter, so parsing another object replaces all three
            // fields.
            setCardNo(JsonUtils.getString(json, "cardNo"));
            setBal(JsonUtils.getString(json, "bal"));
            setCustomerPinyin(JsonUtils.getString(json, "customerPinyin"));
        }
    }

    /**
     * No array form is parsed; this bean is filled only from an object.
     */
    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getCustomerPinyin() {
        return customerPinyin;
    }

    public void setCustomerPinyin(String customerPinyin) {
        this.customerPinyin = customerPinyin;
    }
}
