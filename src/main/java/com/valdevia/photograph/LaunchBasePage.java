/*
 * Base for transparent pages that start the camera or a picker and turn the chosen image or video
 * into a JSON reply to a Callback. readParams loads the page options first. The launch methods
 * then start an activity with a request code, and handleActivityResult routes codes 4096, 4097 and
 * 4098 to the camera, picker and multi-result handlers. Images are sent directly or compressed on
 * a ThreadExecutor thread, and videos are also checked on a background thread. Background work
 * reports back through PageHandler messages 1, 2 and 3, which build the reply on the handler's
 * thread. Subclasses decide through needsLocation whether file-path image replies carry
 * coordinates.
 */
package com.valdevia.photograph;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;

import com.autonavi.utils.graphics.CameraUtil;
import com.autonavi.utils.os.ThreadExecutor;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.global.Callback;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;
import com.valdevia.utils.MD5Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PickResultParser;
import unnamed.GeoPoint;
import unnamed.ImageUtils;
import unnamed.PageParams;
import unnamed.ImagePickerBuilder;
import unnamed.LocationManager2;
import unnamed.ToastHelper;
import unnamed.VideoUtils;
import unnamed.AppConfig2;
import unnamed.ImageLoaderImpl;
import unnamed.CameraCapture;
import unnamed.StorageUtils;
import unnamed.Logger4;
import unnamed.PagePresenter;

