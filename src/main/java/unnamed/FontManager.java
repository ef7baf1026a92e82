/*
 * Downloads the custom fonts listed in the app's font config into one folder per font family under
 * the app's files directory, checks each file against its configured MD5, and registers matching
 * files with the Ajx typeface registry. init() first attaches a listener for font-load failures,
 * then walks the config and queues a download for each valid entry. fontStates marks a family as
 * "1" while its download task or transfer is running, so repeat requests for that family are
 * dropped. fonts keeps the configs that reached the download step, so the failure listener can
 * retry them without re-reading the config.
 */
package unnamed;

import android.text.TextUtils;

import com.autonavi.common.filedownload.DownloadCallback;
import com.autonavi.common.filedownload.DownloadRequest;
import com.autonavi.common.filedownload.FileDownloader;
import com.autonavi.core.network.inter.request.HttpRequest;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.core.network.util.threadpool.ThreadPool;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.platform.impl.TextMeasurement;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.utils.MD5Util;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FontManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public volatile static FontManager instance = null;

    /**
     * Each family gets its own subfolder; getFontFilePath and deleteFontFile act on the first
     * regular file they find there, so the folder is expected to hold only that family's font
     * file.
     */
    public final String fontDir = AMapAppGlobal.getApplication().getApplicationContext().getFilesDir() +"/fontResourse/";
    /**
     * Filled only by FontDownloadTask just before a download starts, and read by the load-failure
     * listener.
     */
    public final ConcurrentHashMap<String, FontConfig> fonts = new ConcurrentHashMap<>();
    // font family -> "1" while a download is running, "0" when idle
    public final ConcurrentHashMap<String, String> fontStates = new ConcurrentHashMap<>();

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * managers.
     */
    public static FontManager getInstance() {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the folder already exists or mkdirs succeeds; callers skip the download on
     * false.
     */
    public boolean ensureFontDir(String fontName) {
        File dir = new File(fontDir + fontName);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * A family marked "1" is ignored; otherwise it is marked busy before the task is queued, so a
     * second call made while the task runs returns early.
     */
    public void downloadFont(FontConfig font) {
        if (fontStates.get(font.fontFamily) != null && TextUtils.equals(fontStates.get(font.fontFamily), "1")) {
            return;
        }
        fontStates.put(font.fontFamily, "1");
        ThreadPool.defaultInstance().execute(new FontDownloadTask(font), 250, "CloudConfigFontManager");
    }

    /**
     * Called from the download's onFinish. The state is reset to "0" first, so an early return or
     * a swallowed exception still leaves the family free to retry. The response counts only if its
     * request URL equals font.fontUrl and a file exists on disk. A hash mismatch deletes the file,
     * while a match removes the state entry (the listener treats null as idle) and registers the
     * file.
     */
    public final void verifyDownloadedFont(FontConfig font, HttpResponse response) {
        fontStates.put(font.fontFamily, "0");
        try {
            HttpRequest request = response.getRequest();
            if (request == null || TextUtils.isEmpty(request.getUrl())
                    || !TextUtils.equals(font.fontUrl, request.getUrl())
                    || TextUtils.isEmpty(getFontFilePath(font.fontFamily))) {
                return;
            }
            String md5 = MD5Util.getFileMD5(new File(getFontFilePath(font.fontFamily)));
            if (!TextUtils.equals(font.fontMd5, md5)) {
                deleteFontFile(font.fontFamily);
            } else {
                fontStates.remove(font.fontFamily);
                Ajx.getInstance().registerCustomTypefaceFromSdCard(font.fontFamily, getFontFilePath(font.fontFamily));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reuses a file already on disk when its MD5 matches, registering it only if Ajx does not know
     * the family yet. A mismatched file is deleted first, and the task gives up if that delete
     * fails. Otherwise it starts a fresh download.
     */
    public class FontDownloadTask extends Thread {

        public final FontConfig font;

        public FontDownloadTask(FontConfig font) {
            this.font = font;
        }

        @Override
        public void run() {
            super.run();
            String filePath = getFontFilePath(font.fontFamily);
            if (!TextUtils.isEmpty(filePath)) {
                String md5 = MD5Util.getFileMD5(new File(filePath));
                if (TextUtils.equals(font.fontMd5, md5)) {
                    if (!Ajx.getInstance().checkHasRegisterFontName(font.fontFamily)) {
                        Ajx.getInstance().registerCustomTypefaceFromSdCard(font.fontFamily, filePath);
                    }
                    // No download follows, so the busy mark set by downloadFont is cleared here.
                    fontStates.put(font.fontFamily, "0");
                    return;
                } else {
                    boolean isDeleteSuccess = deleteFontFile(font.fontFamily);
                    if (!isDeleteSuccess) {
                        fontStates.put(font.fontFamily, "0");
                        return;
                    }
                }
            }
            // Cached before the transfer so the load-failure listener can call downloadFont again
            // with this config.
            fonts.put(font.fontFamily, font);
            // Target path is fontDir + family + "/" + family + ".otf", e.g. family "Foo" gives
            // ".../fontResourse/Foo/Foo.otf".
            DownloadRequest request = new DownloadRequest(fontDir + font.fontFamily + "/" + font.fontFamily + ".otf");
            request.setUrl(font.fontUrl);
            request.setNeedCheckNetworkType(true);
            request.setSupportRange(true);
            FileDownloader.getInstance().downLoad(request, new DownloadCallback() {
                @Override
                public void onStart(long currentBytes, Map<String, List<String>> headers, int code) {

                }

                @Override
                public void onProgressUpdate(long currentBytes, long totalBytes) {

                }

                @Override
                public void onError(int type, int errorCode) {
                    // Clears the busy mark so a later load failure can trigger another attempt.
                    fontStates.put(font.fontFamily, "0");
                }

                @Override
                public void onFinish(HttpResponse response) {
                    verifyDownloadedFont(font, response);
                }
            });
        }
    }

    public void init() {
        // The listener is attached before any download is queued, so load failures that occur
        // during this pass are already handled.
        registerFontListener();
        loadFontConfig();
    }

    /**
     * Returns the first regular file in the family's folder, or "" when the name is empty, the
     * folder is missing or it holds no files; callers use "" to mean the font is absent.
     */
    public String getFontFilePath(String fontName) {
        if (!TextUtils.isEmpty(fontName)) {
            File dir = new File(fontDir + fontName);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile()) {
                            return file.getPath();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Deletes only the first regular file found and returns whether that delete succeeded; returns
     * false when there is nothing to delete.
     */
    public boolean deleteFontFile(String fontName) {
        if (!TextUtils.isEmpty(fontName)) {
            File dir = new File(fontDir + fontName);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile()) {
                            return file.delete();
                        }
                    }
                }
            }
        }
        return false;
    }

    public void registerFontListener() {
        Ajx.getInstance().registerCustomTypefaceListener(new TextMeasurement.CreateTypefaceFromSdCard() {
            @Override
            public void loadFontFileError(String fontName) {
                // Acts only when the family is idle (no state or "0"). A valid cached config is
                // downloaded again; otherwise the app config is searched for the family.
                if (TextUtils.isEmpty(fontName)) {
                    return;
                }
                if (fontStates.get(fontName) == null || TextUtils.equals(fontStates.get(fontName), "0")) {
                    FontConfig font = fonts.get(fontName);
                    if (font != null && font.isValid()) {
                        downloadFont(font);
                    } else {
                        reloadFontFamily(fontName);
                    }
                }
            }
        });
    }

    public final void reloadFontFamily(String fontName) {
        // Queues a download only for config entries whose fontFamily equals fontName. If the
        // config repeats a family, the busy mark set by the first downloadFont call makes later
        // calls for it return early.
        JSONArray fontConfigs = AppConfig.getFontConfigs();
        if (fontConfigs == null || fontConfigs.length() < 1) {
            return;
        }
        for (int i = 0; i < fontConfigs.length(); i++) {
            JSONObject fontConfig = fontConfigs.optJSONObject(i);
            if (fontConfig != null) {
                String fontFamily = fontConfig.optString("fontFamily", "");
                String fontUrl = fontConfig.optString("fontUrl", "");
                String fontMd5 = fontConfig.optString("fontMd5", "");
                FontConfig font = new FontConfig(fontFamily, fontUrl, fontMd5);
                // Non-matching entries are skipped only after their FontConfig is built; that
                // object is then dropped.
                if (!TextUtils.equals(fontFamily, fontName)) {
                    continue;
                }
                if (font.isValid()) {
                    if (ensureFontDir(fontFamily)) {
                        downloadFont(font);
                    }
                }
            }
        }
    }

    public final void loadFontConfig() {
        JSONArray fontConfigs = AppConfig.getFontConfigs();
        if (fontConfigs == null || fontConfigs.length() < 1) {
            return;
        }
        for (int i = 0; i < fontConfigs.length(); i++) {
            try {
                // getJSONObject throws for a non-object entry; the catch is per entry, so one bad
                // entry does not stop the rest from loading.
                JSONObject fontConfig = fontConfigs.getJSONObject(i);
                if (fontConfig != null) {
                    String fontFamily = fontConfig.optString("fontFamily", "");
                    String fontUrl = fontConfig.optString("fontUrl", "");
                    String fontMd5 = fontConfig.optString("fontMd5", "");
                    FontConfig font = new FontConfig(fontFamily, fontUrl, fontMd5);
                    if (font.isValid()) {
                        if (ensureFontDir(fontFamily)) {
                            downloadFont(font);
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

}
