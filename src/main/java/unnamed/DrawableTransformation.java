/*
 * Applies a Bitmap transformation to a Drawable. The drawable is converted to a pooled Bitmap
 * resource with BitmapConverter and transformed, and any new bitmap is wrapped back as a
 * BitmapDrawable resource. When conversion fails, isRequired decides between throwing and passing
 * the original through. Equality, hash and disk cache key come from the wrapped transformation
 * alone.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * An {@link Transformation} for {@link Drawable}s that wraps a {@link Transformation} for
 * {@link Bitmap}s.
 */
public class DrawableTransformation implements Transformation<Drawable> {
  public final Transformation<Bitmap> bitmapTransformation;
  /**
   * When true, a drawable that cannot become a Bitmap raises IllegalArgumentException instead of
   * being returned unchanged.
   */
  public final boolean isRequired;

  public DrawableTransformation(Transformation<Bitmap> bitmapTransformation, boolean isRequired) {
    this.bitmapTransformation = bitmapTransformation;
    this.isRequired = isRequired;
  }

  @NonNull
  @Override
  public Resource<Drawable> transform(
      @NonNull Context context, @NonNull Resource<Drawable> resource, int outWidth, int outHeight) {
    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();

    Drawable drawable = resource.get();
    Resource<Bitmap> bitmapResource = BitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);

    if (bitmapResource != null) {
      Resource<Bitmap> transformed = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
      // A different resource means a new bitmap was produced and becomes the result; the same one
      // means nothing changed, so the converted intermediate is recycled and the original drawable
      // resource is returned.
      if (!transformed.equals(bitmapResource)) {
        return toDrawableResource(context, transformed);
      } else {
        transformed.recycle();
      }
    } else {
      if (isRequired) {
        throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
      } else {
        return resource;
      }
    }

    return resource;
  }

  public final Resource<Drawable> toDrawableResource(Context context, Resource<Bitmap> bitmapResource) {
    // The double cast widens the BitmapDrawable resource to Resource<Drawable>; the drawable
    // itself is created only when the resource is read.
    return (Resource<Drawable>) (Resource<? extends Drawable>) LazyBitmapDrawableResource.obtain(context.getResources(), bitmapResource);
  }

  public Transformation<BitmapDrawable> asBitmapTransformation() {
    // The cast here is safe. If we were given a BitmapDrawable, we'll get a BitmapDrawable out.
    return (Transformation<BitmapDrawable>) (Transformation<?>) this;
  }

  @Override
  public boolean equals(Object o) {
    // isRequired is ignored, so wrappers around equal bitmap transformations compare equal even if
    // only one is required.
    if (o instanceof DrawableTransformation) {
      DrawableTransformation other = (DrawableTransformation) o;
      return bitmapTransformation.equals(other.bitmapTransformation);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return bitmapTransformation.hashCode();
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    bitmapTransformation.updateDiskCacheKey(messageDigest);
  }
}
