/*
 * Turns media-store changes into screenshot reports. start registers an observer on external
 * images, and each change queries the newest image row. That row's path and age then pass through
 * onImageAdded's filters in turn, and only a passing path reaches the listener.
 */
package unnamed;

import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Detects screenshots: while started it watches the media store for new images, and an image
 * added in the last few seconds whose path names a screenshot and which is no larger than the
 * screen is reported once to the listener with its file path.
 */
public class ScreenshotManager {

    public interface ScreenshotListener {
        void onCaptured(String imgPath);
    }

    /**
     * These are matched as substrings of the lower-cased path, so a folder or file name containing
     * any of them counts. The Latin entries are already lower case, as that comparison needs.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};

    /** Images older than this when the change arrives are not new screenshots. */
    static final long MAX_AGE_MS = 10_000L;

    private static ScreenshotManager instance;

    private final Application application;
    private final Point screenSize;
    /**
     * Tied to the main looper, so onChange runs on the main thread, and with it the media query
     * and the bounds decode.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScreenshotListener listener;
    private ContentObserver observer;
    private String lastPath;

    private ScreenshotManager(Application application, Point screenSize) {
        this.application = application;
        this.screenSize = screenSize;
    }

    public static synchronized void init(Application application, Point screenSize) {
        if (instance == null) {
            instance = new ScreenshotManager(application, screenSize);
        }
    }

    public static synchronized ScreenshotManager getInstance() {
        return instance;
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest();
            }
        };
        application.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            application.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    void checkLatest() {
        String[] columns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        // Sorting by DATE_ADDED descending makes the first row the newest image. Columns are read
        // by index, in the order of the array above.
        try (Cursor cursor = application.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED holds seconds, so it is turned into milliseconds to compare with the
            // clock. For example, a row added at 1,000 s and seen at 1,012,000 ms is 12,000 ms old
            // and is dropped.
            long addedMs = cursor.getLong(1) * 1000L;
            onImageAdded(path, addedMs, System.currentTimeMillis());
        } catch (SecurityException e) {
            // without storage permission no screenshot can be seen
        }
    }

    void onImageAdded(String path, long addedMs, long nowMs) {
        // The cheap checks run first, so the file is opened for its size only when the path is
        // new, recent and looks like a screenshot.
        if (path == null || path.equals(lastPath) || nowMs - addedMs > MAX_AGE_MS || !isScreenshotPath(path)
                || !fitsScreen(path)) {
            return;
        }
        lastPath = path;
        // The listener is read once into a local, so one swapped or cleared meanwhile can't become
        // a null call. lastPath is set even when no listener is set, so that image is not reported
        // later.
        ScreenshotListener current = listener;
        if (current != null) {
            current.onCaptured(path);
        }
    }

    static boolean isScreenshotPath(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private boolean fitsScreen(String path) {
        if (screenSize == null) {
            return true;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file whose size can't be read is not rejected.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return true;
        }
        // Long side is compared with long side and short with short, so orientation doesn't
        // matter. On a 1080x2340 screen, a 2340x1080 image fits but a 1440x2560 one does not.
        int longSide = Math.max(screenSize.x, screenSize.y);
        int shortSide = Math.min(screenSize.x, screenSize.y);
        return Math.max(options.outWidth, options.outHeight) <= longSide
                && Math.min(options.outWidth, options.outHeight) <= shortSide;
    }
}
