/*
 * Registers, as an asynchronous startup task, a foreground callback that starts ANR capture and
 * sends each captured ANR file to a log server. create returns at once, without registering
 * anything, when the permission check fails. Otherwise the first foreground callback that finds
 * the app in the foreground initializes the capture library with the config from buildCrashConfig
 * and sets uploading, so later callbacks skip it. That config reports ANR start, end and file
 * events as log lines. Its file callback passes the file to uploadFile, which zips it beside the
 * original, builds the URL from the zip's MD5 and device values, and uploads the zip.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.autonavi.common.utils.RemotePackageConfig;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.utils.MD5Util;
import com.rousetime.android_startup.annotation.MultipleProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@MultipleProcess(process = "com.talralix.d.www")
public class AnrReporter extends AbstractStartup<String> {
    /**
     * Set once the capture library has been initialized, so later foreground events skip
     * initialization.
     */
    public volatile boolean uploading;

    @Nullable
    @Override
    public String create(@NonNull Context context) {
        // Without the permission, no callback is registered and capture never starts in this
        // process, but the task still returns its name as its result.
        if (!PermissionRequest2.isGranted()) {
            return AnrReporter.class.getSimpleName();
        }

        AppConfig.ForegroundCallback callback = new AppConfig.ForegroundCallback() {
            @Override
            public void onForeground() {
                // The callback can fire again after initialization, so uploading is checked first;
                // the foreground state is then read again here rather than taken from the event
                // alone.
                if (!uploading && AppConfig.isForeground()) {
                    Initializer xcrash = ServiceLocator.get(Initializer.class);
                    xcrash.initialize(context, buildCrashConfig(context));
                    uploading = true;
                }
            }
        };

        AppConfig.INSTANCE.addForegroundCallback(callback);

        return AnrReporter.class.getSimpleName();
    }

    @Override
    public boolean isAsyncInit() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public final AnrCaptureConfig buildCrashConfig(Context context) {
        AnrCaptureConfig.Builder builder = new AnrCaptureConfig.Builder();
        builder.commonParams(buildCommonParams());
        builder.crashDir(getCrashDir(context));
        builder.type(8);

        builder.anrStateCallback(new AnrCallback() {
            @Override
            public void onEvent(String data, String emergency) {
                JSONObject object = new JSONObject();
                try {
                    object.put("action", "ANR_XCrash");
                    // An empty data string is reported as an ANR start, a non-empty one as its
                    // end; a non-empty emergency value marks it as an emergency.
                    object.put("status", TextUtils.isEmpty(data) ? "start" : "end");
                    object.put("isEmergency", !TextUtils.isEmpty(emergency));
                } catch (JSONException e) {
                }
                // The report is sent even when a put threw, in which case the JSON simply lacks
                // the later fields.
                Logger4.report("native", "app_anr", object.toString());
            }
        });

        builder.anrFileCallback(new AnrCallback() {
            @Override
            public void onEvent(String data, String emergency) {

                JSONObject object = new JSONObject();
                try {
                    object.put("action", "ANR_XCrash_AnrCallback");
                    object.put("isEmergency", !TextUtils.isEmpty(emergency));
                } catch (JSONException e) {
                }
                Logger4.report("native", "app_anr", object.toString());

                // The file callback's data string is taken as the path of the ANR file; the event
                // is logged first, then the file is uploaded.
                uploadFile(new File(data));
            }
        });

        return builder.build();
    }

    /**
     * Produces semicolon-separated key=value pairs, e.g. adiu=A;dic=B;div=C;dibv=D, which are
     * passed to the capture library as common parameters.
     */
    public final String buildCommonParams() {
        StringBuilder builder = new StringBuilder();
        builder.append("adiu=");
        builder.append(AppConfig5.getAdiu());
        builder.append(";dic=");
        builder.append(AppConfig5.getDic());
        builder.append(";div=");
        builder.append(AppConfig5.getDiv());
        builder.append(";dibv=");
        builder.append(AppConfig5.getDibv());
        return builder.toString();
    }

    /**
     * Prefers the storage root and falls back to the app's private files directory when that is
     * null; mkdir creates only the last level, so uploadcrash is made only if its parent already
     * exists.
     */
    public final String getCrashDir(Context context) {
        String dir = StorageUtils.getRootDir();
        if (dir == null) {
            dir = context.getFilesDir().getAbsolutePath();
        }

        File crashDir = new File(dir, "uploadcrash");

        if (!crashDir.exists()) {
            crashDir.mkdir();
        }

        return crashDir.getAbsolutePath();
    }

    /**
     * The MD5 is computed over the file passed in, which uploadFile gives as the zip, so the hash
     * matches the uploaded bytes. The product value is 1 when the remote package type is 1, and 2
     * for any other type.
     */
    public final String buildUploadUrl(File file) {
        StringBuilder builder = new StringBuilder();

        builder.append(AppConfig2.getBaseUrl());
        builder.append("/api/v1/common/log/file?type=1&pf=2");
        builder.append("&md5=");
        builder.append(MD5Util.getFileMD5(file));
        builder.append("&div=");
        builder.append(AppConfig5.getDiv());
        builder.append("&dibv=");
        builder.append(AppConfig5.getDibv());
        if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1) {
            builder.append("&product=1");
        } else {
            builder.append("&product=2");
        }
        return builder.toString();
    }

    public final void uploadFile(File file) {
        // Does nothing for a null or missing file, or when zipping gives no usable zip.
        if (file != null && file.exists()) {
            File zipFile = zipAnrFile(file);
            if (zipFile == null) {
                return;
            }
            String uploadUrl = buildUploadUrl(zipFile);
            // Passed to upload as the noSign list; it holds every query key this URL sets, plus
            // _yy_eid and _yy_ts.
            List<String> noSign = new ArrayList<>();
            noSign.add("_yy_eid");
            noSign.add("_yy_ts");
            noSign.add("product");
            noSign.add("type");
            noSign.add("md5");
            noSign.add("pf");
            noSign.add("div");
            noSign.add("dibv");
            HttpClient httpClient = new HttpClient(AMapAppGlobal.getApplication());
            httpClient.upload(uploadUrl, zipFile, noSign, new UploadCallback() {
                @Override
                public void onResult(int state, String desc) {
                    try {
                        // Only a 200 state removes the original ANR file, so after a failed upload
                        // it stays in the crash directory; the zip is removed after any result,
                        // and delete errors are swallowed.
                        if (state == 200) {
                            StorageUtils.delete(file.getAbsolutePath());
                        }

                        StorageUtils.delete(zipFile.getAbsolutePath());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public final File zipAnrFile(File anrFile) {
        // The zip goes in the ANR file's own directory, named from the current time in
        // milliseconds followed by _anr.zip.
        File zipFile = new File(anrFile.getParent(), System.currentTimeMillis() + "_anr.zip");
        try {
            FileOutputStream out = new FileOutputStream(zipFile);
            StorageUtils.zipTo(anrFile.getAbsolutePath(), out, true);
        } catch (Exception e) {
        }
        // Returns null when the zip is missing or has length zero, which also covers a write that
        // threw before writing anything.
        return (!zipFile.exists() || zipFile.length() == 0) ? null : zipFile;
    }

}
