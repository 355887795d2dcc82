/*
 * Keeps only the resultStatus entry of a payment result map; a null map gives a null status.
 */
package com.seldarel.xtapp_recharge.Model;

import java.util.Map;

/** The result map of Alipay's PayTask.payV2. */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> result) {
        resultStatus = result == null ? null : result.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
