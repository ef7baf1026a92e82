/*
 * Implements AjxBridge mostly by forwarding to the current map activity, the script dispatchers, a
 * low-space checker and QR code utilities. Activity-based calls act only when the global map
 * activity is a NewMapActivity, and the battery-optimization calls also need Android 6.0 or later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.context.IJsPage;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.activity.NewMapActivity;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.global.AMapAppGlobal;

public class MapJsBridge3 implements AjxBridge {
    @Override
    public void setJsCallback(JsFunctionCallback cb) {
        Activity mapActivity = AMapAppGlobal.getNewMapActivity();
        // Below Android 6.0, or without the map activity, the callback is never used.
        if ((mapActivity instanceof NewMapActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((NewMapActivity) mapActivity).requestIgnoreBatteryOptimization(mapActivity, cb);
        }
    }

    @Override
    public void runScript(IAjxContext context, String cmd) {
        IJsPage jsPage = context.getJsPage();
        // Pages of type Ajx3Page dispatch their own scripts; all others go through the shared
        // ScriptDispatcher.
        if (jsPage instanceof Ajx3Page) {
            ((Ajx3Page) jsPage).dispatchScript(context, cmd);
        } else {
            ScriptDispatcher.getInstance().dispatch(context, cmd);
        }
    }

    @Override
    public boolean isReady() {
        Activity activity = AMapAppGlobal.getNewMapActivity();
        // Without the map activity this reports false; below Android 6.0 it reports true without
        // asking the activity.
        if (activity instanceof NewMapActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return ((NewMapActivity) activity).isIgnoringBatteryOptimizations(activity);
            }
            return true;
        }
        return false;
    }

    @Override
    public void notifyPage(String dataOrJsonStr) {
        this.saveLoginToken(dataOrJsonStr);
    }

    @Override
    public void reset() {
        Activity activity = AMapAppGlobal.getNewMapActivity();
        if (activity instanceof NewMapActivity) {
            ((NewMapActivity) activity).clearOverlays();
        }
    }

    /**
     * The token is stored and committed before the push-binding upload and the login-state
     * notification run, so it is persisted by the time they start.
     */
    public final void saveLoginToken(String token) {
        ConfigStore configStore = new ConfigStore(((ConfigStore.PrefsSource) null).SharedPreferences);
        configStore.putString("login_token_key", token);
        configStore.commit();

        PushRegistrar.uploadUserBindId();

        UserMessageHandler.getInstance().notifyLoginStateChanged(true);
    }

    @Override
    public boolean isAvailable(Context context) {
        // Returns the result of the low-space checker's refresh for this context.
        return LowSpaceChecker.getInstance(context).refresh(context);
    }

    @Override
    public boolean checkPermission(Context context, int test) {
        // Delegates to hasSpaceBelow, passing test through unchanged.
        return LowSpaceChecker.getInstance(context).hasSpaceBelow(context, test);
    }

    @Override
    public String resolveText(String text, int type) {
        // Both resolve methods return a QR code string built by QrCodeUtils; resolveValue uses the
        // cached variant.
        return QrCodeUtils.createQrCode(text, type);
    }

    @Override
    public String resolveValue(String value, int unit, boolean test) {
        return QrCodeUtils.createCachedQrCode(value, unit, test);
    }
}
