/*
 * Adapts an Encoder, together with its data and options, into a DiskCache.Writer. The disk cache
 * supplies the target file to write, and the encoder's boolean result reports whether the entry
 * was written.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import androidx.annotation.NonNull;

import java.io.File;

public class DataCacheWriter<DataType> implements DiskCache.Writer {
  public final Encoder<DataType> encoder;
  public final DataType data;
  public final Options options;

  public DataCacheWriter(Encoder<DataType> encoder, DataType data, Options options) {
    this.encoder = encoder;
    this.data = data;
    this.options = options;
  }

  @Override
  public boolean write(@NonNull File file) {
    // The same data and options are reused on every call, so one writer can be asked to write more
    // than once.
    return encoder.encode(data, file, options);
  }
}
