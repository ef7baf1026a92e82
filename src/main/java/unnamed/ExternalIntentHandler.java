package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Last try of the intent router: a URI of another app's scheme (tel:, alipays:, ...) that reached
 * the app is handed to the app that can open it. The app's own schemes (the configured one and the
 * one saved for the current multi-CP tenant) and web urls are never handed on.
 */
public class ExternalIntentHandler {

    public final Activity activity;

    private final Set<String> ownSchemes = new HashSet<>();

    public ExternalIntentHandler(Activity activity) {
        this.activity = activity;
    }

    /** Any VIEW-able URI with a scheme that is not a web url. */
    public static boolean canHandle(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            return false;
        }
        String scheme = uri.getScheme();
        // Only http and https count as web urls, in any letter case.
        return !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    /** Reads the app's schemes again before each routing: the tenant's may have changed. */
    public void prepare() {
        ownSchemes.clear();
        // handle relies on prepare having run. With an empty set, the app's own scheme is handed
        // on like any other.
        ownSchemes.add(AppConfig2.getScheme());
        String tenantScheme = new ConfigStore(ConfigStore.PrefsSource.save_mult_cp).getString("scheme", "");
        if (!TextUtils.isEmpty(tenantScheme)) {
            // Saved either as "name" or as "name://".
            String parsed = Uri.parse(tenantScheme).getScheme();
            ownSchemes.add(parsed != null ? parsed : tenantScheme);
        }
    }

    /** True when another app was started for the URI. */
    public boolean handle(Intent intent) {
        Uri uri = intent.getData();
        // The scheme is matched with exact letter case here.
        if (uri == null || ownSchemes.contains(uri.getScheme())) {
            return false;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK starts the other app in its own task rather than on top of this activity.
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = activity.getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(view, 0)) {
            // This app's own activities are skipped so the URI can't loop back. The first other
            // app in resolver order is started, without a chooser.
            if (info.activityInfo != null && !activity.getPackageName().equals(info.activityInfo.packageName)) {
                view.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                try {
                    activity.startActivity(view);
                    return true;
                } catch (RuntimeException e) {
                    return false;
                }
            }
        }
        return false;
    }
}
