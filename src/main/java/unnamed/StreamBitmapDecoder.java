/*
 * Decodes bitmaps from input streams for Downsampler. The source is wrapped in a
 * RecyclableBufferedInputStream (a caller's existing one is reused), then an
 * ExceptionCatchingInputStream, then a MarkEnforcingInputStream. ExceptionCheckingCallback shares
 * the buffered and catching streams with decode. Once the bitmap is decoded, the callback rethrows
 * any read error the catching stream recorded. decode closes the catching stream and, if it
 * created the buffer, releases it in finally, whether decoding succeeds or throws.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionCatchingInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes {@link Bitmap Bitmaps} from {@link InputStream InputStreams}.
 */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
  public final Downsampler downsampler;
  public final ArrayPool byteArrayPool;

  /**
   * @param byteArrayPool The pool used when wrapping the input stream in a buffered stream.
   */
  public StreamBitmapDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
    this.downsampler = downsampler;
    this.byteArrayPool = byteArrayPool;
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull Options options) {
    // The options are ignored; only the Downsampler decides whether the stream can be decoded.
    return downsampler.handles(source);
  }

  @Override
  public Resource<Bitmap> decode(
      @NonNull InputStream source, int width, int height, @NonNull Options options)
      throws IOException {
    final RecyclableBufferedInputStream bufferedStream;
    final boolean ownsBufferedStream;
    // Ownership rule: a caller's buffered stream is used as it is and left for the caller to
    // release. A new buffer borrows its array from byteArrayPool and must be released here.
    if (source instanceof RecyclableBufferedInputStream) {
      bufferedStream = (RecyclableBufferedInputStream) source;
      ownsBufferedStream = false;
    } else {
      bufferedStream = new RecyclableBufferedInputStream(source, byteArrayPool);
      ownsBufferedStream = true;
    }

    // Records IOExceptions thrown while reading so they can be rethrown after decoding.
    final ExceptionCatchingInputStream exceptionStream =
        ExceptionCatchingInputStream.obtain(bufferedStream);
    final MarkEnforcingInputStream imageReader = new MarkEnforcingInputStream(exceptionStream);
    final ExceptionCheckingCallback exceptionCheckingCallback =
        new ExceptionCheckingCallback(bufferedStream, exceptionStream);
    try {
      return downsampler.decode(imageReader, width, height, options, exceptionCheckingCallback);
    } finally {
      // Paired with obtain above; closing runs on both the success and the exception path.
      exceptionStream.close();
      if (ownsBufferedStream) {
        // Releases the buffer only when this method created it, so a caller's stream stays usable.
        bufferedStream.release();
      }
    }
  }

  /**
   * Rethrows an {@link IOException IOException} recorded while reading the stream once
   * decoding completes, returning the decoded bitmap to the pool first.
   */
  public static class ExceptionCheckingCallback implements Downsampler.DecodeCallbacks {
    public final RecyclableBufferedInputStream stream;
    public final ExceptionCatchingInputStream exceptionWatcher;

    public ExceptionCheckingCallback(
        RecyclableBufferedInputStream stream,
        ExceptionCatchingInputStream exceptionWatcher) {
      this.stream = stream;
      this.exceptionWatcher = exceptionWatcher;
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled)
        throws IOException {
      // A read error recorded by the catching stream takes priority over a decoded result. The
      // bitmap goes back to the pool, so it is reused rather than returned, and the error is
      // thrown to the caller of decode.
      IOException exception = exceptionWatcher.getException();
      if (exception != null) {
        if (downsampled != null) {
          bitmapPool.put(downsampled);
        }
        throw exception;
      }
    }

    @Override
    public void onObtainBounds() {
      // Called by Downsampler after it reads the image bounds; it delegates to fixMarkLimit on the
      // shared buffered stream.
      stream.fixMarkLimit();
    }
  }
}
