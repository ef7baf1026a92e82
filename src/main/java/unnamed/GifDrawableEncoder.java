/*
 * Glide encoder that writes a GifDrawable's original encoded bytes to a cache file instead of
 * re-encoding its frames.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawableEncoder implements ResourceEncoder<GifDrawable> {

  @NonNull
  @Override
  public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
    // SOURCE tells Glide to store the unmodified source data for this resource.
    return EncodeStrategy.SOURCE;
  }

  @Override
  public boolean encode(@NonNull Resource<GifDrawable> resource, @NonNull File file, @NonNull Options options) {
    GifDrawable drawable = resource.get();
    try {
      // The drawable's buffer holds the GIF bytes. On IOException, encode returns false, so the
      // caller sees the write failed.
      ByteBufferUtil.toFile(drawable.getBuffer(), file);
      return true;
    } catch (IOException e) {
      Log.isLoggable("GifEncoder", Log.WARN);
    }
    return false;
  }
}
