package unnamed;

import android.text.TextUtils;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;

/**
 * The one-time AJX preload that AjxInitializer.initAjxOnce posts to a background thread: it reads
 * the main page's bundle file (LoginPageConfig.mainPagePath) once so that the first page opens
 * from a warm file cache.
 */
public class AjxPreloadRunner {

    /**
     * Volatile, because it is written on the preload thread and read on others, which see null
     * until the preload ends.
     */
    public static volatile byte[] mainPageData;

    public static void preload() {
        String path = LoginPageConfig.mainPagePath;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mainPageData = AjxFileInfo.getFileDataByPath(path);
    }
}
