/*
 * Holds one record read from a JSON object: a merchant name and a use date kept as text, and a
 * count read as a boxed integer.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTWashCarCheckRecordItemModel extends XTBaseModel {
    private String merchantName;
    /**
     * The date stays a plain string, so ordering or date arithmetic needs parsing by the caller.
     */
    private String useDate;
    /**
     * Integer rather than int, so it may be null; check it before unboxing.
     */
    private Integer surplusCount;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setMerchantName(JsonUtils.getString(json, "merchantName"));
            setUseDate(JsonUtils.getString(json, "useDate"));
            setSurplusCount(JsonUtils.getInteger(json, "surplusCount"));
        }
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public Integer getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(Integer surplusCount) {
        this.surplusCount = surplusCount;
    }
}
