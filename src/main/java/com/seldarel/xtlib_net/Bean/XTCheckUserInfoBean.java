/*
 * Holds a checkUserId string that only setCheckUserId can set. Both parse methods are empty, so
 * parsing a response leaves it null.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户身份检测
 */

public class XTCheckUserInfoBean extends XTBaseBean {

    private String checkUserId = null;

    @Override
    public void parseObject(JSONObject object) {
    }

    @Override
    public void parseArray(JSONArray object) {
    }

    public String getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }
}
