/*
 * Binds an AJX QR scanner view to script attributes and events. The constructor fixes the reported
 * frame to the whole screen in standard units, and updateSize and notifyUpdateSize replace
 * incoming height, left, top and width values with those fixed numbers. updateAttribute routes
 * scanner keys to setters for the focus frame, mask color, scan-line and border images, preview
 * start and stop, and listeners; other keys fall through to BaseProperty. Listeners send results
 * back to script through invokeJsEvent, using the view's DOM node id and a Parcel of key/value
 * strings. The first frame-rect change of the viewfinder is pushed to script by synEngine.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.image.PictureFactory;
import com.autonavi.minimap.ajx3.image.PictureParams;
import com.autonavi.minimap.ajx3.loader.ImageCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.util.PathUtils;
import com.autonavi.minimap.ajx3.util.StringUtils;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.AjxQRView;
import com.google.zxing.ajx3.IQRCodeFinderView;
import com.google.zxing.ajx3.QRView;

import pl.droidsonroids.gif.GifDrawable;

public class QrScannerProperty extends BaseProperty<AjxQRView> {

    /**
     * Final and computed once from the display metrics in the constructor, so later display
     * changes are not reflected in them.
     */
    public final int frameTop;
    public final int frameLeft;
    public final int frameWidth;
    public final int frameHeight;

    public QrScannerProperty(@NonNull AjxQRView view, @NonNull IAjxContext context) {
        super(view, context);
        DisplayMetrics metrics = context.getNativeContext().getResources().getDisplayMetrics();
        frameTop = 0;
        frameLeft = 0;
        frameWidth = (int) DimensionUtils.pixelToStandardUnit(metrics.widthPixels);
        frameHeight = (int) DimensionUtils.pixelToStandardUnit(metrics.heightPixels);

        // Report the frame rect to the engine once, then stop listening
        mView.getViewfinderView().setStateChangedListner(new IQRCodeFinderView.StateChangedHandler() {

            @Override
            public void onFrameRectChanged(Rect frameRect) {
                synEngine(frameRect);
                // Removing the listener after the first callback means only the first frame rect
                // is ever sent to script.
                mView.getViewfinderView().setStateChangedListner(null);
            }
        });
    }

    @Override
    public Object getAttribute(String key) {
        return super.getAttribute(key);
    }

    @Override
    public void updateAttribute(String key, Object value) {
        // Null values are dropped before dispatch, for scanner keys and base keys alike.
        if (value == null) {
            return;
        }
        // Each scanner key returns after it is handled, so only unrecognised keys reach
        // BaseProperty.updateAttribute.
        switch (key) {
            case "mingrap":
                updateCameraGrayListener(value);
                return;
            case "capture":
                updateCapterListener(value);
                return;
            case "focusleft":
                updateFocusLeft(value);
                return;
            case "focustop":
                updateFocusTop(value);
                return;
            case "focuswidth":
                updateFocusWidth(value);
                return;
            case "focusheight":
                updateFocusHeight(value);
                return;
            case "focuslineimage":
                updateFocuslineimage(value);
                return;
            case "focusborderimage":
                updateFocusborderimage(value);
                return;
            case "maskcolor":
                updateMaskcolor(value);
                return;
            case "action":
                updateAction(value);
                return;
            case "cameraError":
                updateCameraErrorListener(value);
                return;
            default:
                break;
        }
        super.updateAttribute(key, value);
    }

    /**
     * For the four frame keys the incoming value is discarded and the fixed frame value is passed
     * up instead; for example, a layout height of 300 still applies frameHeight. Any other key is
     * dropped without calling super.
     */
    @Override
    public void updateSize(String key, float value, boolean wAuto, boolean hAuto, boolean wFitContent, boolean hFitContent) {
        switch (key) {
            case "height":
                int height = frameHeight;
                super.updateSize(key, height, wAuto, hAuto, wFitContent, hFitContent);
                return;
            case "left":
                int left = frameLeft;
                super.updateSize(key, left, wAuto, hAuto, wFitContent, hFitContent);
                return;
            case "top":
                int top = frameTop;
                super.updateSize(key, top, wAuto, hAuto, wFitContent, hFitContent);
                return;
            case "width":
                int width = frameWidth;
                super.updateSize(key, width, wAuto, hAuto, wFitContent, hFitContent);
                return;
            default:
                return;
        }
    }

    /**
     * Applies the same substitution as updateSize, but unrecognised keys are forwarded with their
     * own value.
     */
    @Override
    public void notifyUpdateSize(String key, float value) {
        switch (key) {
            case "height":
                value = frameHeight;
                break;
            case "left":
                value = frameLeft;
                break;
            case "top":
                value = frameTop;
                break;
            case "width":
                value = frameWidth;
                break;
            default:
                break;
        }
        super.notifyUpdateSize(key, value);
    }

    /**
     * Script receives a "cameraError" event with no payload; the error code is not passed on.
     */
    public final void updateCameraErrorListener(Object value) {
        if (value == null) {
            mView.setCameraErrorListener(null);
        } else {
            mView.setCameraErrorListener(new QRView.CameraErrorListener() {
                @Override
                public void onCameraError(int errcode) {
                    // The node id is looked up at event time rather than when the listener is set.
                    long nodeId = mAjxContext.getDomTree().getNodeId(mView);
                    mAjxContext.invokeJsEvent("cameraError", nodeId, null, null);

                }
            });
        }
    }

    /**
     * Only the strings "startscan" and "stopscan" act; other strings and non-string values are
     * ignored.
     */
    public final void updateAction(Object value) {
        if (!(value instanceof String)) {
            return;
        }
        String newValue = ((String) value);
        if ("startscan".equals(newValue)) {
            mView.startPreview();
        } else if ("stopscan".equals(newValue)) {
            mView.stopPreview();
        }
    }

    /**
     * Accepts a Float (truncated, so 1.9f becomes 1), an Integer, or a color string. Any other
     * type leaves -1, which is still passed to setMaskcolor.
     */
    public final void updateMaskcolor(Object value) {
        if (value == null) {
            return;
        }
        int initValue = -1;
        if (value instanceof Float) {
            initValue = ((Float) value).intValue();
        }
        if (value instanceof Integer) {
            initValue = ((Integer) value).intValue();
        }
        if (value instanceof String) {
            initValue = StringUtils.parseColor((String) value);
        }

        mView.setMaskcolor(initValue);
    }

    /**
     * The value is cast to String, so any other type throws ClassCastException. It is parsed to an
     * int with fallback -1, then converted from standard units to pixels.
     */
    public final void updateFocusHeight(Object value) {
        if (value == null) {
            return;
        }
        int height = StringUtils.parseInt((String) value, -1);
        int heightPx = DimensionUtils.standardUnitToPixel(height);
        mView.setFramingHeight(heightPx);
    }

    /**
     * Same steps as updateFocusHeight, applied to the frame's left edge.
     */
    public final void updateFocusLeft(Object value) {
        if (value == null) {
            return;
        }
        int left = StringUtils.parseInt((String) value, -1);
        int leftPx = DimensionUtils.standardUnitToPixel(left);
        mView.setFramingLeft(leftPx);
    }

    /**
     * Same steps as updateFocusHeight, applied to the frame's top edge.
     */
    public final void updateFocusTop(Object value) {
        if (value == null) {
            return;
        }
        int top = StringUtils.parseInt((String) value, -1);
        int topPx = DimensionUtils.standardUnitToPixel(top);
        mView.setFramingTop(topPx);
    }

    /**
     * Same steps as updateFocusHeight, applied to the frame's width.
     */
    public final void updateFocusWidth(Object value) {
        if (value == null) {
            return;
        }
        int width = StringUtils.parseInt((String) value, -1);
        int widthPx = DimensionUtils.standardUnitToPixel(width);
        mView.setFramingWidth(widthPx);
    }

    /**
     * Non-string values are ignored. A string is preprocessed as a URL, the loader for that URL is
     * looked up, and the result arrives asynchronously in the given callback.
     */
    public final void doLoadImage(Object value, ImageCallback callback) {
        if (value instanceof String) {
            String imageUrl = PathUtils.preProcessUrl((String) value);
            PictureParams imageParams = PictureParams.make(mAjxContext, imageUrl, false);
            Ajx.getInstance().lookupLoader(imageUrl).loadImage(mView, mAjxContext, imageParams, callback);
        }
    }

    public final void updateFocuslineimage(Object value) {
        doLoadImage(value, lineImageCallback);
    }

    public final void updateFocusborderimage(Object value) {
        doLoadImage(value, borderImageCallback);
    }

    /**
     * The value is the weak-light threshold passed to the view, so it must be an Integer or the
     * cast throws. A null value removes the listener.
     */
    public final void updateCameraGrayListener(Object value) {
        if (value == null) {
            mView.setWeakLightListener(60, null);
        } else {
            mView.setWeakLightListener((Integer) value, new QRView.WeakLightListener() {
                @Override
                public void onWeak(String isWeakLight) {
                    long nodeId = mAjxContext.getDomTree().getNodeId(mView);
                    // The leading int equals the number of strings that follow: 2 here, for one
                    // key and one value. synEngine writes 8 for its four pairs.
                    Parcel parcel = new Parcel();
                    parcel.writeInt(2);
                    parcel.writeString("isWeakLight");
                    parcel.writeString(isWeakLight);
                    mAjxContext.invokeJsEvent("cameraGray", nodeId, parcel, null);
                }
            });
        }
    }

    /**
     * Decoded text reaches script as a "capture" event with a "content" entry. Decode failures are
     * not reported.
     */
    public final void updateCapterListener(Object value) {
        if (value == null) {
            mView.setDecodeListener(null);
        } else {
            mView.setDecodeListener(new QRView.DecodeListener() {
                @Override
                public void onSuccess(String content) {
                    long nodeId = mAjxContext.getDomTree().getNodeId(mView);
                    Parcel parcel = new Parcel();
                    parcel.writeInt(2);
                    parcel.writeString("content");
                    parcel.writeString(content);
                    mAjxContext.invokeJsEvent("capture", nodeId, parcel, null);
                }

                @Override
                public void onFailure(int errcode) {

                }
            });
        }

    }

    /**
     * Converts the pixel rect to standard units and sends left, top, width and height as float
     * text, so 12.5 becomes "12.5". Width and height are differences of converted edges, for
     * example pixelToStandardUnit(400) minus pixelToStandardUnit(100) for a rect spanning 100 to
     * 400.
     */
    public final void synEngine(Rect rect) {

        long nodeId = mAjxContext.getDomTree().getNodeId(mView);

        Parcel parcel = new Parcel();
        parcel.writeInt(8);

        float left = DimensionUtils.pixelToStandardUnit(rect.left);
        float top = DimensionUtils.pixelToStandardUnit(rect.top);
        float width = DimensionUtils.pixelToStandardUnit(rect.right) - left;
        float height = DimensionUtils.pixelToStandardUnit(rect.bottom) - top;
        parcel.writeString("focusleft");
        parcel.writeString(left + "");

        parcel.writeString("focustop");
        parcel.writeString(top + "");

        parcel.writeString("focuswidth");
        parcel.writeString(width + "");

        parcel.writeString("focusheight");
        parcel.writeString(height + "");

        mAjxContext.invokeJsEvent("", nodeId, parcel, null);

    }

    /**
     * Turns the border image into a stretchable drawable. Each of the four stretch insets is half
     * the bitmap height, so a 40-pixel-high bitmap gives insets of 20. A null bitmap, a failed
     * load or a GIF leaves the frame unchanged.
     */
    public ImageCallback borderImageCallback = new ImageCallback() {
        @Override
        public void onPrepareLoad(Drawable placeholderDrawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                PictureParams params = new PictureParams();
                params.imageSize = 2;
                int stretch = loadedBitmap.getHeight() / 2;
                params.stretch = new int[]{stretch, stretch, stretch, stretch};

                Drawable drawable = PictureFactory.edit(
                        mAjxContext.getNativeContext(),
                        loadedBitmap, params);
                mView.setScanFrameDrawable(drawable);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onGifLoaded(GifDrawable drawable) {
        }
    };

    /**
     * Uses the loaded bitmap as is for the scan line, with no stretch editing. Failed loads and
     * GIFs are ignored.
     */
    public ImageCallback lineImageCallback = new ImageCallback() {
        @Override
        public void onPrepareLoad(Drawable placeholderDrawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap loadedBitmap) {

            BitmapDrawable drawable = new BitmapDrawable(mAjxContext.getNativeContext().getResources(), loadedBitmap);
            mView.setScanLineDrawable(drawable);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onGifLoaded(GifDrawable drawable) {
        }
    };

}
