package unnamed;

import org.json.JSONObject;

/**
 * The callbacks the main screen installs into the page framework: lifecycle, page creation,
 * switch-off check, error and log sinks, and the page-class lookup by path. One of each is held;
 * setting another replaces it. Pages are looked up and reported through these.
 */
public class LifecycleRegistry {

    /**
     * Has no methods; it only types what setEmptyCallback stores.
     */
    public interface LifecycleCallback {
    }

    public interface PageCallback {
        void onPageCreated(PageTypes page);
    }

    public interface DisabledCallback {
        boolean isDisabled();
    }

    public interface LifecycleErrorCallback {
        void onError(String name, JSONObject detail);
    }

    public interface LogCallback {
        void log(String tag, String key, String message);
    }

    public interface ClassCallback {
        /**
         * pagePath is the page's path; null when the path is unknown.
         */
        Class findClass(String pagePath);
    }

    /**
     * One of each per process. A later set replaces the earlier one, and null clears it.
     */
    private static LifecycleCallback emptyCallback;
    private static PageCallback pageCallback;
    private static DisabledCallback disabledCallback;
    private static LifecycleErrorCallback errorCallback;
    private static LogCallback logCallback;
    private static ClassCallback classCallback;

    public static void setEmptyCallback(LifecycleCallback callback) {
        emptyCallback = callback;
    }

    public static void setPageCallback(PageCallback callback) {
        pageCallback = callback;
    }

    public static void setDisabledCallback(DisabledCallback callback) {
        disabledCallback = callback;
    }

    public static void setErrorCallback(LifecycleErrorCallback callback) {
        errorCallback = callback;
    }

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void setClassCallback(ClassCallback callback) {
        classCallback = callback;
    }

    /** The page class of a page action through the installed lookup; null without one or for an unknown action. */
    public static Class findClass(String action) {
        // Read once into a local, so a set to null between the check and the call cannot throw.
        ClassCallback callback = classCallback;
        return callback == null || action == null ? null : callback.findClass(action);
    }
}
