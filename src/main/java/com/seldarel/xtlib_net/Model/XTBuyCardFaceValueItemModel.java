/*
 * Reads a face name, face value, selling price and count from a JSON object. It also carries a tag
 * flag that is never parsed.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTBuyCardFaceValueItemModel extends XTBaseModel {
    private String faceName;
    private String faceValue;
    private String sellingPrice;
    private int count;
    /**
     * tag is not read from JSON. It starts false and only setTag changes it.
     */
    private boolean tag;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setFaceName(JsonUtils.getString(json, "faceName"));
            setFaceValue(JsonUtils.getString(json, "faceValue"));
            setSellingPrice(JsonUtils.getString(json, "sellingPrice"));
            // count is a primitive int, so it never holds null; what a missing key gives is
            // decided by JsonUtils.getInt.
            setCount(JsonUtils.getInt(json, "count"));
        }
    }

    /**
     * Returns the same field as getCount, so the two always agree.
     */
    public int getNum() {
        return count;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
