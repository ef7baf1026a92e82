/*
 * Receives a bitmap together with a boolean success flag.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, boolean success);
}
