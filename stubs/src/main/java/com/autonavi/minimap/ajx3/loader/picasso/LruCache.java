// Stand-in for the AJX engine's bitmap memory cache (its Picasso fork): least recently used, bounded in bytes.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.graphics.Bitmap;

public class LruCache implements Cache<Bitmap> {
    private final android.util.LruCache<String, Bitmap> map;

    public LruCache(int maxBytes) {
        map = new android.util.LruCache<String, Bitmap>(Math.max(1, maxBytes)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getAllocationByteCount();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return map.get(key);
    }

    @Override
    public void set(String key, Bitmap value) {
        map.put(key, value);
    }

    @Override
    public void clear() {
        map.evictAll();
    }

    @Override
    public void clearKeyUri(String keyUri) {
        for (String key : map.snapshot().keySet()) {
            if (key.startsWith(keyUri)) {
                map.remove(key);
            }
        }
    }

    @Override
    public int maxSize() {
        return map.maxSize();
    }

    @Override
    public int size() {
        return map.size();
    }
}
