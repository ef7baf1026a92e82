package unnamed;

import android.graphics.Bitmap;

/** How a bitmap pool keeps and finds its bitmaps (AttributeStrategy: by size and config). */
public interface LruPoolStrategy {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    /**
     * Removes the bitmap the strategy counts as last, to shrink the pool.
     */
    Bitmap removeLast();

    String logBitmap(Bitmap bitmap);

    String logDimensions(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);
}
