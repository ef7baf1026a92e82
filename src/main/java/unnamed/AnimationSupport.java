package unnamed;

import android.os.Build;

/** Whether views can be animated by property (View.animate(), API 12 and up). */
public final class AnimationSupport {
    private AnimationSupport() {
    }

    /**
     * False on API 11 and lower, where View.animate() is not available.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
