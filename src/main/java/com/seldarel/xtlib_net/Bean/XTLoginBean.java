/*
 * Extracts login results from a JSON object. An authorization flag comes from the top level, and
 * the token data (access token, expiry and s) comes from a nested "Token" object. parseArray is
 * empty, so only parseObject fills the bean.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTLoginBean extends XTBaseBean {
    /**
     * 登录信息
     */
    private String accessToken = null;
    /**
     * Boxed Integers let these fields stay null until a value is parsed, so callers must
     * null-check them before unboxing to int.
     */
    private Integer expiresIn = null;
    private Integer isAuth = null;
    private String s = null;

    @Override
    public void parseObject(JSONObject json) {
        if (json != null) {
            // isAuth is read even when "Token" is absent. A response without the nested object
            // still updates the flag, while the token fields keep their earlier values.
            this.setIsAuth(JsonUtils.getInteger(json, "isAuth"));

            JSONObject loginObj = JsonUtils.getObject(json, "Token");
            if (loginObj != null) {
                this.setExpiresIn(JsonUtils.getInteger(loginObj, "expiresIn"));
                this.setAccessToken(JsonUtils.getString(loginObj, "accessToken"));
                this.setS(JsonUtils.getString(loginObj, "s"));
            }

        }
    }

    @Override
    public void parseArray(JSONArray jsonArray) {

    }

    /**
     * @return the accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * @param accessToken
     *            the accessToken to set
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * @return the expiresIn
     */
    public Integer getExpiresIn() {
        return expiresIn;
    }

    /**
     * @param expiresIn
     *            the expiresIn to set
     */
    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    /**
     * @return the isAuth
     */
    public Integer getIsAuth() {
        return isAuth;
    }

    /**
     * @param isAuth the isAuth to set
     */
    public void setIsAuth(Integer isAuth) {
        this.isAuth = isAuth;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }


}
