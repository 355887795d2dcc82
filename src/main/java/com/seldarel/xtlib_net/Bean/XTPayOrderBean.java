/*
 * Holds a gift description that only setGiftDescribe fills; both parse hooks leave it untouched,
 * so it stays null after parsing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPayOrderBean extends XTBaseBean {

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray array) {

    }

    private String giftDescribe;

    public String getGiftDescribe() {
        return giftDescribe;
    }

    public void setGiftDescribe(String giftDescribe) {
        this.giftDescribe = giftDescribe;
    }
}
