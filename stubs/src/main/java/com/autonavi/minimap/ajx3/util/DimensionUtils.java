// Stand-in for the AJX engine's unit conversion: one standard unit is one density-independent pixel.
package com.autonavi.minimap.ajx3.util;

import android.content.Context;
import android.content.res.Resources;

public class DimensionUtils {
    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int standardUnitToPixel(float value) {
        return Math.round(value * density());
    }

    public static float standardUnitToPixelPrecise(float value) {
        return value * density();
    }

    public static float pixelToStandardUnit(float pixel) {
        return pixel / density();
    }

    public static int dipToPixel(float dip) {
        return Math.round(dip * density());
    }

    public static int dipToPixel(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
