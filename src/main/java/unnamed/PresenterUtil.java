/*
 * Returns the map holder of a MapActivity, and null for any other activity, null included.
 */
package unnamed;

import android.app.Activity;

public class PresenterUtil {
    public static final MapModeManager getPresenter(Activity activity) {
        if (activity instanceof MapActivity) {
            return ((MapActivity) activity).getMapHolder();
        }
        return null;
    }
}
