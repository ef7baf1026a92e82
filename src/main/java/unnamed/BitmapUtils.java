package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Loads an annotation image: "file://" or an absolute path from disk, anything else (path://,
 * bundle paths) from the AJX bundle through BitmapLoader. Null when nothing is found.
 */
public class BitmapUtils {
    public static Bitmap loadBitmap(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            return BitmapFactory.decodeFile(path.substring("file://".length()));
        }
        if (path.startsWith("/")) {
            return BitmapFactory.decodeFile(path);
        }
        return BitmapLoader.loadBitmap(context, path, 0);
    }
}
