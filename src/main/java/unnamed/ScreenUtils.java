package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** dp to pixels by the context's density (the system's when there is no context). */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        // Rounded to the nearest pixel: 10 dp at density 2.75 gives 27.5, so 28.
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
