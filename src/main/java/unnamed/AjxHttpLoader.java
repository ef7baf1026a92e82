package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.autonavi.minimap.ajx3.image.PictureParams;
import com.autonavi.minimap.ajx3.loader.AjxLoadExecutor;
import com.autonavi.minimap.ajx3.loader.ImageCallback;
import com.autonavi.minimap.ajx3.loader.action.AjxHttpLoadAction;

import java.io.InputStream;

/**
 * Loads http(s) images of AJX pages: downloads in the background with {@link PicassoDownloader}
 * and answers on the main thread. It keeps the app's image executor, which loads bundle images.
 */
public class AjxHttpLoader implements AjxHttpLoadAction {
    public final AjxLoadExecutor executor;
    public final PicassoDownloader downloader = new PicassoDownloader();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AjxHttpLoader(AjxLoadExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void loadImage(Context context, PictureParams params, final ImageCallback callback) {
        load(downloader, mainHandler, params.url, callback);
    }

    /** Downloads url in the background and answers the callback on the main thread. */
    public static void load(PicassoDownloader downloader, Handler mainHandler, final String url, final ImageCallback callback) {
        // Network and decoding run off the main thread; the callback is always answered on the
        // main thread.
        BackgroundExecutor.getInstance().execute(() -> {
            Bitmap bitmap = null;
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream in = downloader.load(Uri.parse(url), 0)) {
                // decodeStream returns null for data that is not an image, which also ends in
                // onBitmapFailed.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Logger4.log("AjxHttpLoader", "load failed: " + url);
            }
            // The bitmap is copied to a final local so the posted lambda can capture it.
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (result != null) {
                    callback.onBitmapLoaded(result);
                } else {
                    // No cause is passed to the failure callback.
                    callback.onBitmapFailed(null);
                }
            });
        });
    }
}
