/*
 * Decides what to show when an incoming request cannot be handled by this app version, using an
 * update url and a target version read from the "SharedPreferences" store. It shows a toast when
 * update data is missing or the comparison does not favour updating, and otherwise opens a
 * non-cancelable update dialog tied to the current page. The returned boolean tells the caller
 * whether anything was shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.widget.ui.AlertView;

public class UpdatePrompter {
    public final Activity activity;

    public UpdatePrompter(Activity activity2) {
        this.activity = activity2;
    }

    public boolean showUpdateDialog(Intent clientIntent) {
        String versionName = AppConfig5.getAppVersion();
        SharedPreferences prefs = new ConfigStore("SharedPreferences").getSharedPreferences();
        final String updateUrl = prefs.getString("updateUrl", "");
        String updateVersion = prefs.getString("updateAmapAppVersion", "");
        // Any empty value, including the app's own version, falls back to the generic message with
        // "XXXX" replaced by the app name.
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(updateUrl) || TextUtils.isEmpty(updateVersion)) {
            ToastHelper.showLongToast(AMapAppGlobal.getApplication().getString(R.string.intent_not_support_and_update).replace("XXXX", AppConfig2.getAppName()));
            return true;
        } else if (H5OfflineCache.compareVersion(versionName, updateVersion) >= 0) {
            ToastHelper.showLongToast(AMapAppGlobal.getApplication().getString(R.string.intent_not_support_current));
            return true;
        } else {
            final PageView page = PageRegistry.getCurrentPage();
            // Without a current page there is nothing to attach the dialog to, so false is
            // returned and nothing is shown.
            if (page == null) {
                return false;
            }
            AlertView.Builder builder = new AlertView.Builder(activity);
            builder.setMessage(AMapAppGlobal.getApplication().getString(R.string.intent_not_support_and_update).replace("XXXX", AppConfig2.getAppName()));
            builder.setTitle(R.string.update_remind);
            builder.setPositiveButton(R.string.update_to_latest, new OnAlertClickListener() {
                @Override
                public void onAlertItemClick(AlertView alertView, int pos) {
                    // Each button removes the dialog from the page's observers, undoing the
                    // addObserver call made just before show().
                    page.removeObserver(alertView);
                    Intent updateIntent = new Intent("android.intent.action.VIEW", Uri.parse(updateUrl));
                    // Failures to start the viewer, such as no activity handling the url, are
                    // caught so the click does not crash.
                    try {
                        activity.startActivity(updateIntent);
                    } catch (Exception e) {
                    }
                }
            });
            builder.setNegativeButton(R.string.update_not_now, new OnAlertClickListener() {
                @Override
                public void onAlertItemClick(AlertView alertView, int pos) {
                    page.removeObserver(alertView);
                }
            });
            builder.setOnBackClickListener(new OnAlertClickListener() {
                @Override
                public void onAlertItemClick(AlertView alertView, int pos) {
                }
            });
            builder.setOnOutsideClickListener(new OnAlertClickListener() {
                @Override
                public void onAlertItemClick(AlertView alertView, int pos) {
                }
            });
            builder.setCancelable(false);
            AlertView alertView = builder.create();
            page.addObserver(alertView);
            alertView.show();
            return true;
        }
    }
}
