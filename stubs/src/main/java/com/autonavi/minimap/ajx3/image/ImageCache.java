// Stand-in for the AJX engine's image cache: entries, and pre-loading a picture (a file path) into memory.
package com.autonavi.minimap.ajx3.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.loader.ImageCallback;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

public class ImageCache {
    private static ImageCache instance;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static class Image {
        public Bitmap bitmap;
        public GifDrawable gif;
        public String realUrl;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** Loads the picture once (later calls answer from memory); a path that can't be read fails. */
    public void preLoad(IAjxContext context, String url, ImageCallback callback) {
        Bitmap bitmap;
        synchronized (bitmaps) {
            bitmap = bitmaps.get(url);
            if (bitmap == null && url != null) {
                String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
                bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    bitmaps.put(url, bitmap);
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap);
        } else {
            callback.onBitmapFailed(null);
        }
    }
}
