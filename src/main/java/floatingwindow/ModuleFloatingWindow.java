package floatingwindow;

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

import unnamed.PreviewController;

/**
 * Module "floatingWindow": asks for the permission to draw over other apps, which the floating
 * window needs. The system screen is opened for result 1009, which the main screen hands back
 * through onActivityResult; the JS callback hears whether the permission is given. show puts the
 * floating window (AppFloatingWindow, config {path, data, width, height, positionX, positionY})
 * over the top activity; showMessage brings the app forward and opens an AJX page or a web page.
 */
@AjxModule("floatingWindow")
public class ModuleFloatingWindow extends AbstractModule {

    public static final int REQUEST_OVERLAY_PERMISSION = 1009;

    /**
     * This is static, so only one request is pending at a time. A second requestPermission before
     * the result replaces the first callback, which then never hears back.
     */
    private static JsFunctionCallback pendingCallback;

    public ModuleFloatingWindow(IAjxContext context) {
        super(context);
    }

    @AjxMethod("requestPermission")
    public void requestPermission(JsFunctionCallback callback) {
        Activity activity = AMapAppGlobal.getTopActivity();
        // With no top activity the callback hears false at once. If the permission is already
        // given it hears true, without opening the settings screen.
        if (activity == null || Settings.canDrawOverlays(activity)) {
            callback.callback(activity != null);
            return;
        }
        // The callback is kept until onActivityResult with request code 1009 answers it.
        pendingCallback = callback;
        // The package: uri opens this app's own entry in the overlay settings.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_OVERLAY_PERMISSION);
    }

    @AjxMethod("show")
    public void show(String config) {
        PreviewController.getInstance().show(AMapAppGlobal.getTopActivity(), config);
    }

    @AjxMethod("dismiss")
    public void dismiss() {
        PreviewController.getInstance().dismiss();
    }

    @AjxMethod(value = "isShowing", invokeMode = "sync")
    public boolean isShowing() {
        return PreviewController.getInstance().isShowing();
    }

    @AjxMethod("updateSize")
    public void updateSize(int width, int height) {
        PreviewController.getInstance().updateSize(width, height);
    }

    @AjxMethod("showMessage")
    public void showMessage(String urlOrPage) {
        PreviewController.getInstance().showMessage(urlOrPage);
    }

    /**
     * Any other request code is ignored, and so is a result that arrives with no callback waiting.
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        JsFunctionCallback callback = pendingCallback;
        if (requestCode != REQUEST_OVERLAY_PERMISSION || callback == null) {
            return;
        }
        // The field is cleared before answering, so a repeated result for 1009 cannot call the
        // script twice.
        pendingCallback = null;
        // resultCode is not used; the answer is whether the permission is given now.
        callback.callback(Settings.canDrawOverlays(context));
    }
}
