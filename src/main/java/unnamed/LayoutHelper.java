package unnamed;

import android.app.Activity;

import com.autonavi.minimap.ajx3.util.ImmersiveStatusBarUtil;

/** Layout offsets of the immersive main screen. */
public class LayoutHelper {

    /** The space taken by the status bar at the top, which content under it must skip. */
    public static int getTopInset(Activity activity) {
        // Not cached; ImmersiveStatusBarUtil is asked on every call.
        return ImmersiveStatusBarUtil.getStatusBarHeight(activity);
    }
}
