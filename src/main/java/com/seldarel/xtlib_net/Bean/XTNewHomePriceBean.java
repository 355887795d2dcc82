/*
 * Reads just the "bal" value from a response object, with no lists and no cache write; array input
 * is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTNewHomePriceBean extends XTBaseBean {
    private BigDecimal bal = null;

    public BigDecimal getBal() {
        return bal;
    }

    public void setBal(BigDecimal bal) {
        this.bal = bal;
    }

    @Override
    public void parseObject(JSONObject object) {
        // A null object leaves bal unchanged, while a present object sets it even when the key is
        // missing.
        if (object != null) {
            //余额
            BigDecimal bal = JsonUtils.getBigDecimal(object, "bal");
            setBal(bal);
        }
    }

    @Override
    public void parseArray(JSONArray array) {

    }
}