public abstract class LaunchBasePage<Presenter extends PagePresenter> extends AbstractBasePage<Presenter> implements
        PageTheme.Transparent {

    /**
     * Long-edge limit passed to compression. readParams clamps a supplied value into 10..5000;
     * without one it stays 500.
     */
    public int maxLength = 500;

    public String businessName = "";

    /**
     * Static, so every page shares it and the last readParams call wins. PageHandler also reads
     * this shared value. Only "filepath" (any case) selects a path reply; anything else, including
     * null, gives base64.
     */
    public static String returnType = "imgbase64";

    public String action;

    public Callback<JSONObject> callback;

    /**
     * Built from the storage root at construction, then readParams appends the business folder.
     * videoDir and videoTempDir are computed from the value before that append, so they hold no
     * business folder.
     */
    public String baseDir = StorageUtils.getRootDir() + File.separator;

    public String videoDir = baseDir + "video" + File.separator;

    private String videoTempDir = videoDir + "tmp" + File.separator;

    /**
     * Reported as "source" in every reply. handleActivityResult sets 2 for camera and multi
     * results and 0 for picker results, before the handler runs, because the replies read it.
     */
    public int source = 1;

    /**
     * Chooses the picker options and the MIME type. A value other than 0, 1 or 2 makes openPicker
     * start nothing and leaves the pick intent without a type.
     */
    public int selectType = 0;

    /**
     * Gates sendCallback only; success replies go out whenever a callback is set.
     */
    public boolean needErrorCallBack = false;

    /**
     * Written by the compression thread before it posts message 1, and read by PageHandler when
     * that message runs.
     */
    public String resultPath;

    /**
     * Capture orientation taken from the camera result and sent as "angle" by putLocation.
     */
    public int orientation;

    /**
     * 1 skips compression; any other value, including the default 0, compresses to maxLength.
     */
    public int needCompress;

    public PageParams params;

    public boolean isPreview = false;// 是否使用内置图片选择器

    public boolean frontCamera = false;// 是否使用前置摄像头

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the page. Background tasks send their results through it.
     */
    public final Handler handler = new PageHandler(this);

    /**
     * Cancellation is tested before the null-data check, so a cancelled result with no data
     * reports status -1 rather than 0. Each branch that handles a result finishes the page first;
     * processing then continues on this object and replies through the callback.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_CANCELED) {

            finish();
            sendCallback(-1, -1);

            return;
        }

        if (data == null) {

            finish();
            sendCallback(-1, 0);

            return;
        }

        // Result codes other than OK and CANCELED fall through with no reply and without finishing
        // the page.
        if (Activity.RESULT_OK == resultCode) {

            switch (requestCode) {
                case 4096:
                    finish();
                    source = 2;
                    handleCameraResult(data);
                    break;

                case 4097:
                    source = 0;
                    finish();
                    handlePickResult(data);
                    break;

                case 4098:
                    finish();
                    source = 2;
                    handleMultiResult(data);
                    break;

                // Unknown request codes are ignored the same way.
                default:
                    break;

            }

        }
    }

    /**
     * Consumes only the first back press of a repeat sequence, finishing and reporting filetype -1
     * with status 0. Held-key repeats and other keys return false so default handling runs.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
            sendCallback(-1, 0);

            return true;

        }

        return false;
    }

    /**
     * 读取业务参数
     */
    public void readParams() {
        params = getPageParams();

        // A missing PageParams finishes the page and leaves every option at its field default,
        // including a null callback, so no reply can be sent.
        if (params == null) {

            finish();

            return;

        }

        action = params.getString("_action");
        callback = (Callback) params.getObject("callback");
        businessName = params.getString("businessName");// 业务名称
        // Example: a root of "root/" and a businessName of "shop" give "root/shop/"; an empty name
        // leaves baseDir unchanged.
        baseDir = baseDir + (TextUtils.isEmpty(businessName) ? "" : businessName + File.separator);
        returnType = params.getString("returnType");// 回调值类型 filepath
        needCompress = params.getInt("needCompress", 0);// 0压缩（默认压缩）; 1不压缩
        String maxLengthStr = params.getString("maxLength");// 压缩后的长边,最短10，最长5000，默认500
        int tempMaxLength;
        if (!TextUtils.isEmpty(maxLengthStr)) {
            // parseInt throws NumberFormatException on non-numeric text, and it propagates out of
            // readParams. Clamping example: "3" gives 10, "8000" gives 5000, "1200" stays 1200.
            tempMaxLength = Integer.parseInt(maxLengthStr);
            if (tempMaxLength <= 10) {
                tempMaxLength = 10;
            } else if (tempMaxLength >= 5000) {
                tempMaxLength = 5000;
            }
            maxLength = tempMaxLength;
        }

        String typeStr = params.getString("selectType");
        selectType = !TextUtils.isEmpty(typeStr) ? Integer.parseInt(typeStr) : 0;// selectType：0 图片；1 视频；2 图片或视频，默认 0

        needErrorCallBack = params.getBoolean("needErrorCallBack");
        isPreview = params.getBoolean("isPreview");
        frontCamera = params.getBoolean("frontCamera");
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        // When isPreview is set, the built-in picker is used. Otherwise the system intent is used,
        // and since isPreview is false there, buildPickIntent picks ACTION_GET_CONTENT. Both paths
        // use code 4097, so results reach handlePickResult.
        if (isPreview) {
            openPicker();
        } else {
            try {
                startActivityForResult(buildPickIntent(), 4097);
            } catch (ActivityNotFoundException e) {
                // With no activity for the intent, only a toast is shown; the page stays open and
                // no callback is sent.
                ToastHelper.showLongToast("您设备上的相册功能异常，请确认。");
            }
        }

    }

    /**
     * 增加图片位置，先读取图片的 Exif 坐标，没有则取当前定位。
     */
    public final void putLocation(JSONObject result, String lastCapturePath) {

        // Any failure, such as an unreadable file, is swallowed, and the keys not yet written
        // before it are left out of result.
        try {
            ExifInterface exif = new ExifInterface(lastCapturePath);

            String lat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lon = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            // Without EXIF coordinates the current fix stands in, when there is one.
            android.location.Location fix = LocationManager2.getInstance().getLocation(true);
            GeoPoint gp = fix == null ? null : new GeoPoint(fix.getLatitude(), fix.getLongitude());
            // Each axis is filled separately: a present EXIF tag is kept as read, and only a null
            // or empty one is replaced by the fix. So one value can come from EXIF and the other
            // from the fix. If both sources are missing, JSONObject.put with null leaves the key
            // out.
            if ((lat == null || "".equals(lat)) && gp != null) {
                lat = gp.getLocation().getLatitude() + "";
            }

            if ((lon == null || "".equals(lon)) && gp != null) {
                lon = gp.getLocation().getLongitude() + "";
            }

            result.put("lat", lat);
            result.put("lon", lon);
            result.put("angle", orientation);

        } catch (Exception ex) {
        }
    }

    /**
     * 异步图片压缩
     */
    public final void compressImageAsync(final String path, final int maxLength) {
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {

                // Runs on a ThreadExecutor thread, not the caller's.
                Bitmap srcBitmap = ImageUtils.decodeBitmapWithRotation(path, maxLength);

                // A null decode returns without posting, so neither a result nor an error reaches
                // the callback.
                if (srcBitmap == null) {
                    return;
                }

                Bitmap newBitmap = ImageUtils.scaleBitmap(srcBitmap, maxLength);

                // scaleBitmap may return the same instance. The source is recycled only when a new
                // bitmap was made, so the bitmap still needed for saving is kept.
                if (newBitmap != srcBitmap) {
                    ImageUtils.recycleBitmap(srcBitmap);
                }

                resultPath = ImageUtils.saveBitmapToDir(baseDir, newBitmap, ImageUtils.generateTempName(path));

                // The saved bitmap's width and height travel in arg1 and arg2 of message 1 and
                // become w and h in a file-path reply.
                Message message = new Message();
                message.what = 1;
                message.arg1 = newBitmap.getWidth();
                message.arg2 = newBitmap.getHeight();
                handler.sendMessage(message);
                return;
            }
        });
    }

    public void sendCallback(int filetype, int status) {

        // Error and cancel replies go out only when a callback exists and needErrorCallBack is
        // set. Callers pass filetype -1 from the cancel, back and pick-failure paths, 0 from a
        // failed camera parse and 1 from video failures.
        if (callback == null || !needErrorCallBack) {
            return;
        }

        JSONObject responseInfo = new JSONObject();

        try {
            responseInfo.put("_action", action);
            responseInfo.put("status", status);// -1 取消 ,0 errcode 1 ok
            responseInfo.put("source", source);
            responseInfo.put("filetype", filetype);
            callback.callback(responseInfo);

        } catch (JSONException e) {
        }
    }

    /**
     * 是否增加图片位置信息
     */
    public abstract boolean needsLocation();

    /**
     * 打开照片选择器
     */
    public final void openPicker() {
        // Each case requests one item with code 4097 and passes selectType through; only the
        // showImage and crop settings differ. Any other selectType starts nothing.
        final String CAMERA_AUTHORITY = AppConfig2.getCameraAuthority();
        final String PICKER_TITLE = AppConfig2.getPickerTitle();
        switch (selectType) {
            case 0:// 显示图片，不裁剪
                ImagePickerBuilder.getInstance().setButtonColor("").setMultiSelect(false).setShowImage(true)
                        .setCrop(false).setMaxCount(1).setImageLoader(new ImageLoaderImpl())
                        .startPicker(AMapAppGlobal.getTopActivity(), 4097, selectType,
                                CAMERA_AUTHORITY, PICKER_TITLE);
                break;
            case 1:// 不显示图片，裁剪
                ImagePickerBuilder.getInstance().setButtonColor("").setMultiSelect(false).setShowImage(false)
                        .setCrop(true).setMaxCount(1).setImageLoader(new ImageLoaderImpl())
                        .startPicker(AMapAppGlobal.getTopActivity(), 4097, selectType,
                                CAMERA_AUTHORITY, PICKER_TITLE);
                break;
            case 2:// 显示图片，裁剪
                ImagePickerBuilder.getInstance().setButtonColor("").setMultiSelect(false).setShowImage(true)
                        .setCrop(true).setMaxCount(1).setImageLoader(new ImageLoaderImpl())
                        .startPicker(AMapAppGlobal.getTopActivity(), 4097, selectType,
                                CAMERA_AUTHORITY, PICKER_TITLE);
                break;
        }

    }

    public final Intent buildPickIntent() {

        Intent getAlbum = new Intent();

        // From openGallery this is reached only with isPreview false, so there the action is
        // ACTION_GET_CONTENT.
        getAlbum.setAction(isPreview ? Intent.ACTION_PICK : Intent.ACTION_GET_CONTENT);

        switch (selectType) {
            case 0:// 仅图片
                getAlbum.setType("image/*");
                break;
            case 1:// 1 仅 视屏
                getAlbum.setType("video/*");
                break;
            case 2:// 2 图片加视屏
                getAlbum.setType("image/*, video/*");

                // oppo 手机改用 GET_CONTENT 并单独指定多种类型
                if ("oppo".equals(Build.BRAND.toLowerCase())) {
                    getAlbum.setAction(Intent.ACTION_GET_CONTENT);
                    getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
                    getAlbum.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });
                }
                break;
            default:
                break;
        }

        return getAlbum;
    }

    public final boolean isVideoPath(String path) {
        // Case-insensitive suffix test. A null path throws NullPointerException, which
        // handlePickResult catches.
        String toCheckedPath = path.toLowerCase();
        return toCheckedPath.endsWith(".mp4") || toCheckedPath.endsWith("avi") || toCheckedPath.endsWith("mov");
    }

    public final void handleImagePath(String imagePath) {
        // Reply without compression, on the calling thread. For "filepath" the image bounds from
        // getBitmapOptions supply w and h. Otherwise the whole file is base64-encoded and sent
        // with no size or location.
        if (!TextUtils.isEmpty(returnType) && returnType.toLowerCase().equals("filepath")) {
            BitmapFactory.Options options = ImageUtils.getBitmapOptions(imagePath);
            sendFileResult(imagePath, options.outWidth, options.outHeight);
        } else {
            String imgBase64 = ImageUtils.fileToBase64(imagePath, 0, 0);
            sendBase64(imgBase64);
        }
    }

    public final void handleCameraResult(Intent data) {
        // The keys camera_pic_path and shooted_orientation come from CameraCapture.parseResult.
        // orientation is stored before any reply so putLocation can report it.
        Map<String, Object> map = CameraCapture.parseResult(data);
        if (map != null) {
            String imgPath = (String) map.get("camera_pic_path");
            orientation = (Integer) map.get("shooted_orientation");

            if (needCompress == 1) {
                handleImagePath(imgPath);
            } else {
                compressImageAsync(imgPath, maxLength);
            }

        } else {
            // A null map reports filetype 0, status 0.
            sendCallback(0, 0);
        }
    }

    /**
     * 处理相册选择返回的结果
     */
    public final void handlePickResult(Intent data) {

        try {
            if (isPreview) {
                ArrayList<String> pathList = data.getStringArrayListExtra("selectItems");
                // An empty selection sends nothing.
                if (pathList.size() > 0) {
                    String resultPath = pathList.get(0);

                    String result = resultPath + "---是否使用原图" + ImagePickerBuilder.pickerEnabled;
                    if (isVideoPath(resultPath)) {
                        processVideo(resultPath);
                    } else {
                        // pickerEnabled is a static flag from the built-in picker: true sends the
                        // original, false compresses. It is reset after each image, so the next
                        // pick compresses unless the picker sets it again; video picks leave it
                        // untouched.
                        if (ImagePickerBuilder.pickerEnabled) {
                            handleImagePath(resultPath);
                        } else {
                            compressImageAsync(resultPath, maxLength);
                        }
                        ImagePickerBuilder.pickerEnabled = false;
                    }
                }
            } else {
                Uri uri = data.getData();
                String resultPath = CameraUtil.getImagePath(getPageContext(), uri);
                String result = resultPath + "---是否压缩" + needCompress;
                if (isVideoPath(resultPath)) {
                    processVideo(resultPath);
                } else if (needCompress == 1) {
                    handleImagePath(resultPath);
                } else {
                    // 压缩指定大小
                    compressImageAsync(resultPath, maxLength);
                }
            }

        } catch (Exception e) {
            // Any exception, such as a null path list or a null path from CameraUtil, is logged as
            // addPhotoFail and reported as filetype -1, status 0.
            Map<String, String> logMap = new ArrayMap<String, String>();
            logMap.put("action", "addPhotoFail");
            logMap.put("reason", e.toString());
            Logger4.log("native", "addPhoto", logMap);
            sendCallback(-1, 0);
        }

    }

    /**
     * 处理选择或拍摄返回的视频
     */
    public final void handleMultiResult(Intent data) {
        try {
            // Only the first parsed path is used, and it is treated as a video without a suffix
            // check. A null or empty list sends nothing.
            List<String> selectList = PickResultParser.parsePaths(data);
            if (null != selectList && !selectList.isEmpty()) {
                processVideo(selectList.get(0));
            }
        } catch (Exception e) {
            sendCallback(1, 0);
        }
    }

    public final void sendBase64(final String base64) {
        // Success replies do not check needErrorCallBack; without a callback the result is
        // dropped.
        if (callback == null) {
            return;
        }
        JSONObject responseInfo = new JSONObject();
        try {
            responseInfo.put("_action", action);
            responseInfo.put("imgbase64", base64);
            responseInfo.put("source", source);
            responseInfo.put("status", 1);
            responseInfo.put("filetype", 0);// 0图片 1视屏
            callback.callback(responseInfo);
        } catch (JSONException e) {
        }

    }

    /**
     * 构建返回数据
     */
    public final void sendFileResult(String resultPath, int srcWidth, int srcHeight) {

        if (callback == null) {
            return;
        }

        JSONObject responseInfo = new JSONObject();

        try {
            responseInfo.put("_action", action);
            responseInfo.put("filepath", "file://" + resultPath);
            responseInfo.put("source", source);
            responseInfo.put("status", 1);
            responseInfo.put("filetype", 0);// 0图片 1视屏

            // Location goes in before w and h. A failure inside putLocation does not stop the
            // reply, since it catches its own exceptions.
            if (needsLocation()) {
                putLocation(responseInfo, resultPath);
            }

            responseInfo.put("w", srcWidth);
            responseInfo.put("h", srcHeight);

            callback.callback(responseInfo);
        } catch (JSONException e) {

        }
    }

    public void startCameraCapture(String path, boolean isShowAlbumAccess) {
        // Uses code 4096, so the photo arrives through handleActivityResult and
        // handleCameraResult. The Callback passed here has empty methods and delivers nothing.
        CameraCapture.startCamera(path, isShowAlbumAccess, getPageContext(),
                4096, new Callback<Object>() {

                    @Override
                    public void error(Throwable err, boolean isCallbackError) {
                    }

                    @Override
                    public void callback(Object response) {

                    }
                }, frontCamera);
    }

    public final void processVideo(final String videoPath) {

        final File videoFile = new File(videoPath);

        // These checks run on the caller's thread. A missing or empty file posts message 3, which
        // PageHandler turns into a filetype 1, status 0 reply.
        if (!videoFile.exists() || videoFile.length() <= 0) {
            handler.sendEmptyMessage(3);
            return;
        }

        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {

                    String imgPath = VideoUtils.createThumbnail(videoPath, null, null);
                    // No thumbnail path counts as failure too, and so does any exception in this
                    // task.
                    if (TextUtils.isEmpty(imgPath)) {
                        handler.sendEmptyMessage(3);
                        return;
                    }

                    double src = VideoUtils.getDuration(getPageContext(), videoPath);

                    Message message = new Message();

                    // Results travel in the message Bundle because the reply is built later on the
                    // handler's thread.
                    Bundle bundle = new Bundle();
                    bundle.putString("md5", MD5Util.getFileMD5(videoFile));
                    bundle.putString("videoPath", videoPath);
                    bundle.putString("imagePath", imgPath);
                    bundle.putLong("fileSize", videoFile.length());
                    // The duration is divided by 1000 and floored, e.g. 12750 becomes 12.
                    int duration = (int) Math.floor(src / 1000);
                    bundle.putInt("duration", duration);
                    message.setData(bundle);
                    message.what = 2;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    public final void sendVideoResult(Bundle bundle) {

        // A null bundle reports filetype 1, status 0.
        if (null == bundle) {
            sendCallback(1, 0);
            return;
        }

        try {
            String md5 = bundle.getString("md5");
            String videoPath = bundle.getString("videoPath");
            String imagePath = bundle.getString("imagePath");
            Long fileSize = bundle.getLong("fileSize");
            int duration = bundle.getInt("duration");

            JSONObject responseInfo = new JSONObject();
            // 基础属性
            responseInfo.put("_action", action);
            responseInfo.put("status", 1);
            responseInfo.put("source", source);
            responseInfo.put("filetype", 1);
            // 文件属性
            responseInfo.put("filemd5", md5);
            responseInfo.put("filepath", "file://" + videoPath);
            responseInfo.put("thumbpath", "file://" + imagePath);
            responseInfo.put("filesize", fileSize);
            // 视屏属性
            responseInfo.put("duration", duration);

            // A null callback throws here. The catch then calls sendCallback, which returns
            // without sending because the callback is null.
            callback.callback(responseInfo);
        } catch (Exception e) {
            sendCallback(1, 0);
        }

    }

    /**
     * Static with a WeakReference, so queued messages do not keep the page reachable; once the
     * page is collected, messages are dropped. what 1 sends the compressed image, 2 the video
     * reply, and 3 a video error.
     */
    public static class PageHandler extends Handler {

        public WeakReference<LaunchBasePage> pageRef;

        public PageHandler(LaunchBasePage page) {
            pageRef = new WeakReference<LaunchBasePage>(page);
        }

        @Override
        public void handleMessage(Message msg) {

            LaunchBasePage page = pageRef.get();

            if (page == null) {
                return;
            }

            switch (msg.what) {
                case 1:// 压缩图片返回
                    // Reads the static returnType, so the reply kind follows the most recent
                    // readParams of any page.
                    if (!TextUtils.isEmpty(returnType) && returnType.toLowerCase().equals("filepath")) {
                        page.sendFileResult(page.resultPath, msg.arg1, msg.arg2);
                    } else {
                        String imgBase64 = ImageUtils.fileToBase64(page.resultPath, 0, 0);
                        page.sendBase64(imgBase64);
                    }
                    break;
                case 2:// 视频处理结果
                    page.sendVideoResult(msg.getData());
                    break;
                case 3:
                    page.sendCallback(1, 0);
                    break;
            }
        }
    }

}
