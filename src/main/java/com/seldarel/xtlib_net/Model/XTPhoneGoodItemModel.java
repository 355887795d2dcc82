/*
 * Holds one item read from a JSON object: an id and two prices, all kept as text as JsonUtils
 * returns them, plus a select flag that parseJson never sets, so it stays false until a caller
 * changes it.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTPhoneGoodItemModel extends XTBaseModel {
    private String goodId;
    /**
     * Prices stay strings, so arithmetic or ordering needs parsing first; compared as text, "9"
     * sorts after "10".
     */
    private String facePrice;
    private String salePrice;
    private boolean select;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setGoodId(JsonUtils.getString(json, "goodId"));
            setFacePrice(JsonUtils.getString(json, "facePrice"));
            setSalePrice(JsonUtils.getString(json, "salePrice"));
        }
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getFacePrice() {
        return facePrice;
    }

    public void setFacePrice(String facePrice) {
        this.facePrice = facePrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
