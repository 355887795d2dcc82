/*
 * Holds one integer, the remaining query balance, read from the "surplus" key of a JSON object;
 * array input leaves it unchanged.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPeccancyQuerySurplusBean extends XTBaseBean {

    //查询余额
    private Integer surplus = null;

    @Override
    public void parseObject(JSONObject object) {

        // A null object leaves any earlier surplus in place.
        if (object != null) {
            this.setSurplus(JsonUtils.getInteger(object, "surplus"));
        }

    }

    @Override
    public void parseArray(JSONArray array) {

    }

    public Integer getSurplus() {
        return surplus;
    }

    public void setSurplus(Integer surplus) {
        this.surplus = surplus;
    }
}
