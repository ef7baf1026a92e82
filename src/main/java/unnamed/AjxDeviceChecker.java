package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Tells whether the device is too weak for the AJX offline bundle work: fewer CPU cores than
 * asked, or the system reports low RAM.
 */
public class AjxDeviceChecker {
    /** The core count below which a device counts as low-end. */
    public static final int MIN_CORES = 4;

    public static boolean check(Context context) {
        return check(MIN_CORES, context);
    }

    /** True when the device has fewer than minCores cores or is a low-RAM device. */
    public static boolean check(int minCores, Context context) {
        // The core count is checked first because it needs no system service. With enough cores,
        // the low-RAM flag decides.
        if (Runtime.getRuntime().availableProcessors() < minCores) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as not low-RAM.
        return am != null && am.isLowRamDevice();
    }
}
