/*
 * Maps one merchant JSON object onto string fields for id, name, address, telephone and category,
 * plus a hasChild flag. parseJson copies each key through its setter, taking the strings from
 * JsonUtils.getString and the flag from JSONObject.optBoolean. The values are stored as given,
 * with no checks or conversions.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTMerchantItemModel extends XTBaseModel {
    private String merchantId;
    private String merchantName;
    private String merchantAddress;
    private String telephone;
    private String categoryId;
    private String categoryName;
    /**
     * False on a new object until parseJson or setHasChild sets it.
     */
    private boolean hasChild;

    @Override
    public void parseJson(JSONObject json) {
        // A null object returns without touching any field, so values from an earlier parse stay
        // in place.
        if (json != null) {
            setMerchantId(JsonUtils.getString(json, "merchantId"));
            setMerchantName(JsonUtils.getString(json, "merchantName"));
            setMerchantAddress(JsonUtils.getString(json, "merchantAddress"));
            setTelephone(JsonUtils.getString(json, "telephone"));
            setCategoryId(JsonUtils.getString(json, "categoryId"));
            setCategoryName(JsonUtils.getString(json, "categoryName"));
            // optBoolean returns false when the key is absent, so a response without hasChild
            // reads as having no children.
            setHasChild(json.optBoolean("hasChild"));
        }
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The getter is named hasChild rather than isHasChild, and callers must use this name.
     */
    public boolean hasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }
}
