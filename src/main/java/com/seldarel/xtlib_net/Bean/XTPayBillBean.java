/*
 * Holds payAccountId, name, pName, arrearage and balance strings read from a JSON object; array
 * input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPayBillBean extends XTBaseBean {
    private String payAccountId;
    private String name;
    private String pName;
    /**
     * Both amounts are kept as the strings read from JSON, so callers must parse them before
     * comparing or adding.
     */
    private String arrearage;
    private String balance;

    @Override
    public void parseObject(JSONObject json) {
        // A null object leaves every field as it was.
        if (json != null) {
            // Each value goes through its setter, so parsing another object replaces all five
            // fields.
            setPayAccountId(JsonUtils.getString(json, "payAccountId"));
            setName(JsonUtils.getString(json, "name"));
            // The key is "pName", stored through setPName.
            setPName(JsonUtils.getString(json, "pName"));
            setArrearage(JsonUtils.getString(json, "arrearage"));
            setBalance(JsonUtils.getString(json, "balance"));
        }
    }

    /**
     * No array form is parsed; this bean is filled only from an object.
     */
    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public String getPayAccountId() {
        return payAccountId;
    }

    public void setPayAccountId(String payAccountId) {
        this.payAccountId = payAccountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public String getArrearage() {
        return arrearage;
    }

    public void setArrearage(String arrearage) {
        this.arrearage = arrearage;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
