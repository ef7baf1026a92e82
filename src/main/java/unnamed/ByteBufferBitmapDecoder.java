package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Wraps the buffer as a stream for the Downsampler. Whether a buffer is supported is decided by
 * the Downsampler.
 */
public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {

	public final Downsampler downsampler;

	public ByteBufferBitmapDecoder(Downsampler downsampler) {
		this.downsampler = downsampler;
	}

	@Override
	public Resource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options3 options) throws IOException {
		InputStream is = ByteBufferUtil.toInputStream(source);
		return this.downsampler.decode(is, width, height, options);
	}

	@Override
	public boolean handles(@NonNull ByteBuffer source, @NonNull Options3 options) {
		return this.downsampler.handles(source);
	}
}
