package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.autonavi.common.imageloader.LruCache;
import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.loader.picasso.Cache;

/**
 * Adapts a bitmap LruCache to the image Cache interface; only bitmaps are stored, so gif data is
 * lost.
 */
public class LruImageCacheAdapter implements Cache<ImageCache.Image>{
    public LruCache cache;

    public LruImageCacheAdapter(@NonNull LruCache cache){
        this.cache = cache;
    }

    /**
     * Get the Image with the uri as the key.
     *
     * @param realUrl The uri of the Image.
     * @return The Image. null may be returned if can't find the Image with the given uri in the cache.
     */
    @Override
    public ImageCache.Image get(String realUrl) {
        // A hit yields a new Image wrapper each call, with gif always null.
        Bitmap bitmap = cache.get(realUrl);
        if (bitmap != null) {
            ImageCache.Image image = new ImageCache.Image();
            image.bitmap = bitmap;
            image.realUrl = realUrl;
            image.gif = null;
            return image;
        }
        return null;
    }

    /**
     * Add the Image's bitmap to the cache with the uri as the key.
     *
     * @param uri   The uri of the Image.
     * @param value The Image to add into the cache.
     */
    @Override
    public void set(String uri, ImageCache.Image value) {
        // Null images and images without a bitmap are ignored, leaving any existing entry in
        // place.
        if(value != null && value.bitmap != null) {
            cache.set(uri,value.bitmap);
        }
    }

    /**
     * Clear the underlying cache.
     */
    @Override
    public void clear() {
        cache.clear();
    }

    @Override
    public void clearKeyUri(String keyUri) {
        cache.clearKeyUri(keyUri);
    }

    /**
     * Get the maximum size of the underlying cache.
     *
     * @return The maximum size of the cache.
     */
    @Override
    public int maxSize() {
       return cache.maxSize();
    }

    /**
     * Get the current size of the underlying cache.
     *
     * @return The current size of the cache.
     */
    @Override
    public int size() {
        return cache.size();
    }
}
