package com.valdevia.photograph;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.autonavi.gdtaojin.camera.CameraInterface;
import com.autonavi.minimap.common.R;
import com.autonavi.utils.graphics.CameraUtil;
import com.autonavi.utils.os.ThreadExecutor;
import com.autonavi.utils.ui.NoDBClickUtil;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.global.Callback;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.CameraPageDelegate;
import unnamed.CameraCapture;
import unnamed.ImageUtils;
import unnamed.Logger4;
import unnamed.ToastHelper;
import unnamed.StringPartition;
import unnamed.PermissionManager;
import unnamed.PermissionAlerts;
import unnamed.PermissionRequest2;
import unnamed.PageTypes;
import unnamed.PageParams;
import unnamed.PageView;
import unnamed.StorageUtils;
import unnamed.ProgressDialog;

public class H5LaunchCameraAndGalleryPage extends AbstractBasePage<CameraPageDelegate> implements PageTheme.Transparent {

    public View launchCameraContainer;
    public View cameraItem;
    public View galleryItem;
    public View cancelButton;
    /**
     * Created on demand by showLoading and cleared by dismissLoading, so the page holds at most
     * one dialog at a time.
     */
    public ProgressDialog loadingDialog;

    /**
     * One folder name used in two places: the camera's output folder under the photo dir, and the
     * scaled copies under the temp dir.
     */
    public String imageDirName = "h5_image";
    /**
     * Built once in the constructor as temp dir + separator + "h5_image" + separator. Scaled
     * images are saved here.
     */
    public String imageDirPath;

    /**
     * Carries the outcome of compressAndSave's background work back to the page. It holds the page
     * only through a weak reference.
     */
    public final Handler handler = new PageHandler(this);

    public H5LaunchCameraAndGalleryPage() {
        imageDirPath = StorageUtils.getTempDir()
                + File.separator
                + imageDirName
                + File.separator;
    }

    @Override
    public CameraPageDelegate createPresenter() {
        return new CameraPageDelegate(this);
    }

    /**
     * Does nothing when no dialog is held. Clearing the field makes the next showLoading build a
     * new dialog.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public final Intent createGalleryIntent() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        return intent;
    }

    public final void initViews(final View view) {
        launchCameraContainer = view.findViewById(R.id.launch_camera_container);
        cameraItem = view.findViewById(R.id.camera_item);
        galleryItem = view.findViewById(R.id.gallery_item);
        View dividerMiddle1 = view.findViewById(R.id.divider_middle_1);
        cancelButton = view.findViewById(R.id.cancel_button);

        // Tapping the container closes the page without setting a result, as the cancel button
        // does.
        NoDBClickUtil.setOnClickListener(launchCameraContainer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        NoDBClickUtil.setOnClickListener(cameraItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the page itself as the PageView; a null would make the check return at
                // once.
                checkCameraPermission(H5LaunchCameraAndGalleryPage.this);
            }
        });
        NoDBClickUtil.setOnClickListener(galleryItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGalleryIntent();
            }
        });
        NoDBClickUtil.setOnClickListener(cancelButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Request code 4097 routes the result to the gallery branch of handleActivityResult. If no
     * activity can handle the intent, a long toast is shown and the page stays open.
     */
    public final void startGalleryIntent() {
        try {
            startActivityForResult(createGalleryIntent(), 4097);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showLongToast("您设备上的相册功能异常，请确认。");
        }
    }

    /**
     * Capture uses request code 4096, which handleActivityResult routes to the camera branch. The
     * output folder is photo dir + separator + "h5_image". If no camera activity is found, a long
     * toast is shown instead.
     */
    public final void startCameraIntent() {
        try {
            CameraCapture.takePicture(StorageUtils.getPhotoDir() + File.separator + imageDirName
                    , false
                    , getActivity()
                    , 4096
                    , new Callback<Object>() {
                        @Override
                        public void callback(Object result) {

                        }

                        @Override
                        public void error(Throwable throwable, boolean b) {

                        }
                    }
                    , false);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showLongToast("您设备上的照相机功能异常，请确认。");
        }
    }

    /**
     * Three outcomes. If the permission is held, capture starts now. If it is permanently denied,
     * an alert is shown instead of a request. Otherwise a request is made, and capture starts only
     * when the result reports nothing flagged.
     */
    public void checkCameraPermission(PageView pageView) {
        if (pageView == null) {
            return;
        }
        if (PermissionManager.getInstance().hasPermission(getContext(), Manifest.permission.CAMERA)) {
            startCameraIntent();
        } else if (PermissionManager.getInstance().isPermanentlyDenied(Manifest.permission.CAMERA)) {
            PermissionAlerts.showCameraPermissionAlert(pageView);
        } else {
            PermissionManager.getInstance().requestPermissionSafely(getActivity(), Manifest.permission.CAMERA,
                    new PermissionRequest2.PermissionCallback() {
                        @Override
                        public void onResult(StringPartition stringPartition) {
                            if (stringPartition.hasNoFlagged()) {
                                startCameraIntent();
                            }
                        }
                    });
        }
    }

