package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valdevia.global.AMapAppGlobal;

/**
 * Downloads the picture at the first url off the main thread and saves it to the gallery. The
 * result is true when the picture was saved, false for an empty url, a failed download, bytes
 * that are no picture, or a gallery that refused it.
 */
public class SaveImageAsyncTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... urls) {
        // Only the first url is used.
        String url = urls == null || urls.length == 0 ? null : urls[0];
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // A null byte array or any exception while downloading or saving ends as false.
            byte[] bytes = ImageUtils.downloadBytes(url);
            // decodeByteArray gives null for bytes that are no picture.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return false;
            }
            return ImageUtils.saveBitmapToGallery(AMapAppGlobal.getApplication(), bitmap);
        } catch (Exception e) {
            return false;
        }
    }
}
