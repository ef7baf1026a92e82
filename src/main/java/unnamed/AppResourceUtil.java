/*
 * Gives static access to the application's resources and strings through AMapAppGlobal, and
 * renders a view into a bitmap at a requested size. The snapshot method measures and lays out the
 * view before capturing it, so a view that was never attached to a window still has bounds to draw
 * into.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.util.SnapshotUtil;
import com.valdevia.global.AMapAppGlobal;

public class AppResourceUtil {
    public static Resources getResources() {
        return AMapAppGlobal.getApplication().getResources();
    }

    public static String getString(int resId) {
        return AMapAppGlobal.getApplication().getString(resId);
    }

    /**
     * Returns null for a null view; width and height are dip values, converted to pixels before
     * measuring.
     */
    public static Bitmap getViewSnapshot(View view, int width, int height) {
        if (view == null) {
            return null;
        }
        // The pixel values are passed to measure() as exact MeasureSpec.makeMeasureSpec specs; they also
        // serve as the layout bounds.
        int widthMeasureSpec = DimensionUtils.dipToPixel(width);
        int heightMeasureSpec = DimensionUtils.dipToPixel(height);
        view.measure(View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightMeasureSpec, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, widthMeasureSpec, heightMeasureSpec);
        return SnapshotUtil.getSnapShotByView(view);
    }
}
