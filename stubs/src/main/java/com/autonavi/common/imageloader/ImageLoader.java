// Stand-in for the map app's internal image loader (com.autonavi.common.imageloader): one shared memory cache.
package com.autonavi.common.imageloader;

import android.content.Context;

public class ImageLoader {
    private static ImageLoader instance;
    private final LruCache memoryCache;

    private ImageLoader(Context context) {
        memoryCache = new LruCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
    }

    public static synchronized ImageLoader with(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public LruCache getMemoryCache() {
        return memoryCache;
    }
}
