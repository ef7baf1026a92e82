// Stand-in for the Alipay SDK PayTask (com.alipay.sdk.app): Alipay is not installed, every payment stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Result status of a payment the user did not complete (Alipay's "6001"). */
    public static final String UNPAID = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** No Alipay SDK is present: there is no version to report. */
    public String getVersion() {
        // Empty, unlike the real PayTask, which returns its version.
        return "";
    }

    /** No cashier can be shown: the order is answered unpaid, with the order string echoed back. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("result", "");
        result.put("memo", activity == null ? "no activity" : "Alipay is not installed: order " + orderInfo + " not paid");
        return result;
    }
}
