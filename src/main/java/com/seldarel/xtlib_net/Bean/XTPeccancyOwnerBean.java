/*
 * Holds name, phone and idCard strings read from a JSON object; array input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPeccancyOwnerBean extends XTBaseBean {
    private String name;
    private String phone;
    private String idCard;

    @Override
    public void parseObject(JSONObject json) {
        // A null object leaves every field as it was.
        if (json != null) {
            // Each value goes through its setter, so parsing another object replaces all three
            // fields.
            setName(JsonUtils.getString(json, "name"));
            setPhone(JsonUtils.getString(json, "phone"));
            setIdCard(JsonUtils.getString(json, "idCard"));
        }
    }

    /**
     * No array form is parsed; this bean is filled only from an object.
     */
    @Override
    public void parseArray(JSONArray jsonArray) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
