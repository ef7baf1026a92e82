/*
 * Declares how images are put into an ImageView: from a Uri, an Android resource id or a path
 * string. Some Uri variants also take a width and height, or a width with a placeholder or
 * fallback Drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadUri(Context context, ImageView imageView, Uri uri);

    void loadUriSized(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadUriWithPlaceholder(Context context, int width, Drawable drawable, ImageView imageView, Uri uri);

    void loadUriResized(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadResourceId(Context context, ImageView imageView, Integer resId);

    void loadPath(Context context, ImageView imageView, String path);

    void loadUriWithFallback(Context context, int width, Drawable fallbackDrawable, ImageView imageView, Uri uri);
}
