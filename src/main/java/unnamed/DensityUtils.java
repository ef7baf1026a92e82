/*
 * Converts dp to whole pixels with the system density, rounded to nearest.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtils {
    public static int dpToPx(float dp) {
        return (int)(0.5F + Resources.getSystem().getDisplayMetrics().density * dp);
    }
}
