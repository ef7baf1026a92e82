/*
 * Returns the full physical screen size of an activity's display in pixels, system bars included.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;

public class DisplayUtils {

    public static Point getRealScreenSize(Activity activity) {
        Point point = new Point();
        // From API level 30 (R) the activity's own display is used; older levels go through the
        // window manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.getDisplay().getRealSize(point);
        } else {
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        }
        return point;
    }

}
