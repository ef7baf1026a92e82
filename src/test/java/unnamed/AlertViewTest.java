package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.valdevia.widget.ui.AlertViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 14, alert view controller: the permission alert is laid out over the page; its buttons act and close it. */
@RunWith(RobolectricTestRunner.class)
public class AlertViewTest {

    /** A page whose content is a plain frame. */
    static PageView page(final Activity activity, final FrameLayout content) {
        return new PageView() {
            public Context getContext() { return activity; }
            public Activity getActivity() { return activity; }
            public void finish() { }
            public void startPage(Class<?> pageClass, PageParams params) { }
            public void navigateTo(Class<?> pageClass, PageParams params, int flags) { }
            public void showWithCallback(PageTypes.Callback2 callback, PageParams params) { }
            public void openPageClass(Class<?> pageClass, PageParams params) { }
            public void openUrl(String url, PageParams params) { }
            public View getContentView() { return content; }
        };
    }

    @Test
    public void cameraPermissionAlertOpensSettingsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        PermissionAlerts.showCameraPermissionAlert(page(activity, content));

        AlertViewNew alert = (AlertViewNew) content.getChildAt(0);
        assertTrue(((TextView) alert.findViewById(R.id.message)).getText().toString().contains("相机"));
        assertEquals(View.GONE, alert.findViewById(R.id.topPanel).getVisibility());
        assertTrue("back does not close it", alert.onBackPressed() && alert.getParent() == content);

        alert.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alert.getParent());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(settings), settings != null && settings.getAction().startsWith("android.settings"));
    }

    @Test
    public void negativeButtonTellsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> which = new ArrayList<>();
        AlertViewNew alert = new AlertViewNew.Builder(activity).setTitle("Offline").setMessage("Stop taking orders?")
                .setNegativeButton("No", (v, w) -> which.add(w)).setCancelable(true).build();
        assertEquals("Offline", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.button2).getVisibility());
        alert.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(DialogInterface.BUTTON_NEGATIVE), which.get(0));
    }
}
