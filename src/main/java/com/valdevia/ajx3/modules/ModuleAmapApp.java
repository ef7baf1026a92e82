package com.valdevia.ajx3.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;
import com.valdevia.global.AMapAppGlobal;

/**
 * Module "ajx.app": the app as the JS side sees it. It asks the driver to allow installing the
 * app's update packages (the system screen is opened for result 1008, which the main screen hands
 * back through onActivityResult) and answers whether installing is allowed.
 */
@AjxModule("ajx.app")
public class ModuleAmapApp extends AbstractModule {

    public static final int REQUEST_INSTALL_PERMISSION = 1008;

    /**
     * Static, so only one request waits at a time; a second request replaces the first, whose
     * callback then never hears.
     */
    private static JsFunctionCallback pendingCallback;

    public ModuleAmapApp(IAjxContext context) {
        super(context);
    }

    @AjxMethod("requestInstallPermission")
    public void requestInstallPermission(JsFunctionCallback callback) {
        Activity activity = AMapAppGlobal.getTopActivity();
        // No activity in front answers false; installs already allowed answer true without opening
        // settings.
        if (activity == null || canInstall(activity)) {
            callback.callback(activity != null);
            return;
        }
        pendingCallback = callback;
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_INSTALL_PERMISSION);
    }

    private static boolean canInstall(Context context) {
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /** The settings screen closed: the waiting JS callback hears whether installing is allowed. */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        JsFunctionCallback callback = pendingCallback;
        // Other request codes, or results with no one waiting, are ignored.
        if (requestCode != REQUEST_INSTALL_PERMISSION || callback == null) {
            return;
        }
        // Cleared before the callback runs, so each request is answered once.
        pendingCallback = null;
        // The answer comes from asking the package manager again, not from resultCode.
        callback.callback(canInstall(context));
    }
}
