/*
 * Opens the main screen with an app-scheme link this version does not handle and checks three
 * outcomes, chosen by the installed versionName and the stored updateAmapAppVersion: a toast
 * asking for an update with the app name in place of XXXX, a toast saying the app is current when
 * the stored target is older, and an AlertView on the current page with no new toast when the
 * target is newer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.valdevia.activity.NewMapActivity;
import com.valdevia.widget.ui.AlertView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Update prompt: an app link this version cannot open tells the driver to update. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    /**
     * Reads the text of the latest toast from its text_toast view; getLatestToast gives null when
     * no toast was shown, so the call fails in that case.
     */
    private static String toastText() {
        android.view.View view = ShadowToast.getLatestToast().getView();
        return ((android.widget.TextView) view.findViewById(com.autonavi.minimap.common.R.id.text_toast)).getText().toString();
    }

    @Test
    public void unknownAppLinkAsksForAnUpdateByTheStoredTargetVersion() throws Exception {
        DriverNaviPageTest.acceptAgreement();
        ToastHelper.init(RuntimeEnvironment.getApplication()); // behind the security check (libsg), as on a phone that passes it
        String url = IntentRouter2.APP_SCHEME + "://newFeature?id=1";
        // the link opens the main screen, which routes it
        Activity activity = Robolectric.buildActivity(NewMapActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        // Runs main-thread work due within 200 ms, so the routing started by the link can show its
        // toast.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // No update version is stored yet, so the general update text is expected.
        assertEquals(activity.getString(com.autonavi.minimap.common.R.string.intent_not_support_and_update)
                .replace("XXXX", AppConfig2.getAppName()), toastText());

        // the manifest names no version; a release build has one
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "5.2.0";
        // Writes the update url and the target version into the store named SharedPreferences;
        // commit writes synchronously, so the next routing sees both values.
        ConfigStore prefs = new ConfigStore("SharedPreferences");
        prefs.getSharedPreferences().edit().putString("updateUrl", "http://127.0.0.1/app.apk")
                .putString("updateAmapAppVersion", "0.0.1").commit();
        ((NewMapActivity) activity).routeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        shadowOf(Looper.getMainLooper()).idle();
        // Target 0.0.1 is older than 5.2.0, so the driver is told the installed version is already
        // the newest.
        assertEquals("already the newest version", activity.getString(com.autonavi.minimap.common.R.string.intent_not_support_current),
                toastText());

        // 10.0 is newer than 9.9: the update is offered on the page (the service's main page), no toast
        com.valdevia.activity.MainScreenStartTest.serviceOpens(LoginPageConfig.mainPagePath);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "9.9";
        // 10.0 must compare as newer than 9.9, which a plain string comparison would not give,
        // since "10.0" sorts before "9.9".
        prefs.getSharedPreferences().edit().putString("updateAmapAppVersion", "10.0").commit();
        // Toast count before routing, so any new toast would show up as a difference.
        int toasts = ShadowToast.shownToastCount();
        ((NewMapActivity) activity).routeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no \"newest version\" toast", toasts, ShadowToast.shownToastCount());
        ViewGroup page = (ViewGroup) PageRegistry.getCurrentPage().getContentView();
        // The alert is expected to be the last child of the current page's content view.
        assertTrue(page.getChildAt(page.getChildCount() - 1) instanceof AlertView);
        LocationManager2.getInstance().release();
    }
}
