package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.valdevia.global.AMapAppGlobal;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's permission requests as the screens see them. While the system asks for a permission,
 * its description ({@link PermissionDesc}) is published to the registered observers (the map
 * screen shows it above the dialog) and kept under the permission's key until the answer removes
 * it. {@link #request()} asks for the permissions the app starts with; {@link #isGranted()} tells
 * whether they are all granted.
 */
public final class PermissionRequest2 {

    /** The permissions the app asks for at start. */
    static final String[] START_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };

    /** The answer to a permission request, given to {@link PermissionManager} as its listener. */
    public interface PermissionCallback extends RouteListener {
        /**
         * Receives PermissionManager's answer; onRouteRequest forwards it here.
         */
        void onResult(StringPartition result);

        @Override
        default void onRouteRequest(StringPartition partition) {
            // PermissionManager answers through RouteListener, and this maps that answer onto
            // onResult.
            onResult(partition);
        }

        /** Publishes the description of each permission about to be asked. */
        @Override
        default void onPermissionsRequested(List<String> permissions, String rationale) {
            for (String permission : permissions) {
                // Each permission gets its own description, all with the same rationale.
                publish(permission, rationale);
            }
        }
    }

    /** A permission's name and why the app needs it. */
    public static class PermissionDesc {
        private final String name;
        private final String desc;

        public PermissionDesc(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Observable only notifies after setChanged. This override sets it on every call, so each
     * publish reaches the observers.
     */
    private static final Observable observable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };
    /**
     * Keyed by permission, so a second publish for the same permission replaces the first
     * description.
     */
    private static final Map<String, PermissionDesc> shown = new ConcurrentHashMap<>();

    private PermissionRequest2() {
    }

    /** The application whose start permissions wait for the main screen (see {@link #request()}). */
    private static Context startPendingFor;

    /** The main screen registers for the descriptions; the start permissions still to ask are asked there. */
    public static void register(Observer observer) {
        observable.addObserver(observer);
        // Only a mark left by the current application counts; a mark from another application
        // instance is left and nothing is asked.
        if (startPendingFor != null && startPendingFor == AMapAppGlobal.getApplication()) {
            // Cleared before request, so a later register does not ask again. request sets it back
            // if the top activity is still not the main screen.
            startPendingFor = null;
            request();
        }
    }

    public static void unregister(Observer observer) {
        observable.deleteObserver(observer);
    }

    /** Keeps the description of the permission and hands it to the observers. */
    static void publish(String permission, String rationale) {
        // A null or empty rationale falls back to the default text of the permission's group.
        String desc = rationale == null || rationale.isEmpty() ? defaultDesc(permission) : rationale;
        // Fine and coarse location both get the name "位置" but keep separate keys in shown.
        PermissionDesc permissionDesc = new PermissionDesc(nameOf(permission), desc);
        shown.put(permission, permissionDesc);
        observable.notifyObservers(permissionDesc);
    }

    /** The description published for the permission (the same instance), null when none is. */
    public static PermissionDesc getKey(String permission) {
        // Null before publish and after remove.
        return shown.get(permission);
    }

    public static void remove(String permission) {
        // Called when the answer arrives, so getKey gives null again afterwards.
        shown.remove(permission);
    }

    public static boolean isGranted() {
        Context context = AMapAppGlobal.getApplication();
        // With no application yet, the permissions count as not granted.
        return context != null && PermissionManager.getInstance().hasPermissions(context, START_PERMISSIONS);
    }

    /**
     * Asks for the start permissions from the main screen, which shows their descriptions and hands
     * the answer to PermissionManager; before the main screen is up (the agreement page accepted)
     * they are asked when it registers. False when they wait.
     */
    public static boolean request() {
        Activity activity = AMapAppGlobal.getTopActivity();
        // Any other top activity, or none at all, puts the request off until the main screen
        // registers.
        if (!(activity instanceof MainMapActivity)) {
            startPendingFor = AMapAppGlobal.getApplication();
            return false;
        }
        // With a null rationale, any description published for these permissions uses the default
        // text. The lambda does nothing with the answer.
        PermissionManager.getInstance().requestPermissionsSafely(activity, START_PERMISSIONS, null,
                (PermissionCallback) result -> { });
        // True only means the request was handed on, not that it was granted.
        return true;
    }

    /** The message telling which denied permissions the user has to allow in the settings. */
    public static String getDeniedMessage(List<String> denied) {
        StringBuilder names = new StringBuilder();
        for (String permission : denied) {
            String name = nameOf(permission);
            // A group is named once, so fine and coarse location denied together give "位置" a
            // single time.
            if (names.indexOf(name) < 0) {
                // Names are joined with "、", with none before the first.
                names.append(names.length() == 0 ? "" : "、").append(name);
            }
        }
        // For location and camera denied this gives "请在系统设置中允许位置、相机权限".
        return "请在系统设置中允许" + names + "权限";
    }

    static String nameOf(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return "位置";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            default:
                // An unknown permission shows its last dotted part, so
                // "android.permission.BODY_SENSORS" gives "BODY_SENSORS"; a name with no dot comes
                // back whole.
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }

    private static String defaultDesc(String permission) {
        // Switches on the group name, so every permission of a group shares one text.
        switch (nameOf(permission)) {
            case "位置":
                return "用于接单、导航和计费";
            case "相机":
                return "用于拍照上传和人脸验证";
            case "麦克风":
                return "用于录音和语音播报";
            case "存储":
                return "用于保存和上传文件";
            default:
                return "用于提供相关功能";
        }
    }
}
