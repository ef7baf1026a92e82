// Stand-in for the map SDK's internal com.amap.api.col.3nslsc.nz: the SDK's error log.
package com.amap.api.col._3nslsc;

import android.util.Log;

public class nz {
    public static void c(Throwable t, String className, String method) {
        Log.e("amap-sdk", className + "." + method, t);
    }
}
