package unnamed;

import android.widget.ImageView;

/** How the image picker loads its thumbnails (ImageLoaderImpl). */
public interface ImageLoader2 {
    void loadWithPlaceholder(ImageView view, String uri);

    void loadWithError(ImageView view, String uri);

    void loadWithoutOptions(ImageView view, String uri);

    void clearCache();
}
