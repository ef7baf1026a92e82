package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.IOException;

/**
 * Writes the drawable's bytes to the file as they are.
 */
public class GifDrawableEncoder implements ResourceFileEncoder<GifDrawable> {

  @NonNull
  @Override
  public EncodeStrategy getEncodeStrategy(@NonNull Options3 options) {
    return EncodeStrategy.SOURCE;
  }

  @Override
  public boolean encode(@NonNull Resource<GifDrawable> resource, @NonNull File file, @NonNull Options3 options) {
    GifDrawable drawable = resource.get();
    try {
      ByteBufferFiles.writeToFile(drawable.c(), file);
      return true;
    } catch (IOException e) {
      Log.isLoggable("GifEncoder", Log.WARN);
    }
    return false;
  }
}
