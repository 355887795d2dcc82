// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which no registry serves. Billing: no
// payment is ever made here; payV2 answers as the SDK does when the user leaves the cashier unpaid
// (resultStatus "6001", cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
