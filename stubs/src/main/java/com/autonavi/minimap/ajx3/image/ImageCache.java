// Stand-in for the AJX engine's image cache entry.
package com.autonavi.minimap.ajx3.image;

import android.graphics.Bitmap;

import pl.droidsonroids.gif.GifDrawable;

public class ImageCache {
    public static class Image {
        public Bitmap bitmap;
        public GifDrawable gif;
        public String realUrl;
    }
}
