/*
 * Inflates the OCR scan layout into a parent view and tracks the lifecycle of its surface through
 * a SurfaceHolder callback. Creation marks the surface ready. Each change stores the new size,
 * builds a rotation matrix from that size and the current rotation, and then notifies the
 * listener. Destruction clears the size and the ready flag. The listener is called directly on
 * every surface change, so it needs to be set before the first change arrives.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.autonavi.minimap.common.R;

/**
 * OCR扫描surfaceview，对旋转相关做一些处理
 */
public class OcrScanSurface {
    public final SurfaceView surfaceView;
    public final SurfaceHolder surfaceHolder;

    public float aspectRatio;

    public int surfaceWidth;
    public int surfaceHeight;
    public int rotation;

    /**
     * Set true on creation and false on destruction. A surface change does not alter it.
     */
    public boolean surfaceReady = false;

    public Listener listener;

    public OcrScanSurface(Context context,
                          ViewGroup parent) {
        View view = View.inflate(context, R.layout.ajx_ocr_scan_layout, parent);
        surfaceView = view.findViewById(R.id.ocr_surfaceView);

        // 屏幕宽高比
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // The ratio is taken once, from the display metrics at construction, and does not follow
        // later rotation. For example, 1080 by 2340 pixels gives about 0.46.
        aspectRatio = metric.widthPixels * 1.0f / metric.heightPixels;

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // The size is stored first because the transform reads it; the listener is
                // notified only after both steps.
                setSurfaceSize(width, height);
                applyPreviewTransform();
                dispatchReady();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Sizes drop to zero, so a transform built after destruction would map every point
                // onto the origin.
                setSurfaceSize(0, 0);
                surfaceReady = false;
            }
        });
    }

    public final void setSurfaceSize(int w, int h) {
        surfaceWidth = w;
        surfaceHeight = h;
    }

    public final void applyPreviewTransform() {
        Matrix matrix = new Matrix();
        // Values of 90 and 270 take this branch. A negative value such as -90 gives -90 here and
        // so falls through to the other checks.
        if (rotation % 180 == 90) {
            int surfaceWidth = getSurfaceWidth();
            int surfaceHeight = getSurfaceHeight();

            float[] bufs = new float[]{
                0.f, 0.f,
                surfaceWidth, 0.f,
                0.f, surfaceHeight,
                surfaceWidth, surfaceHeight
            };
            float[] dsts;
            // The four source corners, in the order top-left, top-right, bottom-left,
            // bottom-right, are paired with a quarter-turn of the same rectangle. At 90, top-left
            // goes to bottom-left (0, h) and top-right goes to top-left (0, 0).
            if (rotation == 90) {
                dsts = new float[]{
                    0.f, surfaceHeight,
                    0.f, 0.f,
                    surfaceWidth, surfaceHeight,
                    surfaceWidth, 0.f
                };

            } else {
                dsts = new float[]{
                    surfaceWidth, 0.f,
                    surfaceWidth, surfaceHeight,
                    0.f, 0.f,
                    0.f, surfaceHeight
                };
            }
            matrix.setPolyToPoly(bufs, 0, dsts, 0, 4);
        } else if (rotation == 180) {
            // The centre uses integer division, so a width of 1081 rotates about x = 540.
            // Rotations other than 90, 180 and 270 leave the matrix as identity.
            matrix.postRotate(180, getSurfaceWidth() / 2, getSurfaceHeight() / 2);
        }
    }

    public Class getHolderClass() {
        return SurfaceHolder.class;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    public final void dispatchReady() {
        listener.onReady();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onReady();
    }
}
