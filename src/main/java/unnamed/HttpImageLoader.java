package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.image.PictureParams;
import com.autonavi.minimap.ajx3.loader.IAjxImageLoader;
import com.autonavi.minimap.ajx3.loader.ImageCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the images of IM messages, whose urls AJX pages write as "im_http://..." or
 * "im_https://...": downloads in the background and answers on the main thread.
 */
public class HttpImageLoader implements IAjxImageLoader {
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpImageLoader(Context context) {
        this.context = context;
    }

    /** "im_https://h/a.png" gives "https://h/a.png"; other urls stay. */
    public static String toHttpUrl(String url) {
        return url != null && url.startsWith("im_") ? url.substring(3) : url;
    }

    @Override
    public void loadImage(View view, IAjxContext ajxContext, PictureParams params, final ImageCallback callback) {
        final String url = toHttpUrl(params.url);
        BackgroundExecutor.getInstance().execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                Logger4.log("HttpImageLoader", "load failed: " + url);
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (result != null) {
                    callback.onBitmapLoaded(result);
                } else {
                    callback.onBitmapFailed(null);
                }
            });
        });
    }
}
