// Stand-in for the Alipay SDK PayTask (com.alipay.sdk.app): Alipay is not installed, every payment stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** No Alipay SDK is present: there is no version to report. */
    public String getVersion() {
        return "";
    }
}
