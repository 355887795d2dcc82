package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * The account's balance, or one balance entry: a bill with the balance after it.
 */
public class XTBillAccountInfoModel extends XTBillInfoModel {
    private String balance;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        if (json != null) {
            balance = JsonUtils.getString(json, "balance");
        }
    }

    public String getBalance() {
        return balance;
    }
}
