/*
 * Holds five string fields that only the setters fill. parseJson ignores its input, so a model
 * built from JSON stays empty.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import org.json.JSONObject;

public class XTCheckUserInfoModel extends XTBaseModel {
    private String name;
    private String idCard;
    private String phone;
    private String frontIdCardStr;
    private String backIdCardStr;

    /**
     * Does nothing, so these values have to be set one by one through the setters below.
     */
    @Override
    public void parseJson(JSONObject json) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFrontIdCardStr() {
        return frontIdCardStr;
    }

    public void setFrontIdCardStr(String frontIdCardStr) {
        this.frontIdCardStr = frontIdCardStr;
    }

    public String getBackIdCardStr() {
        return backIdCardStr;
    }

    public void setBackIdCardStr(String backIdCardStr) {
        this.backIdCardStr = backIdCardStr;
    }
}
