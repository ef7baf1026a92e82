// Stand-in for the map SDK's internal com.amap.api.col.3nslsc.mj: the API key of the app.
package com.amap.api.col._3nslsc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class mj {
    private static volatile String key;

    /** Set by AMapNavi.setApiKey / AMapLocationClient.setApiKey. */
    public static void setKey(String apiKey) {
        key = apiKey;
    }

    /** The key set in code, else the manifest's meta-data "com.amap.api.v2.apikey", else "". */
    public static String f(Context context) {
        if (key != null && !key.isEmpty()) {
            return key;
        }
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.getString("com.amap.api.v2.apikey") != null) {
                    return info.metaData.getString("com.amap.api.v2.apikey");
                }
            } catch (Exception ignored) {
            }
        }
        return "";
    }
}
