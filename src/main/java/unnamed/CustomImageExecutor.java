/*
 * Subclasses the default image executor and overrides both load paths, the callback-based one and
 * the one returning an image, each forwarding its arguments to the parent unchanged, so behaviour
 * currently matches DefaultImageExecutor.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.image.PictureParams;
import com.autonavi.minimap.ajx3.loader.DefaultImageExecutor;
import com.autonavi.minimap.ajx3.loader.ImageCallback;

public class CustomImageExecutor extends DefaultImageExecutor {

    @Override
    public void doLoadImage(
            @NonNull Context context,
            @NonNull PictureParams param,
            @NonNull ImageCallback callback) {
                           // The result arrives through the callback rather than as a return
                           // value.
                           super.doLoadImage( context, param, callback);
    }


    @Override
    public ImageCache.Image doLoadImage(
            @NonNull Context context,
            @NonNull PictureParams param) {
        return super.doLoadImage(context, param);
    }

}
