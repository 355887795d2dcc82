/*
 * Reads one payment account from JSON into eight string fields and keeps a showLayout flag that
 * the JSON never fills. parseJson copies each key through its setter. The keys aCode, aName, pCode
 * and pName map to accessors with a capital letter after get or set, such as getACode. showLayout
 * starts false and changes only through setShowLayout, so parsing again leaves it as it was.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTPayAccountItemModel extends XTBaseModel {
    private String payAccountId;
    private String customerNum;
    private String customerAddr;
    private String tagName;
    private String aCode;
    private String aName;
    private String pCode;
    private String pName;
    /**
     * View state held on the object alone and not read from JSON, so it survives reparsing into
     * the same instance.
     */
    private boolean showLayout;

    @Override
    public void parseJson(JSONObject json) {
        // A null object returns with no change, so earlier values, showLayout included, remain.
        if (json != null) {
            setPayAccountId(JsonUtils.getString(json, "payAccountId"));
            setCustomerNum(JsonUtils.getString(json, "customerNum"));
            setCustomerAddr(JsonUtils.getString(json, "customerAddr"));
            setTagName(JsonUtils.getString(json, "tagName"));
            setACode(JsonUtils.getString(json, "aCode"));
            setAName(JsonUtils.getString(json, "aName"));
            setPCode(JsonUtils.getString(json, "pCode"));
            setPName(JsonUtils.getString(json, "pName"));
        }
    }

    public String getPayAccountId() {
        return payAccountId;
    }

    public void setPayAccountId(String payAccountId) {
        this.payAccountId = payAccountId;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getCustomerAddr() {
        return customerAddr;
    }

    public void setCustomerAddr(String customerAddr) {
        this.customerAddr = customerAddr;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getACode() {
        return aCode;
    }

    public void setACode(String aCode) {
        this.aCode = aCode;
    }

    public String getAName() {
        return aName;
    }

    public void setAName(String aName) {
        this.aName = aName;
    }

    public String getPCode() {
        return pCode;
    }

    public void setPCode(String pCode) {
        this.pCode = pCode;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public boolean isShowLayout() {
        return showLayout;
    }

    public void setShowLayout(boolean showLayout) {
        this.showLayout = showLayout;
    }
}
