// Stand-in for the AJX engine's image loader of one url scheme.
package com.autonavi.minimap.ajx3.loader;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.image.PictureParams;

public interface IAjxImageLoader {
    void loadImage(View view, IAjxContext context, PictureParams params, ImageCallback callback);
}
