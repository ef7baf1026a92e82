/*
 * Decodes an ImageDecoder.Source into a Bitmap on Android 9 (API 28) and up, and wraps it in a
 * BitmapResource so the image loader can manage it. Sizing is left to the listener handed to
 * ImageDecoder. The resource is tied to a BitmapPoolAdapter, Glide's pool that keeps no bitmaps,
 * so bitmaps are not reused across decodes.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.ImageDecoderResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.IOException;

/**
 * An {@link ImageDecoderSourceDecoder} that creates {@link Bitmap}s from {@link
 * android.graphics.ImageDecoder.Source ImageDecoder.Source} representations of resources or data.
 */
@RequiresApi(Build.VERSION_CODES.P)
public final class ImageDecoderBitmapDecoder extends ImageDecoderResourceDecoder<Bitmap> {

    /**
     * Glide's BitmapPoolAdapter keeps nothing, so a bitmap returned when the resource is released
     * is not kept for later decodes.
     */
    public final BitmapPool bitmapPool = new BitmapPoolAdapter();

    @Override
    public Resource<Bitmap> decode(
            ImageDecoder.Source source,
            int width,
            int height,
            ImageDecoder.OnHeaderDecodedListener listener)
            throws IOException {
        // The requested width and height are not handed to ImageDecoder; any resizing depends on
        // what the given listener sets on the decoder.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);
        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            String message =
                    "Decoded ["
                            + bitmap.getWidth()
                            + ""
                            + bitmap.getHeight()
                            + "] for ["
                            + width
                            + ""
                            + height
                            + "]";
        }
        // The BitmapResource returns this bitmap to bitmapPool when the resource is recycled.
        return new BitmapResource(bitmap, bitmapPool);
    }
}
