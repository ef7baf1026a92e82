package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Draws one station annotation (MarkerOptions2) into a bitmap. The charging renderer names the
 * call render, the petrol one createBitmap; each implements one and the other hands on to it.
 */
public interface StationIconRenderer {
    /**
     * Implementations must override at least one; with neither, each default calls the other until
     * the stack overflows.
     */
    default Bitmap render(Context context, MarkerOptions2 options) {
        return createBitmap(context, options);
    }

    default Bitmap createBitmap(Context context, MarkerOptions2 options) {
        return render(context, options);
    }
}
