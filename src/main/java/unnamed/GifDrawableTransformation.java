/*
 * Applies a Bitmap transformation to an animated GIF drawable by transforming its first frame once
 * and handing the same transformation to the drawable for its other frames. The drawable is
 * changed in place and the incoming resource is returned. Cache key, equality and hash all come
 * from the wrapped transformation, so two instances over equal bitmap transformations count as the
 * same.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

public class GifDrawableTransformation implements Transformation<GifDrawable> {
    /**
     * Must not be null; transform uses it, and so do the key, equality and hash methods.
     */
    public final Transformation<Bitmap> bitmapTransformation;

    public GifDrawableTransformation(Transformation<Bitmap> bitmapTransformation) {
        Preconditions.checkNotNull(bitmapTransformation);
        this.bitmapTransformation = bitmapTransformation;
    }

    @NonNull
    @Override
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = drawable.getFirstFrame();

        Resource<Bitmap> bitmapResource = new BitmapResource(bitmap, bitmapPool);
        Resource<Bitmap> bitmapResource1 = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // If the wrapped transformation made a new resource, the wrapper around the untransformed
        // first frame is recycled. If it returned the input unchanged, recycling would release the
        // frame that is still in use.
        if (!bitmapResource.equals(bitmapResource1)) {
            bitmapResource.recycle();
        }

        Bitmap firstFrame = bitmapResource1.get();
        // The drawable keeps the transformation for later frames and the transformed first frame,
        // so the same resource can be returned.
        drawable.setFrameTransformation(bitmapTransformation, firstFrame);
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override // java.lang.Object
    public boolean equals(Object stringObject) {
        if (stringObject instanceof GifDrawableTransformation) {
            GifDrawableTransformation transformation = (GifDrawableTransformation) stringObject;
            return bitmapTransformation.equals(transformation.bitmapTransformation);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }
}
