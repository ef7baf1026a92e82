/*
 * Glide encoder that copies an InputStream into a file through a byte buffer borrowed from the
 * shared ArrayPool. It returns true only when the whole stream was written and the file closed.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamToFileEncoder implements Encoder<InputStream> {
    public final ArrayPool arrayPool;

    public StreamToFileEncoder(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean encode(@NonNull InputStream source, @NonNull File file, @NonNull Options options) {
        FileOutputStream fos = null;
        // 65536 bytes (64 KiB). The borrowed buffer must go back to the pool, which the finally
        // block does on every path.
        byte[] buffer = arrayPool.get(65536, byte[].class);
        boolean success = false;
        try {
            fos = new FileOutputStream(file);
            int read;
            // Copies until read returns -1; the source stream itself is left open for the caller.
            while ((read = source.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            fos.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", Log.DEBUG);
            success = false;
        } finally {
            // Closes the file stream when the copy stopped early on an IOException; a close error
            // here is ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            arrayPool.put(buffer);
        }

        return success;
    }
}
