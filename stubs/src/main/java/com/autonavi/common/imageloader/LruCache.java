// Stand-in for the map app's internal image loader (com.autonavi.common.imageloader): its bitmap memory cache.
package com.autonavi.common.imageloader;

import android.graphics.Bitmap;

public class LruCache {
    private final android.util.LruCache<String, Bitmap> cache;

    /** maxSize in bytes of bitmap memory. */
    public LruCache(int maxSize) {
        cache = new android.util.LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void set(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }

    /** Drops every entry whose key starts with the uri (all sizes of one image). */
    public void clearKeyUri(String keyUri) {
        for (String key : cache.snapshot().keySet()) {
            if (key.startsWith(keyUri)) {
                cache.remove(key);
            }
        }
    }

    public int maxSize() {
        return cache.maxSize();
    }

    public int size() {
        return cache.size();
    }
}
