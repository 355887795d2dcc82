/*
 * Holds six text values read from a JSON object by parseJson, each under a key matching its field
 * name, and returns them unchanged through getters. No value is checked, combined or computed
 * here, so whatever the JSON held, a missing key included, is passed on as JsonUtils returned it.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTWeChatDetailModel extends XTBaseModel {
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String noncestr;
    /**
     * The timestamp stays a string, not a number, so it is handed on exactly as received, leading
     * zeros and all.
     */
    private String timestamp;
    private String sign;

    @Override
    public void parseJson(JSONObject json) {
        // With a null object the method returns without touching any field.
        if (json != null) {
            setPartnerId(JsonUtils.getString(json, "partnerId"));
            setPrepayId(JsonUtils.getString(json, "prepayId"));
            setPackageValue(JsonUtils.getString(json, "packageValue"));
            setNoncestr(JsonUtils.getString(json, "noncestr"));
            setTimestamp(JsonUtils.getString(json, "timestamp"));
            setSign(JsonUtils.getString(json, "sign"));
        }
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
