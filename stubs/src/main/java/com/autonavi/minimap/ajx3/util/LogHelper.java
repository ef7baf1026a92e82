// Stand-in for the AJX engine's log switch.
package com.autonavi.minimap.ajx3.util;

import android.content.Context;

public class LogHelper {
    public static boolean enabled;

    public static void init(boolean enable, Context context) {
        enabled = enable;
    }
}
