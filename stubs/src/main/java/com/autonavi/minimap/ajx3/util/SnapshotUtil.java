// Stands in for the AJX engine's view snapshot helper (com.autonavi.minimap.ajx3.util.SnapshotUtil).
package com.autonavi.minimap.ajx3.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class SnapshotUtil {
    private SnapshotUtil() {
    }

    /** The view drawn into a bitmap of its laid-out size, or null for a view of no size. */
    public static Bitmap getSnapShotByView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
