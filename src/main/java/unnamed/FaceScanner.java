/*
 * Runs the camera behind a face scan view and turns preview frames into JPEG files for JS. start
 * opens the camera, attaches the preview surface and begins the sampler. stop undoes all of it,
 * and should run before the owner drops the scanner. Between them, onPreviewFrame keeps only the
 * newest frame. The sampler rereads the live FaceScanConfig on each tick and, while autoScan
 * holds, calls capture on that frame. Everything except the camera callback runs on the main
 * looper through one handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.context.IAjxContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera capture of a face scan view: shows the preview of the chosen camera and, while autoScan
 * is "true", saves a JPEG of the (cropped) preview samplingFrequency times a second into
 * &lt;external cache&gt;/scan; each saved image goes to JS as event "didFinishCaptureImg".
 */
public class FaceScanner implements Camera.PreviewCallback {

    /**
     * Collects the constructor's inputs. Its defaults match FaceScanConfig's: front camera "1", no
     * auto scan, 3 samples a second.
     */
    public static class Builder {
        private Context context;
        private IAjxContext ajxContext;
        private long nodeId;
        private View view;
        private String cameraTypeCode = "1";
        private String autoScan = "false";
        private String cameraType = "front";
        private int samplingFrequency = 3;
        private FaceScanConfig config;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAjxContext(IAjxContext ajxContext) {
            this.ajxContext = ajxContext;
            return this;
        }

        public Builder setNodeId(long nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCameraTypeCode(String code) {
            this.cameraTypeCode = code;
            return this;
        }

        public Builder setAutoScan(String autoScan) {
            this.autoScan = autoScan;
            return this;
        }

        public Builder setCameraType(String cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public Builder setSamplingFrequency(int frequency) {
            this.samplingFrequency = frequency;
            return this;
        }

        /** Settings read again before each sample, for a view whose attributes change live. */
        public Builder setConfig(FaceScanConfig config) {
            this.config = config;
            return this;
        }

        public FaceScanner build() {
            return new FaceScanner(this);
        }
    }

    /**
     * When config is set, the values from cameraTypeCode through compressRate are overwritten from
     * it by readConfig.
     */
    public final Context context;
    public final IAjxContext ajxContext;
    public final long nodeId;
    public final View view;
    public final String cameraType;
    public String cameraTypeCode;
    public String autoScan;
    public int samplingFrequency;
    public final FaceScanConfig config;
    /**
     * A crop rect that is empty or inverted means the whole frame.
     */
    public int cropLeft;
    public int cropTop;
    public int cropRight;
    public int cropBottom;
    public int compressRate = 90;

    public Camera camera;
    public SurfaceView preview;
    /**
     * Set by onPreviewFrame and read by capture. The size fields must describe this buffer.
     */
    public byte[] lastFrame;
    public int frameWidth;
    public int frameHeight;
    /**
     * Added to the file name so that two captures in the same millisecond don't overwrite each
     * other.
     */
    public int captured;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself, so it keeps running until stop removes it.
     */
    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            readConfig();
            if ("true".equals(autoScan)) {
                capture("auto");
            }
            // The delay is 1000 / frequency ms, for example 3 gives 333 ms. Zero or a negative
            // value is clamped to 1, giving 1000 ms.
            handler.postDelayed(this, 1000L / Math.max(1, samplingFrequency));
        }
    };

    public FaceScanner(Builder b) {
        context = b.context;
        ajxContext = b.ajxContext;
        nodeId = b.nodeId;
        view = b.view;
        cameraTypeCode = b.cameraTypeCode;
        autoScan = b.autoScan;
        cameraType = b.cameraType;
        samplingFrequency = b.samplingFrequency;
        config = b.config;
    }

