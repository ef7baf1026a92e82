/*
 * Glide disk cache factory that puts the LRU cache in a named subdirectory of the app's internal
 * cache dir.
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import android.content.Context;

import java.io.File;

public final class ImageDiskCacheFactory extends DiskLruCacheFactory {

  public ImageDiskCacheFactory(final Context context) {
    // 250 MB
    this(context, "image_manager_disk_cache", 262144000L);
  }

  public ImageDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
    super(
        new DiskLruCacheFactory.CacheDirectoryGetter() {
          @Override
          public File getCacheDirectory() {
            // Resolved when Glide asks for the directory. A null cache dir yields null, and a null
            // name uses the cache dir itself.
            File cacheDirectory = context.getCacheDir();
            if (cacheDirectory == null) {
              return null;
            }
            if (diskCacheName != null) {
              return new File(cacheDirectory, diskCacheName);
            }
            return cacheDirectory;
          }
        },
        diskCacheSize);
  }
}
