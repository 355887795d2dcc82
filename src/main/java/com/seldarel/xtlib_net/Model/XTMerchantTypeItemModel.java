/*
 * Reads one category JSON object into fields for id, name, image link, telephone and a hasChild
 * flag. parseJson sends id and name through setters that also fill the picker's pickId and
 * pickName, so a parsed item is ready for the picker with no further step. The Observable methods
 * take callbacks but store none.
 */
package com.seldarel.xtlib_net.Model;

import android.databinding.Observable;

import com.seldarel.xtlib_base.View.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A merchant category, also an item of the category picker (pickId/pickName follow categoryId and
 * categoryName). Observable for its list binding, which it never notifies.
 */
public class XTMerchantTypeItemModel extends DLPickerItemModel implements Observable {
    private String categoryId;
    private String categoryName;
    private String imgUrl;
    private String telephone;
    private boolean hasChild;

    public void parseJson(JSONObject json) {
        // Null input is ignored and leaves the earlier values, including the picker fields,
        // unchanged.
        if (json != null) {
            setCategoryId(JsonUtils.getString(json, "categoryId"));
            setCategoryName(JsonUtils.getString(json, "categoryName"));
            setImgUrl(JsonUtils.getString(json, "imgUrl"));
            setTelephone(JsonUtils.getString(json, "telephone"));
            // optBoolean gives false when hasChild is missing from the object.
            setHasChild(json.optBoolean("hasChild"));
        }
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Keeps pickId equal to categoryId. Setting the field any other way would let the picker show
     * a stale id.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        setPickId(categoryId);
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Keeps pickName equal to categoryName for the picker's label.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        setPickName(categoryName);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    /**
     * Since the callback is dropped, a bound view reads the values when it binds and does not
     * refresh when a setter runs later.
     */
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    }
}
