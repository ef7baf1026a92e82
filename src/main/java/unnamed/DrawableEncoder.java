/*
 * Lets Glide write BitmapDrawable resources to a file by unwrapping each drawable's Bitmap and
 * handing it to a wrapped Bitmap encoder, which decides both the encode strategy and the actual
 * output.
 */
package unnamed;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.File;

public class DrawableEncoder implements ResourceEncoder<BitmapDrawable> {
    /**
     * Passed to every BitmapResource built in encode, so each wrapper is tied to the pool the
     * caller supplied.
     */
    public final BitmapPool bitmapPool;
    public final ResourceEncoder<Bitmap> bitmapEncoder;

    public DrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> bitmapEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
    }

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        // The strategy mirrors the bitmap encoder's, so drawables and bare bitmaps are treated
        // alike.
        return bitmapEncoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(@NonNull Resource<BitmapDrawable> resource, @NonNull File file, @NonNull Options options) {
        return bitmapEncoder.encode(
                new BitmapResource(resource.get().getBitmap(), bitmapPool), file, options);
    }
}
