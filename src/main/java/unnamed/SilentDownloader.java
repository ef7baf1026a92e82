/*
 * Downloads an APK and reports each step to a JS callback as a JSON string built by
 * buildProgressJson. The file name comes from the URL's last segment, hashed twice with MD5. The
 * download is written under nativeCache. Once finished with more than 20 MiB read, the nativeCache
 * directory is moved to nativePackage. A file under nativePackage counts as already downloaded,
 * both for downloadApk and for getApkPath. The install helpers pass the file to StorageUtils.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.autonavi.common.filedownload.DownloadCallback;
import com.autonavi.common.filedownload.DownloadRequest;
import com.autonavi.common.filedownload.FileDownloader;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.core.network.inter.statistics.StatisticsWrapInputStream;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.utils.MD5Util;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SilentDownloader {


    public static void downloadApk(Activity context, String url, JsFunctionCallback callback) {
        final String downloadUrl = url;

        String apkName = getApkFileName(downloadUrl);
        String parentPath = StorageUtils.getRootDir();
        // Both paths use the same file name, so after nativeCache is moved to nativePackage, the
        // downloaded file sits exactly at this path.
        final File nativePackage = new File(parentPath, "nativePackage" + "/" + apkName);

        final File filePath = new File(parentPath, "nativeCache" + "/" + apkName);

        // An existing package is reported straight away as downFinish with progress 1 of 1, and
        // nothing is downloaded.
        if (nativePackage.exists()) {
            Logger4.getInstance().log("silentDownload 已经存在apk包", null);
            String jsonStr = SilentDownloader.buildProgressJson("downFinish", 1, 1, nativePackage.getAbsolutePath(), 0);
            callback.callback(jsonStr);
        } else {
            // Creates the nativePackage directory; the download itself targets the nativeCache
            // path.
            StorageUtils.mkdirs(nativePackage.getParent());
            final DownloadRequest request = new DownloadRequest(filePath.getAbsolutePath());
            request.setUrl(downloadUrl);
            request.setNeedCheckNetworkType(true);
            // Range support lets the downloader continue a partial file, and the network type is
            // checked before downloading.
            request.setSupportRange(true);
            request.addHeader("Mac", MacAddressUtil.getMac());
            FileDownloader.getInstance().downLoad(request, new DownloadCallback() {

                @Override
                public void onStart(long total, Map<String, List<String>> header, int length) {
                    Logger4.getInstance().log("silentDownload onStart , total = " + total, null);
                    String jsonStr = SilentDownloader.buildProgressJson("downStart", 0, total, "", 0);
                    callback.callback(jsonStr);
                }

                // 下载进度回调
                @Override
                public void onProgressUpdate(long position, long total) {
                    Logger4.getInstance().log("silentDownload onProgressUpdate position = " + position + ", total = " + total, null);
                    String jsonStr = SilentDownloader.buildProgressJson("downloading", position, total, "", 0);
                    callback.callback(jsonStr);
                }

                @Override
                public void onFinish(HttpResponse response) {
                    try {
                        // The result is cast to StatisticsWrapInputStream. Any other type throws
                        // ClassCastException, which the catch below reports as fail with code 13.
                        Object pathObj = response.getResult();
                        long responseSize = 0;
                        if (pathObj != null) {
                            StatisticsWrapInputStream statisticsWrapInputStream = (StatisticsWrapInputStream) pathObj;
                            responseSize = statisticsWrapInputStream.getReadSize();
                        }
                        Logger4.getInstance().log("onFinish response Size: " + responseSize, null);
                        // The threshold is 2 * 1024 * 1024 * 10 = 20,971,520 bytes (20 MiB), and
                        // the read size must be above it. A 15 MiB response therefore fails with
                        // code 13, and its cached file is deleted.
                        if (responseSize > 2 * 1024 * 1024 * 10L) {
                            // Moves the whole nativeCache directory under the root to
                            // nativePackage.
                            boolean b = StorageUtils.moveDir(new File(parentPath), "nativeCache", "nativePackage");
                            Logger4.getInstance().log("silentDownload onFinish 目录迁移是否成功: " + b, null);
                            if (b) {
                                String jsonStr = SilentDownloader.buildProgressJson("downFinish", 1, 1, nativePackage.getAbsolutePath(), 0);
                                callback.callback(jsonStr);
                            } else {
                                // A failed move is reported as fail 13 but leaves the cached file
                                // in place.
                                String jsonStr = SilentDownloader.buildProgressJson("fail", -1, -1, "", 13);
                                callback.callback(jsonStr);
                            }
                        } else {
                            String jsonStr = SilentDownloader.buildProgressJson("fail", -1, -1, "", 13);
                            callback.callback(jsonStr);
                            StorageUtils.delete(filePath.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        String jsonStr = SilentDownloader.buildProgressJson("fail", -1, -1, "", 13);
                        callback.callback(jsonStr);
                        StorageUtils.delete(filePath.getAbsolutePath());
                    }
                }

                @Override
                public void onError(int httpCode, int errorCode) {
                    // An httpCode of -2 is reported as state "duplicate"; every other error
                    // becomes "fail". In both cases the httpCode is passed as originErrorCode.
                    if (httpCode == -2) {
                        String jsonStr = SilentDownloader.buildProgressJson("duplicate", -1, -1, "", httpCode);
                        callback.callback(jsonStr);
                    } else {
                        String jsonStr = SilentDownloader.buildProgressJson("fail", -1, -1, "", httpCode);
                        callback.callback(jsonStr);
                    }
                }
            });
        }
    }

    /**
     * Returns the path of a finished download in nativePackage, or "" when none exists for this
     * URL.
     */
    public static String getApkPath(String url) {
        String apkName = getApkFileName(url);
        String parentPath = StorageUtils.getRootDir();
        File nativePackage = new File(parentPath, "nativePackage" + "/" + apkName);
        if (nativePackage.exists()) {
            return nativePackage.getAbsolutePath();
        } else {
            return "";
        }
    }


    public static String buildProgressJson(String state, long currentProgress, long totalProgress,
                                           String downloadDir, int errCode) {
        JSONObject jsonObject = new JSONObject();
        // A failed put is ignored, so the string can lack some keys. Errors report -1 for both
        // progress fields.
        try {
            jsonObject.put("state", state);
            jsonObject.put("currentProgress", currentProgress);
            jsonObject.put("totalProgress", totalProgress);
            jsonObject.put("downloadDir", downloadDir);
            jsonObject.put("originErrorCode", errCode);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    public static String getApkFileName(String url) {
        //取url最后一段作为文件名
        String[] fileNameList = url.split("/");
        String fileName = fileNameList[fileNameList.length - 1];
        if (TextUtils.isEmpty(fileName)) {//既无名称又无格式的情况
            fileName = MD5Util.getStringMD5(url);
            fileName = MD5Util.getStringMD5(fileName);
        } else {
            // Only the last segment is hashed, so URLs that end in the same segment map to the
            // same file and share a cached APK.
            fileName = MD5Util.getStringMD5(fileName);
            fileName = MD5Util.getStringMD5(fileName);
        }
        fileName = fileName + ".apk";
        return fileName;
    }

    public static void installApk(Activity activity, File apkFile) {
        Logger4.getInstance().log("silentDownload install apkFile: " + apkFile + "\t context: " + activity, null);
        // The log line comes before this check, so a null file or activity is logged and then
        // nothing is installed.
        if (apkFile == null || activity == null) {
            return;
        }

        StorageUtils.installApk(activity, apkFile);
    }

    public static boolean isHttpUrl(String connUrl) {

        Uri uri = Uri.parse(connUrl);

        boolean isHttpRefer = false;

        if (!TextUtils.isEmpty(connUrl) && uri != null) {
            final boolean isHttp = URLUtil.isHttpUrl(connUrl);
            final boolean isHttps = URLUtil.isHttpsUrl(connUrl);
            if (isHttp || isHttps) {
                isHttpRefer = true;
            }
        }

        return isHttpRefer;
    }

    public static void installApkFromPath(Activity context, String apkPath){
        installApk(context, new File(apkPath));
    }
}
