// Stand-in for AMap's QR scanner widget (com.google.zxing.ajx3, not served): camera preview with a finder
// frame; decodes QR codes in preview frames with ZXing and reports weak light.
package com.google.zxing.ajx3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class QRView extends FrameLayout implements Camera.PreviewCallback {
    public static final int ERROR_CAMERA_OPEN = 1;

    public interface CameraErrorListener {
        void onCameraError(int errcode);
    }

    public interface WeakLightListener {
        void onWeak(String isWeakLight);
    }

    public interface DecodeListener {
        void onSuccess(String content);

        void onFailure(int errcode);
    }

    private final SurfaceView surface;
    private final FinderView finder;
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private CameraErrorListener cameraErrorListener;
    private DecodeListener decodeListener;
    private WeakLightListener weakLightListener;
    private int weakThreshold = 60;
    private Boolean lastWeak;

    public QRView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        finder = new FinderView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(finder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    public IQRCodeFinderView getViewfinderView() {
        return finder;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCameraErrorListener(CameraErrorListener l) {
        cameraErrorListener = l;
    }

    public void setDecodeListener(DecodeListener l) {
        decodeListener = l;
    }

    /** Listens for the mean brightness of preview frames crossing the threshold (0..255). */
    public void setWeakLightListener(int threshold, WeakLightListener l) {
        weakThreshold = threshold;
        weakLightListener = l;
        lastWeak = null;
    }

    public void startPreview() {
        if (camera != null) {
            return;
        }
        try {
            camera = AjxCameraManager.openCamera();
            camera.setPreviewDisplay(surface.getHolder());
        } catch (Exception e) {
            camera = null;
            if (cameraErrorListener != null) {
                cameraErrorListener.onCameraError(ERROR_CAMERA_OPEN);
            }
            return;
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isPreviewing() {
        return camera != null;
    }

    public void setMaskcolor(int color) {
        finder.maskColor = color;
        finder.invalidate();
    }

    public void setFramingLeft(int px) {
        finder.left = px;
        finder.frameChanged();
    }

    public void setFramingTop(int px) {
        finder.top = px;
        finder.frameChanged();
    }

    public void setFramingWidth(int px) {
        finder.width = px;
        finder.frameChanged();
    }

    public void setFramingHeight(int px) {
        finder.height = px;
        finder.frameChanged();
    }

    public void setScanFrameDrawable(Drawable d) {
        finder.border = d;
        finder.invalidate();
    }

    public void setScanLineDrawable(Drawable d) {
        finder.line = d;
        finder.invalidate();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        if (weakLightListener != null) {
            long sum = 0;
            int step = Math.max(1, w * h / 4096);
            int n = 0;
            for (int i = 0; i < w * h; i += step) {
                sum += data[i] & 0xff;
                n++;
            }
            boolean weak = sum / n < weakThreshold;
            if (lastWeak == null || lastWeak != weak) {
                lastWeak = weak;
                weakLightListener.onWeak(String.valueOf(weak));
            }
        }
        if (decodeListener == null) {
            return;
        }
        try {
            Result r = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false))));
            decodeListener.onSuccess(r.getText());
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPreview();
        super.onDetachedFromWindow();
    }

    private static final class FinderView extends View implements IQRCodeFinderView {
        int maskColor = Color.argb(0x60, 0, 0, 0);
        int left = -1;
        int top = -1;
        int width = -1;
        int height = -1;
        Drawable border;
        Drawable line;
        private final Paint paint = new Paint();
        private StateChangedHandler handler;
        private Rect reported;

        FinderView(Context context) {
            super(context);
        }

        /** The set frame, or a centred square of 3/5 of the shorter side. */
        Rect getFrame() {
            if (width > 0 && height > 0) {
                int l = Math.max(left, 0);
                int t = Math.max(top, 0);
                return new Rect(l, t, l + width, t + height);
            }
            int side = Math.min(getWidth(), getHeight()) * 3 / 5;
            int l = (getWidth() - side) / 2;
            int t = (getHeight() - side) / 2;
            return new Rect(l, t, l + side, t + side);
        }

        void frameChanged() {
            invalidate();
            report();
        }

        private void report() {
            Rect f = getFrame();
            if (handler != null && !f.isEmpty() && !f.equals(reported)) {
                reported = f;
                handler.onFrameRectChanged(f);
            }
        }

        @Override
        public void setStateChangedListner(StateChangedHandler h) {
            handler = h;
            reported = null;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            report();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Rect f = getFrame();
            paint.setColor(maskColor);
            canvas.drawRect(0, 0, getWidth(), f.top, paint);
            canvas.drawRect(0, f.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, f.top, f.left, f.bottom, paint);
            canvas.drawRect(f.right, f.top, getWidth(), f.bottom, paint);
            if (border != null) {
                border.setBounds(f);
                border.draw(canvas);
            }
            if (line != null) {
                line.setBounds(f.left, f.top, f.right, f.top + Math.max(1, line.getIntrinsicHeight()));
                line.draw(canvas);
            }
        }
    }
}
