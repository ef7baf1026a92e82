// Stands in for the map app's internal com.autonavi.common.utils.RemotePackageConfig (not served).
package com.autonavi.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Which product this package is: 0 passenger, 1 driver. Read from the manifest's application
 * meta-data "remote_package_type" (0 when absent).
 */
public class RemotePackageConfig {

    public static int getType(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("remote_package_type", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
