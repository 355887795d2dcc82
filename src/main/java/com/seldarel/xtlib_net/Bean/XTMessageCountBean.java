/*
 * Holds a message count for the caller; both parse hooks leave it untouched, so count stays null
 * until setCount supplies a value.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMessageCountBean extends XTBaseBean {
    private Integer count = null;

    @Override
    public void parseObject(JSONObject object) {
    }

    @Override
    public void parseArray(JSONArray array) {

    }


    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
