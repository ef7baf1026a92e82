// Stand-in for the AJX engine's status bar helper.
package com.autonavi.minimap.ajx3.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class ImmersiveStatusBarUtil {
    private static boolean supportFlag = true;

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isDeviceSupportImmersive() {
        return supportFlag && Build.VERSION.SDK_INT >= 23;
    }

    public static void updateSupportFlag(boolean support) {
        supportFlag = support;
    }

    /** Light status bar: dark icons over the given colour. */
    public static void setStatusBarLightMode(Activity activity, int color) {
        setMode(activity, color, true);
    }

    public static void setStatusBarDarkMode(Activity activity, int color) {
        setMode(activity, color, false);
    }

    public static void onActivityFocused(Activity activity) {
    }

    private static void setMode(Activity activity, int color, boolean light) {
        if (!isDeviceSupportImmersive()) {
            return;
        }
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