    /**
     * Shows the loading dialog, then decodes, scales and saves on a background thread. The worker
     * reports back only through handler messages, so the dialog and the page are touched from the
     * handler's thread. maxSize bounds both the decode and the scale; callers here pass 3000.
     */
    public final void compressAndSave(final String path, final int maxSize) {
        showLoading("上传中...");
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = ImageUtils.decodeBitmapWithRotation(path, maxSize);
                if (bmp == null) {
                    // If decoding fails, message 2 dismisses the loading dialog and finishes the
                    // page.
                    handler.sendEmptyMessage(2);
                    return;
                }
                Logger4.debug("Aragorn", "bmp.width = " + bmp.getWidth() + ", bmp.height = " + bmp.getHeight());
                final Bitmap scaledBmp = ImageUtils.scaleBitmap(bmp, maxSize);
                // The original is recycled only when scaling produced a new bitmap. If scaleBitmap
                // returned the same object, recycling it would destroy the image that is about to
                // be saved.
                if (scaledBmp != bmp) {
                    ImageUtils.recycleBitmap(bmp);
                }
                Logger4.debug("Aragorn", "scaledBmp.width = " + scaledBmp.getWidth() + ", scaledBmp.height = " + scaledBmp.getHeight());
                // The file name is generated from the source path, and the returned path is what
                // message 1 carries.
                String mTmpImagePath = ImageUtils.saveBitmapToDir(imageDirPath, scaledBmp, ImageUtils.generateTempName(path));
                Logger4.debug("Aragorn", "imagePath = " + path);
                Logger4.debug("Aragorn", "mTmpImagePath = " + mTmpImagePath);

                // Message 1 carries the saved file path in obj for PageHandler to turn into a URI.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = mTmpImagePath;
                handler.sendMessage(msg);
            }
        });
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return false;
    }

    public void setupPage() {
        initViews(getRootView());
    }

    /**
     * Reuses an existing dialog and only updates its message. The dialog cannot be cancelled by
     * the back key or by touching outside it, so only dismissLoading closes it. Any exception is
     * swallowed, and then no dialog appears.
     */
    public final void showLoading(String message) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(AMapAppGlobal.getTopActivity(), message);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {

                    }
                });
            }
            loadingDialog.setMessage(message);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    // request code 4096 comes from the camera, 4097 from the gallery
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK closes the page without a result.
        if (Activity.RESULT_OK == resultCode) {
            // Both codes hand the path to compressAndSave with a bound of 3000. A RESULT_OK with
            // any other request code is ignored, and the page stays open.
            switch (requestCode) {
                case 4096:
                    // The returned intent may be null when the camera wrote to the supplied path.
                    Uri uri = intent != null ? intent.getData() : null;
                    String path = uriToPath(uri, 4096);
                    compressAndSave(path, 3000);
                    break;
                case 4097:
                    uri = intent.getData();
                    path = uriToPath(uri, 4097);
                    compressAndSave(path, 3000);
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Chooses the conversion by request code: 4096 uses the camera lookup and 4097 the gallery
     * lookup. Any other code, or an exception from a lookup (which is logged), yields null.
     */
    public final String uriToPath(Uri uri, int requestCode) {
        String path = null;
        try {
            if (requestCode == 4096) {
                path = CameraInterface.getPicturePathByURI(uri);
            }
            if (requestCode == 4097) {
                path = CameraUtil.getImagePath(getActivity(), uri);
            }
        } catch (Exception e) {
            Logger4.debug("uri2FilePath", "uri2FilePath exception: " + e.getMessage());
        }

        return path;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setContentView(R.layout.h5_launch_camera_and_gallery_fragment);
    }

    public static class PageHandler extends Handler {

        /**
         * Weak, so a pending message does not keep a closed page alive. A message that arrives
         * after the page is gone is dropped.
         */
        public WeakReference<H5LaunchCameraAndGalleryPage> pageRef;

        public PageHandler(H5LaunchCameraAndGalleryPage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            H5LaunchCameraAndGalleryPage page = pageRef.get();
            if (page == null) {
                return;
            }
            switch (msg.what) {
                // On success, the scaled file becomes a file URI under "image_uri" with an OK
                // result, and the page then finishes.
                case 1:
                    page.dismissLoading();
                    String path = (String) msg.obj;
                    PageParams params = new PageParams();
                    params.putObject("image_uri", Uri.fromFile(new File(path)));
                    page.setResult(PageTypes.Callback2.OK, params);
                    page.finish();
                    break;
                // On decode failure, the page closes without setting a result.
                case 2:
                    page.dismissLoading();
                    page.finish();
                    break;
            }
        }
    }
}
