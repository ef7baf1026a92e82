// Stand-in for the Alipay SDK's AuthTask (not served): there is no Alipay app to sign in with, so no auth code is given.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** The user cannot confirm anything without the Alipay app: status "6001" (not authorised), no auth code. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", activity == null ? "no activity" : "Alipay is not installed");
        return result;
    }
}
