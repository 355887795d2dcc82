/*
 * Adds no fields, and both parse methods ignore their input, so parsing never changes an instance.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTWashCarDistrictInfoBean extends XTBaseBean {

    @Override
    public void parseObject(JSONObject json) {
    }

    @Override
    public void parseArray(JSONArray jsonArray) {
    }
}
