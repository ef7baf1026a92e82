/*
 * Reports the display's full pixel width and height to the AJX engine, reading the display metrics
 * again on every call so that a rotation or size change shows up in the next answer.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import com.autonavi.minimap.ajx3.widget.AjxViewSizeProvider;

/** Tells the AJX engine the size pages fill: the whole screen, read when asked. */
public class ViewSizeHelper implements AjxViewSizeProvider.IViewSizeProvider {
    public final Context context;

    public ViewSizeHelper(Context context) {
        // The application context is kept when there is one, so the helper holds no activity; the
        // screen metrics are the same from either.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ViewSizeHelper create(Context context) {
        return new ViewSizeHelper(context);
    }

    @Override
    public int getViewWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public int getViewHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
