package unnamed;

import android.util.DisplayMetrics;

import com.valdevia.global.AMapAppGlobal;

/**
 * Screen helpers for views drawn by AJX pages.
 */
public final class DomViewUtil {

    private DomViewUtil() {
    }

    /** The screen size in pixels as {height, width}. */
    public static int[] getScreenSize() {
        DisplayMetrics dm = AMapAppGlobal.getApplication().getResources().getDisplayMetrics();
        return new int[] {dm.heightPixels, dm.widthPixels};
    }
}
