/*
 * Reads gift data from JSON into three strings: a flag, a description and an address. Each is read
 * under the key with the same name, and each has a plain getter and setter.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTGiftModel extends XTBaseModel {
    /**
     * Kept as the raw string, so callers test its text instead of a boolean.
     */
    private String ifGift;
    private String giftDescribe;
    private String h5Address;

    @Override
    public void parseJson(JSONObject json) {
        // On a null object all three fields keep their old values.
        if (json != null) {
            setIfGift(JsonUtils.getString(json, "ifGift"));
            setGiftDescribe(JsonUtils.getString(json, "giftDescribe"));
            setH5Address(JsonUtils.getString(json, "h5Address"));
        }
    }

    public String getIfGift() {
        return ifGift;
    }

    public void setIfGift(String ifGift) {
        this.ifGift = ifGift;
    }

    public String getGiftDescribe() {
        return giftDescribe;
    }

    public void setGiftDescribe(String giftDescribe) {
        this.giftDescribe = giftDescribe;
    }

    public String getH5Address() {
        return h5Address;
    }

    public void setH5Address(String h5Address) {
        this.h5Address = h5Address;
    }
}