    /**
     * Without a config, the builder's values stay in force. cameraType is never taken from the
     * config.
     */
    private void readConfig() {
        if (config == null) {
            return;
        }
        autoScan = config.autoScan;
        samplingFrequency = config.samplingFrequency;
        cameraTypeCode = config.cameraId;
        cropLeft = config.clipLeft;
        cropTop = config.clipTop;
        cropRight = config.clipRight;
        cropBottom = config.clipBottom;
        compressRate = config.compressRate;
    }

    /** Opens the camera; a camera that can't be opened is reported to JS as "cameraError". */
    public void start() {
        // Runs before the open so that the config's cameraId chooses the camera.
        readConfig();
        try {
            // A non-numeric code throws NumberFormatException. It is caught here as a
            // RuntimeException and reported as cameraError.
            camera = Camera.open(Integer.parseInt(cameraTypeCode));
        } catch (RuntimeException e) {
            camera = null;
            ajxContext.invokeJsEvent("cameraError", nodeId, null, null);
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null) {
            frameWidth = size.width;
            frameHeight = size.height;
        }
        camera.setPreviewCallback(this);
        // The surface is added only once, at index 0, so it sits behind the view's other children
        // and fills it.
        if (view instanceof ViewGroup && preview == null) {
            preview = new SurfaceView(context);
            preview.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    try {
                        if (camera != null) {
                            // The display can be attached only after the surface exists, which may
                            // be after startPreview has run.
                            camera.setPreviewDisplay(holder);
                        }
                    } catch (IOException e) {
                        ajxContext.invokeJsEvent("cameraError", nodeId, null, null);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            ((ViewGroup) view).addView(preview, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        camera.startPreview();
        // The first sample comes one interval after start, not at once.
        handler.postDelayed(sampler, 1000L / Math.max(1, samplingFrequency));
    }

    public void stop() {
        // Removing the sampler first means no capture starts after the camera is released.
        handler.removeCallbacks(sampler);
        if (camera != null) {
            // The callback is cleared before release so that no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (preview != null && view instanceof ViewGroup) {
            ((ViewGroup) view).removeView(preview);
            preview = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        lastFrame = data;
        if (cam != null && cam.getParameters().getPreviewSize() != null) {
            frameWidth = cam.getParameters().getPreviewSize().width;
            frameHeight = cam.getParameters().getPreviewSize().height;
        }
    }

    /**
     * Saves the last preview frame, cropped to the crop rect when one is set, as a JPEG of quality
     * compressRate, and tells JS its path. Nothing happens before the first frame.
     */
    public String capture(String captureType) {
        byte[] frame = lastFrame;
        // Returns null while no frame has arrived yet or the size is unknown.
        if (frame == null || frameWidth <= 0 || frameHeight <= 0) {
            return null;
        }
        Rect crop = new Rect(0, 0, frameWidth, frameHeight);
        // intersect clips the rect to the frame. For a 640x480 frame with clip 100,50,700,400 the
        // crop is 100,50,640,400. With no overlap, intersect leaves the crop as the whole frame.
        if (cropRight > cropLeft && cropBottom > cropTop) {
            crop.intersect(new Rect(cropLeft, cropTop, cropRight, cropBottom));
        }
        File dir = new File(context.getExternalCacheDir(), "scan");
        // Returns null when the folder can't be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "face_" + System.currentTimeMillis() + "_" + (captured++) + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // The buffer is read as NV21, the preview format this code expects.
            new YuvImage(frame, ImageFormat.NV21, frameWidth, frameHeight, null).compressToJpeg(crop, compressRate, fos);
        } catch (IOException e) {
            return null;
        }
        Parcel parcel = new Parcel();
        // The 4 matches the four strings written after it, two key–value pairs.
        parcel.writeInt(4);
        parcel.writeString("path");
        parcel.writeString(out.getAbsolutePath());
        parcel.writeString("captureType");
        parcel.writeString(captureType);
        ajxContext.invokeJsEvent("didFinishCaptureImg", nodeId, parcel, null);
        return out.getAbsolutePath();
    }
}
