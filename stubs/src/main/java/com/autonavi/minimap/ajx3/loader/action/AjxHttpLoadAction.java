// Stand-in for the AJX engine's loader of http(s) images.
package com.autonavi.minimap.ajx3.loader.action;

import android.content.Context;

import com.autonavi.minimap.ajx3.image.PictureParams;
import com.autonavi.minimap.ajx3.loader.ImageCallback;

public interface AjxHttpLoadAction {
    void loadImage(Context context, PictureParams params, ImageCallback callback);
}
