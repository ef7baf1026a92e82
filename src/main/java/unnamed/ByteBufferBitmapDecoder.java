/*
 * Glide decoder that turns a ByteBuffer into a Bitmap resource by delegating to a Downsampler:
 * handles asks the Downsampler whether it supports the buffer's image format, and decode wraps the
 * buffer as an InputStream and passes the requested width, height and options through unchanged.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ByteBufferUtil;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {

	public final Downsampler downsampler;

	public ByteBufferBitmapDecoder(Downsampler downsampler) {
		this.downsampler = downsampler;
	}

	@Override
	public Resource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) throws IOException {
		InputStream is = ByteBufferUtil.toStream(source);
		return this.downsampler.decode(is, width, height, options);
	}

	@Override
	public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
		return this.downsampler.handles(source);
	}
}
