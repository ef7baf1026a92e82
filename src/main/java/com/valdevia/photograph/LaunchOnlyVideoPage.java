/*
 * Hosts a transparent page that records a short video. requestCameraPermissions reloads the
 * parameters and asks for camera and microphone access in one request. Only when the result has
 * nothing flagged does it call startVideoRecording, which builds an MP4 camera setting, attaches
 * toast feedback and an output location, and starts the recorder launcher.
 */
package com.valdevia.photograph;

import android.Manifest;
import android.content.Context;

import com.autonavi.minimap.common.R;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import unnamed.AppConfig2;
import unnamed.CameraCapability;
import unnamed.CameraSetting;
import unnamed.OutputCallback;
import unnamed.PermissionManager;
import unnamed.PermissionRequest2;
import unnamed.ResultListener4;
import unnamed.StringPartition;
import unnamed.ToastHelper;
import unnamed.VideoPagePresenter;
import unnamed.VideoRecorderFactory;
import unnamed.VideoRecorderLauncher;

public class LaunchOnlyVideoPage extends LaunchBasePage<VideoPagePresenter> implements PageTheme.Transparent {
    @Override
    public boolean needsLocation() {
        return false;
    }

    @Override
    public void readParams() {
        super.readParams();
        // Set after super.readParams(), so 2 overrides the base value; the gallery page uses 0.
        source = 2;
    }

    @Override
    public VideoPagePresenter createPresenter() {
        return new VideoPagePresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setContentView(R.layout.launch_gallery_fragment);
    }

    public void requestCameraPermissions() {
        // Called before the request so that source is already set by the time recording can start.
        readParams();
        PermissionManager.getInstance().requestPermissionsForActivity(getHostActivity(),
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new PermissionRequest2.PermissionCallback() {
                    @Override
                    public void onResult(StringPartition permissionResult) {
                        // Both permissions go in one request; if anything is flagged, this
                        // callback starts nothing.
                        if (permissionResult.hasNoFlagged()) {
                            startVideoRecording();
                        }
                    }
                }
        );
    }

    public void startVideoRecording() {
        // 图片、视频格式的设置
        CameraSetting setting = new CameraSetting();
        setting.setFormat(CameraCapability.format(CameraCapability.MP4));
        setting.setMaxDuration(30);
        setting.setMinDuration(1000);
        setting.setDurationRange(1000, 2000);
        setting.setBitRate(2000000);

        // 直接打开拍摄页面
        VideoRecorderLauncher launcher = VideoRecorderFactory.create(this.getHostActivity()).createLauncher(CameraCapability.getDefault());
        launcher.setCameraSetting(setting);
        // Each callback only shows a short toast: a long-press prompt on success, the duration
        // value in seconds on progress, and a retry message on error.
        launcher.setResultListener(new ResultListener4() {
            @Override
            public void onSuccess() {
                ToastHelper.showShortToast("请长按拍摄");
            }

            @Override
            public void onProgress(int duration) {
                ToastHelper.showShortToast("视频录制最长仅支持" + duration + "s");
            }

            @Override
            public void onError(int type) {
                ToastHelper.showShortToast("拍摄出现异常，请重试");
            }
        });

        // file provider authority and directory for the recorded video
        String authority = "com.zhongjh.cameraapp.fileprovider";
        // The recording goes under a folder named after the app; for example, an app name of Demo
        // gives Demo/video/tmp. The false flag is passed through as is.
        launcher.setCallback(new OutputCallback(false, authority,
                AppConfig2.getAppName() + "/video/tmp"));
        launcher.setSizeLimits(1, 1, 1);
        // Runs after every setter above, so the launcher already holds its setting, listener and
        // output callback when it starts.
        launcher.start(4098);
    }
}
