/*
 * Reads an integer isExist from a JSON object. The field starts at 0 and only parseObject fills
 * it.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机号码是否检测
 */

public class XTCheckPhoneBean extends XTBaseBean {

    private int isExist = 0;

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            // Takes the value straight from JsonUtils.getInt, so the result for a missing key
            // depends on that helper.
            setIsExist(JsonUtils.getInt(object, "isExist"));
        }
    }

    @Override
    public void parseArray(JSONArray object) {
        //空实现
    }

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }
}
