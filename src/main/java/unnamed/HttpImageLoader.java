package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.image.PictureParams;
import com.autonavi.minimap.ajx3.loader.IAjxImageLoader;
import com.autonavi.minimap.ajx3.loader.ImageCallback;

/**
 * Loads the images of IM messages, whose urls AJX pages write as "im_http://..." or
 * "im_https://...": downloads in the background and answers on the main thread.
 */
public class HttpImageLoader implements IAjxImageLoader {
    public final Context context;
    /**
     * The handler is bound to the main looper, so the loader can be built on any thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpImageLoader(Context context) {
        this.context = context;
    }

    /** "im_https://h/a.png" gives "https://h/a.png"; other urls stay. */
    public static String toHttpUrl(String url) {
        // Any url starting "im_" loses those three characters, not only im_http(s). null stays
        // null.
        return url != null && url.startsWith("im_") ? url.substring(3) : url;
    }

    @Override
    public void loadImage(View view, IAjxContext ajxContext, PictureParams params, final ImageCallback callback) {
        // Each load uses a new PicassoDownloader.
        AjxHttpLoader.load(new PicassoDownloader(), mainHandler, toHttpUrl(params.url), callback);
    }
}
