/*
 * Holds a count and a rule id that only the setters fill; parseJson ignores its input.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;

import org.json.JSONObject;

public class XTBodyModel extends XTBaseModel {
    private int num;
    private String ruleId;

    @Override
    public void parseJson(JSONObject json) {
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}
