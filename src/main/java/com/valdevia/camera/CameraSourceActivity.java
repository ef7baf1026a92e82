/*
 * onCreate opens the camera through the shared CameraHolder and builds the preview surface and
 * shutter button in code. The surface callbacks start and stop the preview and keep the static
 * CameraConfig.previewing flag in step. A shutter tap runs capture, which notifies
 * CameraConfig.captureCallback and asks the camera for a JPEG. The picture callback hands the
 * bytes to save, which writes the file, sets the result and finishes. onDestroy gives the camera
 * back to the holder.
 */
package com.valdevia.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.autonavi.gdtaojin.camera.CameraConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CameraCapture;
import unnamed.CameraConfig;
import unnamed.CameraHolder;

/**
 * The in-app camera: a preview of the back (or, with "frontCamera", the front) camera and a
 * shutter button. The JPEG is saved in CameraConst.FOLDER_NAME and its path and the orientation
 * go back as the result; no camera or a failed save ends the screen cancelled.
 */
public class CameraSourceActivity extends Activity implements SurfaceHolder.Callback {

    private Camera camera;
    private Button shutter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraHolder holder = CameraHolder.getInstance();
        // The front camera is used only when the extra asks for it and the holder reports a front
        // id other than -1; otherwise openCamera gets -1.
        boolean front = getIntent().getBooleanExtra("frontCamera", false) && holder.frontCameraId != -1;
        try {
            camera = holder.openCamera(front ? holder.frontCameraId : -1);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview);
        shutter = new Button(this);
        shutter.setText("拍照");
        shutter.setOnClickListener(v -> capture());
        root.addView(shutter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    public Button getShutter() {
        return shutter;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surface) {
        try {
            // The preview needs the created surface; an IOException here leaves previewing false
            // and the preview not started.
            camera.setPreviewDisplay(surface);
            camera.startPreview();
            CameraConfig.previewing = true;
        } catch (IOException e) {
            CameraConfig.previewing = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surface, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surface) {
        if (camera != null) {
            camera.stopPreview();
        }
        CameraConfig.previewing = false;
    }

    void capture() {
        if (CameraConfig.captureCallback != null) {
            CameraConfig.captureCallback.onCapture();
        }
        // The JPEG callback is the third argument, so save runs once the picture bytes arrive, and
        // it ends the activity.
        camera.takePicture(null, null, (data, cam) -> save(data));
    }

    private void save(byte[] jpeg) {
        File dir = new File(CameraConst.FOLDER_NAME);
        // The name carries the current milliseconds, e.g. IMG_1000.jpg at 1000 ms.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // saved is false when the folder is missing and cannot be made, and then no write is
        // tried.
        boolean saved = (dir.isDirectory() || dir.mkdirs());
        if (saved) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A null picture is written as an empty file and still counts as saved.
                out.write(jpeg == null ? new byte[0] : jpeg);
            } catch (IOException e) {
                saved = false;
            }
        }
        // onCaptureEnd fires whether or not the file was saved, pairing with the onCapture call in
        // capture.
        if (CameraConfig.captureCallback != null) {
            CameraConfig.captureCallback.onCaptureEnd();
        }
        if (saved) {
            // lastPath changes only after a successful save.
            CameraConfig.lastPath = file.getAbsolutePath();
            setResult(RESULT_OK, new Intent().putExtra(CameraCapture.EXTRA_PIC_PATH, file.getAbsolutePath())
                    .putExtra(CameraCapture.EXTRA_ORIENTATION, CameraConfig.orientation));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera goes back through the holder, and clearing the field makes any later
        // surfaceDestroyed skip stopPreview.
        CameraHolder.getInstance().releaseCamera();
        camera = null;
    }
}
