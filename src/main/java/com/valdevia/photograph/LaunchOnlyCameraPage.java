/*
 * Camera-only page with no chooser: setupPage reads the params and runs the camera permission gate
 * right away, opening capture when allowed. readParams forces source to 2 and sets launchPending.
 * clearPending and finishIfPending let a caller finish the page only after that flag is cleared.
 * When the params carry an example JSON object, capture starts through startCameraWithExample with
 * it as text; otherwise the base capture is used. needsLocation returns false, so file-path
 * replies carry no coordinates.
 */
package com.valdevia.photograph;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;

import com.autonavi.minimap.common.R;
import com.valdevia.global.Callback;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import java.io.File;

import org.json.JSONObject;

import unnamed.ToastHelper;
import unnamed.StringPartition;
import unnamed.PermissionManager;
import unnamed.PermissionAlerts;
import unnamed.CameraCapture;
import unnamed.PermissionRequest2;
import unnamed.CameraPageHelper;
import unnamed.StorageUtils;
import unnamed.PageView;

public class LaunchOnlyCameraPage extends LaunchBasePage<CameraPageHelper> implements PageTheme.Transparent {

    public JSONObject example;

    public boolean launchPending = false;

    public boolean showAlbumAccess = false;

    public String permissionDesc = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setLayoutId(R.layout.launch_only_camera_fragment);
    }

    @Override
    public CameraPageHelper createPresenter() {
        return new CameraPageHelper(this);
    }

    @Override
    public void readParams() {
        super.readParams();
        // Overrides the base default of 1, so replies sent before any activity result, such as
        // from the back key, report source 2.
        source = 2;
        example = (JSONObject) params.getObject("example");
        // Marks a launch as in progress; finishIfPending does nothing until clearPending resets
        // it.
        launchPending = true;
        showAlbumAccess = params.getBoolean("isShowAlbumAccess");
        permissionDesc = params.getString("permissionDesc");
    }

    public void clearPending() {
        launchPending = false;
    }

    public void finishIfPending() {
        // While launchPending is true the call is ignored; after clearPending it finishes the
        // page.
        if (!launchPending) {
            finish();
        }
    }

    public void setupPage() {
        readParams();
        checkCameraPermission(LaunchOnlyCameraPage.this);
    }

    public void checkCameraPermission(PageView host) {

        if (host == null) {
            return;
        }

        // If CAMERA is held, the camera opens directly. A permanent denial shows the camera alert.
        // Otherwise a rationale request opens the camera only when hasNoFlagged() is true.
        if (PermissionManager.getInstance().hasPermission(getContext(), Manifest.permission.CAMERA)) {
            openCamera();
            return;
        }

        boolean isPermanentDenied = PermissionManager.getInstance().isPermanentlyDenied(Manifest.permission.CAMERA);
        if (isPermanentDenied) {
            PermissionAlerts.showCameraPermissionAlert(host);
            return;
        }

        PermissionManager.getInstance().requestPermissionWithRationale(getPageContext(), Manifest.permission.CAMERA,
                this.permissionDesc, new PermissionRequest2.PermissionCallback() {
                    @Override
                    public void onResult(StringPartition granted) {
                        if (granted.hasNoFlagged()) {
                            openCamera();
                        }
                    }
                });
    }

    public final void openCamera() {
        try {
            String path = StorageUtils.getRootDir() + File.separator + businessName;
            if (example != null) {
                // The example is passed as JSON text. The Callback here does nothing, so the photo
                // returns through code 4096 and handleActivityResult.
                CameraCapture.startCameraWithExample(path, getPageContext(),
                        4096, new Callback<Object>() {
                            @Override
                            public void error(Throwable err, boolean isCallbackError) {
                            }

                            @Override
                            public void callback(Object response) {

                            }
                        }, example.toString());
            } else {
                startCameraCapture(path, showAlbumAccess);
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; the toast leaves the page open with no
            // reply.
            ToastHelper.showLongToast("您设备上的照相机功能异常，请确认。");
        }
    }

    @Override
    public boolean needsLocation() {
        return false;
    }
}
