/*
 * Contract for a bitmap pool: callers return bitmaps with put, fetch them by size and config, and
 * trim or clear the pool under memory pressure.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {
  void trimMemory(int level);

  void clearMemory();

  void put(Bitmap bitmap);

  @NonNull
  Bitmap getDirty(int width, int height, Bitmap.Config config);

  @NonNull
  Bitmap get(int width, int height, Bitmap.Config config);
}
