// Stands in for the AJX engine's SnapshotUtil (view to bitmap).
package com.autonavi.minimap.ajx3.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class SnapshotUtil {

    /** The view drawn into a bitmap of its size (1x1 when it has no size yet). */
    public static Bitmap getSnapShotByView(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
