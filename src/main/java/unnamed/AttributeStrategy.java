/*
 * Pools bitmaps by exact width, height and config. Both put and get turn those three attributes
 * into a Key drawn from one shared KeyPool, and use that key to index an LruGroupCache, so get
 * only matches a bitmap whose three key fields are all equal. removeLast leaves the eviction order
 * to that cache, and getSize reports the byte size from Glide's Util. Keys are reused objects, so
 * equality and hashing come from their fields, not from identity.
 */
package unnamed;

import com.bumptech.glide.util.Util;


import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

/**
 * A {@link LruPoolStrategy} that treats {@link Bitmap Bitmaps} with equal width, height and
 * {@link Bitmap.Config} as interchangeable.
 */
public class AttributeStrategy implements LruPoolStrategy {
  /**
   * Hands out reusable Key objects so each put or get need not build a new one; Key.offer gives a
   * key back to this same pool.
   */
  public final KeyPool keyPool = new KeyPool();
  public final LruGroupCache<Key, Bitmap> groupedMap = new LruGroupCache<>();

  @Override
  public void put(Bitmap bitmap) {
    Key key = keyPool.get(
        bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

    groupedMap.put(key, bitmap);
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    Key key = keyPool.get(width, height, config);
    // A new key with equal fields still finds the entry stored under the key built at put time,
    // because lookup goes through equals and hashCode below.
    return groupedMap.get(key);
  }

  @Override
  public int getSize(Bitmap bitmap) {
    return Util.getBitmapByteSize(bitmap);
  }

  @Override
  public Bitmap removeLast() {
    return groupedMap.removeLast();
  }

  @Override
  public String logBitmap(Bitmap bitmap) {
    return bitmapToString(bitmap);
  }

  @Override
  public String logDimensions(int width, int height, Bitmap.Config config) {
    return dimensionsToString(width, height, config);
  }

  public static String bitmapToString(Bitmap bitmap) {
    return dimensionsToString(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
  }

  public static String dimensionsToString(int width, int height, Bitmap.Config config) {
    // For example, width 100, height 50 and ARGB_8888 give "[100x50], ARGB_8888".
    return "[" + width + "x" + height + "], " + config;
  }

  @Override
  public String toString() {
    return "AttributeStrategy:\n  " + groupedMap;
  }

  @VisibleForTesting
  public static class KeyPool extends Pool<Key> {

    public Key get(int width, int height, Bitmap.Config config) {
      Key result = take();
      // init overwrites all three fields, so nothing from an earlier use of a reused key carries
      // over into this lookup.
      result.init(width, height, config);
      return result;
    }

    @Override
    public Key create() {
      return new Key(this);
    }
  }

  @VisibleForTesting
  public static class Key implements Poolable {
    public final KeyPool keyPool;
    public int width;
    public int height;
    public Bitmap.Config config;

    public Key(KeyPool keyPool) {
      this.keyPool = keyPool;
    }

    public void init(int width, int height, Bitmap.Config config) {
      this.width = width;
      this.height = height;
      this.config = config;
    }

    @Override
    public void offer() {
      keyPool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof Key) {
        Key other = (Key) o;
        return width == other.width
            && height == other.height
            && config == other.config;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = width;
      result = 31 * result + height;
      // A null config hashes as 0, which matches equals treating two null configs as equal; for
      // example width 2, height 3 and null config give 31 * 2 + 3 = 65.
      result = 31 * result + (config != null ? config.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return dimensionsToString(width, height, config);
    }
  }
}
