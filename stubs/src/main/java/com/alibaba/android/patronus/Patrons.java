// Stands in for Alibaba Patrons (a native memory tuner, not served).
package com.alibaba.android.patronus;

import android.content.Context;

public class Patrons {

    /** Starts the tuner; returns 0 on success. No native tuner can run here, so nothing is tuned. */
    public static int init(Context context, Object config) {
        return 0;
    }
}
