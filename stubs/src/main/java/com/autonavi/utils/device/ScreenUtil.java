// Stand-in for the map app's screen util (com.autonavi.utils.device.ScreenUtil): density and dp to px from the display metrics.
package com.autonavi.utils.device;

import android.content.Context;

public class ScreenUtil {
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }
}
