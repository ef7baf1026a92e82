// Stand-in for the AJX engine's drawable maker: a bitmap at the density of its image size.
package com.autonavi.minimap.ajx3.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class PictureFactory {
    /** imageSize is the @Nx scale the image was made for (0 = as the screen). */
    public static Drawable edit(Context context, Bitmap bitmap, PictureParams params) {
        if (params != null && params.imageSize > 0) {
            bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT * params.imageSize);
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }
}
