// Stand-in for the AJX engine's default image loader: decodes images from the bundle files (assets).
package com.autonavi.minimap.ajx3.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.image.PictureParams;

public class AjxBundleImageLoader implements IAjxImageLoader {
    @Override
    public void loadImage(View view, IAjxContext context, PictureParams params, ImageCallback callback) {
        byte[] data = AjxFileInfo.getFileDataByPath(params.url);
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap);
        } else {
            callback.onBitmapFailed(null);
        }
    }
}
