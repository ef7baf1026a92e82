package unnamed;

import android.widget.ImageView;

/**
 * The image picker's loader: shows a picture (a path or url) in an ImageView, and drops the
 * loader's memory cache.
 */
public interface PickerImageLoader {

    /** Shows the picture with a placeholder while it loads and an error picture if it fails. */
    void loadWithPlaceholder(ImageView view, String uri);

    /** Shows the picture, bypassing the memory cache, with an error picture if it fails. */
    void loadWithError(ImageView view, String uri);

    /**
     * Unlike the other two loads, this one asks for neither a placeholder nor an error picture.
     */
    void loadWithoutOptions(ImageView view, String uri);

    void clearCache();
}
