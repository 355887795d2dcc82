/*
 * Bean whose JSON object and array hooks both do nothing, so parsing any input leaves it without
 * state.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTQueryBean extends XTBaseBean {
    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray array) {

    }
}
