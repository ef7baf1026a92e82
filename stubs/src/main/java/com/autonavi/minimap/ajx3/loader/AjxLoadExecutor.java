// Stand-in for the AJX engine's image load executor contract.
package com.autonavi.minimap.ajx3.loader;

import android.content.Context;

import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.image.PictureParams;

public interface AjxLoadExecutor {
    void doLoadImage(Context context, PictureParams param, ImageCallback callback);

    ImageCache.Image doLoadImage(Context context, PictureParams param);
}
