/*
 * Loads images into ImageViews through Glide, using one of two RequestOptions built once in the
 * constructor and reused for every request, and can clear Glide's memory cache.
 */
package unnamed;

import android.widget.ImageView;

import com.autonavi.minimap.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.valdevia.global.AMapAppGlobal;

public class ImageLoaderImpl implements PickerImageLoader {

  public RequestOptions placeholderOptions;
  public RequestOptions errorOptions;

  public ImageLoaderImpl() {

    // Center-cropped, unanimated, decoded as RGB_565 (no alpha, half the memory of ARGB_8888),
    // with default and error drawables.
    placeholderOptions =
        new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.drawable.icon_image_default)
            .error(R.drawable.icon_image_error);

    // Skips the memory cache so each load decodes again; only an error drawable is set.
    errorOptions =
        new RequestOptions().skipMemoryCache(true).error(R.drawable.icon_image_error);
  }

  @Override
  public void loadWithPlaceholder(ImageView view, String uri) {
    Glide.with(view.getContext()).load(uri).apply(placeholderOptions).into(view);
  }

  @Override
  public void loadWithError(ImageView view, String uri) {
    Glide.with(view.getContext()).load(uri).apply(errorOptions).into(view);
  }

  @Override
  public void loadWithoutOptions(ImageView view, String uri) {
  }

  @Override
  public void clearCache() {
    // Clears just the memory cache through the application context; Glide's disk cache is left as
    // it is.
    Glide.get(AMapAppGlobal.getApplication()).clearMemory();
  }
}
