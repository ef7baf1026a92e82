package unnamed;

import android.content.Context;
import android.graphics.Paint;

/** Sizes for views: density-independent pixels to pixels, text widths. */
public class TextMeasurer {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
        // is 4.5, and 4.5 + 0.5 = 5.0 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int measureWidth(Paint paint, String text) {
        // Rounds up so the whole text fits. A null text is 0 wide.
        return text == null ? 0 : (int) Math.ceil(paint.measureText(text));
    }
}
