// Stand-in for the AJX engine's default image executor: decodes bundle images (see AjxFileInfo) on the caller's thread.
package com.autonavi.minimap.ajx3.loader;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.image.PictureParams;

public class DefaultImageExecutor implements AjxLoadExecutor {
    @Override
    public void doLoadImage(Context context, PictureParams param, ImageCallback callback) {
        ImageCache.Image image = doLoadImage(context, param);
        if (image != null) {
            callback.onBitmapLoaded(image.bitmap);
        } else {
            callback.onBitmapFailed(null);
        }
    }

    /** The decoded image, or null when the file is missing or is no image. */
    @Override
    public ImageCache.Image doLoadImage(Context context, PictureParams param) {
        byte[] data = AjxFileInfo.getFileDataByPath(param.url);
        if (data == null) {
            return null;
        }
        ImageCache.Image image = new ImageCache.Image();
        image.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        image.realUrl = param.url;
        return image.bitmap == null ? null : image;
    }
}
