// Stand-in for the map SDK's com.amap.api.maps.model.CrossOverlay: a junction view made from the engine's picture data.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;

public class CrossOverlay extends BaseOverlay {
    public interface GenerateCrossImageListener {
        void onGenerateComplete(Bitmap bitmap, int resultCode);
    }

    private final CrossOverlayOptions options;
    private boolean imageMode;
    private byte[] data;
    private GenerateCrossImageListener listener;

    public CrossOverlay(CrossOverlayOptions options) {
        this.options = options;
    }

    public void setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
    }

    public int setData(byte[] data) {
        this.data = data;
        generate();
        return data == null ? -1 : 0;
    }

    public void setGenerateCrossImageListener(GenerateCrossImageListener listener) {
        this.listener = listener;
        generate();
    }

    /** In image mode the picture is drawn on the area background with the arrow image and handed to the listener. */
    private void generate() {
        if (!imageMode || listener == null || data == null || removed) {
            return;
        }
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        AVectorCrossAttr attr = options.attribute;
        Rect area = attr != null && attr.stAreaRect != null ? attr.stAreaRect : null;
        int w = area != null ? area.width() : picture != null ? picture.getWidth() : 0;
        int h = area != null ? area.height() : picture != null ? picture.getHeight() : 0;
        if (w <= 0 || h <= 0) {
            listener.onGenerateComplete(null, -1);
            return;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (attr != null) {
            canvas.drawColor(attr.stAreaColor);
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (picture != null) {
            canvas.drawBitmap(picture, null, new Rect(0, 0, w, h), paint);
        }
        if (options.res != null) {
            canvas.drawBitmap(options.res, (w - options.res.getWidth()) / 2f, (h - options.res.getHeight()) / 2f, paint);
        }
        listener.onGenerateComplete(out, picture != null ? 0 : -1);
    }
}
