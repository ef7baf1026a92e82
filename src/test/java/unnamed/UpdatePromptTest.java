package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 7, update prompt: an app link this version cannot open tells the driver to update. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    private static String toastText() {
        android.view.View view = ShadowToast.getLatestToast().getView();
        return ((android.widget.TextView) view.findViewById(com.autonavi.minimap.common.R.id.text_toast)).getText().toString();
    }

    @Test
    public void unknownAppLinkAsksForAnUpdateByTheStoredTargetVersion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AMapAppGlobal.setActivity(activity);
        ToastHelper.init(activity.getApplication());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(IntentRouter2.APP_SCHEME + "://newFeature?id=1"));
        IntentRouter2 router = new IntentRouter2(activity);

        assertTrue(router.dispatch(link));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(com.autonavi.minimap.common.R.string.intent_not_support_and_update)
                .replace("XXXX", AppConfig2.getAppName()), toastText());

        // the manifest names no version; a release build has one
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "5.2.0";
        ConfigStore prefs = new ConfigStore("SharedPreferences");
        prefs.getSharedPreferences().edit().putString("updateUrl", "http://127.0.0.1/app.apk")
                .putString("updateAmapAppVersion", "0.0.1").commit();
        assertTrue(router.dispatch(link));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("already the newest version", activity.getString(com.autonavi.minimap.common.R.string.intent_not_support_current),
                toastText());

    }
}
