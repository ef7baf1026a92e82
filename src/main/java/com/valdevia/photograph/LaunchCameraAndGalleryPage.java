/*
 * Chooser page that offers camera or gallery, with an optional caption and an example picture
 * configured from page params. setupPage must call readParams before initViews, because the view
 * setup reads titleText and example. Each option runs a permission gate. If the permission is
 * held, it opens at once. After a permanent denial it shows an alert. Otherwise it asks with
 * permissionDesc as rationale and opens only when hasNoFlagged() is true. Results come back
 * through the base class, and needsLocation returns true, so file-path image replies include
 * coordinates.
 */
package com.valdevia.photograph;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.ui.NoDBClickUtil;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import java.io.File;

import org.json.JSONObject;

import unnamed.ToastHelper;
import unnamed.StringPartition;
import unnamed.PermissionManager;
import unnamed.PermissionAlerts;
import unnamed.PermissionRequest2;
import unnamed.CameraGalleryPageHelper;
import unnamed.StorageUtils;
import unnamed.PageView;

public class LaunchCameraAndGalleryPage extends LaunchBasePage<CameraGalleryPageHelper> implements
        PageTheme.Transparent {

    public TextView captionView;

    public TextView sampleTextView;

    public TextView titleView;

    public ImageView sampleImageView;

    public View cameraItem;

    public View galleryItem;

    public View cancelButton;

    public View launchContainer;

    public View sampleLayout;

    public JSONObject example;

    /**
     * Passed to camera capture as its isShowAlbumAccess argument.
     */
    public boolean showAlbumAccess = false;

    public String picName;

    public String titleText = "";

    public String sampleText;

    public String sampleTitle;

    public String permissionDesc;

    @Override
    public boolean needsLocation() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setLayoutId(R.layout.launch_camera_and_gallery_fragment);
    }

    @Override
    public CameraGalleryPageHelper createPresenter() {
        return new CameraGalleryPageHelper(this);
    }

    public void setupPage() {
        readParams();
        initViews(getContentView());
    }

    @Override
    public void readParams() {
        // Must run first, because the base method assigns params, which the lines below read.
        super.readParams();
        titleText = params.getString("titleText");
        example = (JSONObject) params.getObject("example");
        // The sample fields are set only when example is present; otherwise picName and both texts
        // stay null.
        if (example != null) {
            picName = example.optString("picName", "");
            sampleText = example.optString("text", "");
            sampleTitle = example.optString("title", "");
        }
        showAlbumAccess = params.getBoolean("isShowAlbumAccess");
        permissionDesc = params.getString("permissionDesc");
    }

    public final void initViews(View root) {

        launchContainer = root.findViewById(R.id.launch_camera_container);
        cameraItem = root.findViewById(R.id.camera_item);
        galleryItem = root.findViewById(R.id.gallery_item);
        captionView = (TextView) root.findViewById(R.id.caption);
        sampleTextView = (TextView) root.findViewById(R.id.tvSampleText);
        titleView = (TextView) root.findViewById(R.id.tvSampleTitle);
        sampleImageView = (ImageView) root.findViewById(R.id.ivSamplePicture);
        final View middleDivider = root.findViewById(R.id.divider_middle_1);
        sampleLayout = root.findViewById(R.id.llSamplePicture);
        cancelButton = root.findViewById(R.id.cancel_button);

        NoDBClickUtil.setOnClickListener(launchContainer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the container finishes the page without calling sendCallback, unlike the
                // back key.
                finish();
            }
        });

        // With a caption shown, the camera item gets a plain white background; without one it uses
        // bottom_dialog_bg.
        if (!TextUtils.isEmpty(titleText)) {
            captionView.setText(titleText);
            captionView.setVisibility(View.VISIBLE);
            middleDivider.setVisibility(View.VISIBLE);
            cameraItem.setBackgroundColor(getPageResources().getColor(R.color.white));
        } else {
            captionView.setVisibility(View.GONE);
            middleDivider.setVisibility(View.GONE);
            cameraItem.setBackgroundResource(R.drawable.bottom_dialog_bg);
        }

        if (example != null) {
            sampleLayout.setVisibility(View.VISIBLE);
            sampleTextView.setText(sampleText);
            titleView.setText(sampleTitle);
            // Looks up a drawable by name, e.g. picName "card" looks for example_card.
            // getIdentifier returns 0 when nothing matches, leaving the image unset.
            int id = getPageContext().getResources()
                    .getIdentifier("example_" + picName, "drawable", getPageContext().getPackageName());

            if (id > 0) {
                sampleImageView.setImageResource(id);
            }
        } else {
            sampleLayout.setVisibility(View.GONE);
        }
        captionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击后什么都不做
            }
        });

        NoDBClickUtil.setOnClickListener(cameraItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermission(LaunchCameraAndGalleryPage.this, 4096);
            }
        });

        NoDBClickUtil.setOnClickListener(galleryItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission(LaunchCameraAndGalleryPage.this);
            }
        });

        NoDBClickUtil.setOnClickListener(cancelButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also finishes without sending any reply.
                finish();
            }
        });

    }

    public void checkStoragePermission(PageView host) {

        if (host == null) {
            return;
        }

        // Gallery access is gated on WRITE_EXTERNAL_STORAGE.
        if (PermissionManager.getInstance().hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openGallery();
            return;
        }

        boolean isPermanentDenied = PermissionManager.getInstance()
                .isPermanentlyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isPermanentDenied) {
            // A permanent denial shows the storage alert and makes no request from here.
            PermissionAlerts.showStoragePermissionAlert(host);
            return;
        }

        PermissionManager.getInstance().requestPermissionWithRationale(getPageContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                this.permissionDesc, new PermissionRequest2.PermissionCallback() {
                    @Override
                    public void onResult(StringPartition granted) {
                        // If hasNoFlagged() is false, nothing happens and the page stays open.
                        if (granted.hasNoFlagged()) {
                            openGallery();
                        }
                    }
                });
    }

    public void checkCameraPermission(PageView host, final int type) {

        if (host == null) {
            return;
        }

        // Same gate as the gallery, but for CAMERA.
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
            // The storage root plus businessName, with no trailing separator, unlike baseDir. An
            // empty businessName gives the root plus a separator.
            String path = StorageUtils.getRootDir() + File.separator + businessName;
            startCameraCapture(path, showAlbumAccess);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; it shows a toast and leaves the page open.
            ToastHelper.showLongToast("您设备上的照相机功能异常，请确认。");
        }
    }

}
