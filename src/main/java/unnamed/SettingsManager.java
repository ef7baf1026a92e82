/*
 * Fetches the splash-screen item list from the server and caches each item's background image in a
 * splash directory under the storage root. requestSplashList posts the request; its callback saves
 * the data through AdCacheUtils and calls applySplashList, which calls downloadFile per item. Each
 * download goes to a .tmp file that SplashDownloadCallback renames to the final name and
 * registers. Files are named by the expected MD5 of the image, and the static splashDir, the
 * pendingDownloads set of temp paths and the fetchFailed flag are shared across these steps and
 * callbacks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.autonavi.common.filedownload.DownloadCallback;
import com.autonavi.common.filedownload.DownloadRequest;
import com.autonavi.core.network.inter.HttpService;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettingsManager {

    public static volatile SettingsManager instance;
    public static final Object lock = new Object();
    /**
     * Set by every constructor run; null when there is no storage root, which makes
     * applySplashList do nothing.
     */
    public static String splashDir;
    /**
     * Temp paths of downloads started and not yet finished or failed, so the same file is not
     * requested twice at once.
     */
    public HashSet<String> pendingDownloads = new HashSet<String>();
    public boolean fetchRequested = false;
    public boolean fetchFailed = false;

    public SettingsManager(Context context) {
        String storagePath = StorageUtils.getRootDir();
        if (storagePath != null) {
            File dir = new File(storagePath, "/splash");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            splashDir = dir.getAbsolutePath();
        } else {
            splashDir = null;
        }
    }

    /**
     * Only the first caller's context builds the instance; later calls get the same instance
     * whatever context they pass.
     */
    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SettingsManager(context);
                }
            }
        }
        return instance;
    }

    public final void downloadFile(ArrayList<String> existingFiles, String url, String fileName) {
        File tempFile = new File(splashDir, fileName + ".tmp");
        File targetFile = new File(splashDir, fileName);
        File baseDir = new File(splashDir == null ? "" : splashDir);
        // Names that canonicalize outside splashDir, such as "../x", are rejected before any file
        // is touched.
        if (!isInsideDir(baseDir, tempFile) || !isInsideDir(baseDir, targetFile)) {
            return;
        }
        String tempPath = tempFile.getAbsolutePath();
        String targetPath = targetFile.getAbsolutePath();

        // A file already listed by AdCacheUtils, or one whose temp path is still pending, is
        // skipped.
        boolean isReady = existingFiles != null && existingFiles.contains(targetPath);
        boolean inProgress = pendingDownloads != null && pendingDownloads.contains(tempPath);

        if (isReady || inProgress) {
            return;
        }

        // A leftover target is kept only if its MD5 equals its name, in which case it is
        // registered and no download starts; otherwise it is deleted and fetched again.
        if (targetFile.exists()) {
            String fileMd5 = AdCacheUtils.computeMd5(targetFile);
            if (fileMd5.equals(fileName)) {
                AdCacheUtils.registerFile(fileName, targetFile.getAbsolutePath());
                return;
            }
            targetFile.delete();
        }

        if (tempFile.exists()) {
            tempFile.delete();
        }

        // Marked pending before the request starts; onError or onFinish in the callback removes
        // the mark.
        pendingDownloads.add(tempPath);

        DownloadRequest request = new DownloadRequest(tempPath);
        request.setUrl(url);
        HttpService.getInstance().cancel(request);
        HttpService.getInstance().download(request, new SplashDownloadCallback(request, tempPath, targetPath, fileName));
    }

    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops a sibling such as "/data/splash2/x" from matching base
            // "/data/splash".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public void requestSplashList(final boolean force) {
        // force only sets fetchRequested, which stays true even if nothing is sent below; nothing
        // here clears it.
        if (force) {
            this.fetchRequested = true;
        }

        ServiceLocator serviceManager = ServiceLocator.getInstance();
        AccountInfo account = serviceManager.getService(AccountInfo.class);
        // With no account service or an empty token nothing is sent and fetchFailed is left as it
        // was.
        if (account == null) {
            return;
        }

        String token = account.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        String baseUrl = AppInfo.getApiHost();
        String apiUrl = baseUrl + "/api/v1/marketing/driver/operation/list";

        HashMap<String, Object> params = new HashMap<String, Object>();
        String cityCode = LocationManager2.getInstance().getCityCode();
        params.put("locCityCode", cityCode);
        params.put("businessType", 11);

        ArrayList<String> headerKeys = new ArrayList<String>();
        headerKeys.add("channel");
        headerKeys.add("_yy_eid");

        HttpClient httpClient = new HttpClient(AMapAppGlobal.getApplication());
        httpClient.postWithParams(apiUrl, params, headerKeys, true, new HttpClient.Callback() {
            @Override
            public void onResponse(int statusCode, int errorCode, String body, String errorMsg) {
                String logMsg = "\u5f00\u5c4f\u6570\u636e\uff1a" + body;
                Logger4.getLogger().log(logMsg, null);

                // Status 200 with code 1 clears fetchFailed; any other code, or a non-200 status,
                // sets it and resets the ad store. A 200 with an empty body or unparsable JSON
                // changes nothing.
                if (statusCode == 200) {
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.optInt("code");
                            if (code == 1) {
                                // Success: reset the failure flag
                                fetchFailed = false;

                                String dataStr = json.optString("data");
                                // Treat "null", empty and "[]" as no data
                                if (!"null".equals(dataStr) && !TextUtils.isEmpty(dataStr) && !"[]".equals(dataStr)) {
                                    // Non-empty data is stored raw first, then parsed and handed
                                    // to applySplashList to start downloads.
                                    AdCacheUtils.saveAdData(dataStr);
                                    AdConfig config = AdCacheUtils.parseAdData(dataStr);
                                    applySplashList(config);
                                } else {
                                    AdCacheUtils.resetAdStore();
                                }
                            } else {
                                // Server returned an error code: mark as failed
                                fetchFailed = true;
                                AdCacheUtils.resetAdStore();
                            }
                        } catch (Exception e) {
                            // Malformed response: ignored
                        }
                    }
                } else {
                    // HTTP request failed: mark as failed
                    fetchFailed = true;
                    AdCacheUtils.resetAdStore();
                }
            }
        });
    }

    public boolean isFetchRequested() {
        return this.fetchRequested;
    }

    /** The stored location setting (off until set); LocationService turns it on with a good fix. */
    public boolean isLocationEnabled() {
        return new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getBoolean("location_enabled", false);
    }

    public void setLocationEnabled(boolean enabled) {
        new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).putBoolean("location_enabled", enabled);
    }

    /** The last splash-list request failed (fetchFailed): NewMapActivity then calls setPending on resume. */
    public boolean isPending() {
        return this.fetchFailed;
    }

    /** Requests the list again, as requestSplashList(force). */
    public void setPending(boolean force) {
        requestSplashList(force);
    }

    public void applySplashList(AdConfig config) {
        if (splashDir == null) {
            return;
        }
        if (config == null) {
            return;
        }

        // The downloaded-file list is read once and used for every item in this pass.
        ArrayList<String> existingFiles = AdCacheUtils.getDownloadedFiles();
        List<AdScrollItem> items = config.scrollItems;
        ArrayList<String> msgs = new ArrayList<String>();

        int itemCount = items.size();

        // config.scrollItems must be non-null; items missing an image URL or MD5 are skipped, and
        // an exception from one item is swallowed so the rest still run.
        for (AdScrollItem item : items) {
            try {
                String url = item.backgroundImgUrl;
                String fileName = item.backgroundImgMd5;

                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                if (TextUtils.isEmpty(fileName)) {
                    continue;
                }

                downloadFile(existingFiles, url, fileName);
            } catch (Exception ignored) {
            }
        }
    }

    public class SplashDownloadCallback implements DownloadCallback {
        public String url;
        public int method;
        public long startTime = System.currentTimeMillis();
        public String tempPath;
        public String targetPath;

        public SplashDownloadCallback(DownloadRequest request, String tempPath, String targetPath, String fileName) {
            this.url = request.getUrl();
            this.method = request.getMethod();
            this.tempPath = tempPath;
            this.targetPath = targetPath;
        }

        @Override
        public void onStart(long totalSize, Map<String, List<String>> headers, int existingSize) {
        }

        @Override
        public void onProgressUpdate(long current, long total) {
        }

        @Override
        public void onError(int errorCode, int type) {
            // Dropping the pending mark lets a later downloadFile call start this file again.
            pendingDownloads.remove(tempPath);
            PerfTracker.getInstance().reportNetWithFileSize("", url, method, startTime, type, "");
        }

        @Override
        public void onFinish(HttpResponse response) {
            int statusCode = response.getStatusCode();
            PerfTracker.getInstance().reportNetWithFileSize("", url, method, startTime, statusCode, targetPath);

            // The pending mark is cleared whatever the status code, and the temp file is promoted
            // whenever it exists.
            pendingDownloads.remove(tempPath);

            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                File targetFile = new File(targetPath);
                if (!tempFile.getAbsolutePath().equals(targetPath)) {
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                    tempFile.renameTo(targetFile);
                }
                if (targetFile.exists()) {
                    // The file is registered under its computed MD5, which equals its name only
                    // when the content matches the expected hash.
                    String md5 = AdCacheUtils.computeMd5(targetFile);
                    AdCacheUtils.registerFile(md5, targetFile.getAbsolutePath());
                }
            }
        }
    }
}
