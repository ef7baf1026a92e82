package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Bitmaps of annotation images and rendered icons by path or cache key (null is not stored). */
public class BitmapCache {
    public final LruCache<String, Bitmap> cache = new LruCache<>(64);

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
