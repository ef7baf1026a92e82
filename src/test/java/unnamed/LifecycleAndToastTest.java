/*
 * Checks two app-wide services after the agreement is accepted. One is the lifecycle tracker,
 * which turns activity callbacks into foreground listener events; the other is the toast helper,
 * which shows text in the app's own toast layout. Both are registered against the Robolectric
 * application directly. The lifecycle test unregisters its listener and releases location, so no
 * state carries into later tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import android.widget.Toast;

import com.autonavi.minimap.common.R;
import com.valdevia.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Lifecycle tracking and the app-wide toast. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleAndToastTest {

    @Test
    public void trackedActivitiesTellForegroundListenersWhenTheAppEntersAndLeaves() throws Exception {
        DriverNaviPageTest.acceptAgreement();
        ActivityLifecycleTracker.register(RuntimeEnvironment.getApplication()); // behind the security check (libsg), as on a phone that passes it
        final List<String> events = new ArrayList<>();
        LifeCycleListener.ForegroundListener listener = new LifeCycleListener.ForegroundListener() {
            public void onActivityCreated(Class<?> c) { events.add("created " + c.getSimpleName()); }
            public void onForegroundEntered(Class<?> c) { events.add("enter"); }
            public void onForegroundLeft(Class<?> c) { events.add("leave"); }
        };
        LifeCycleManager.getInstance().register(listener);
        // Creating, starting and resuming the main screen produces one created event and one
        // enter; pausing and stopping it produces leave.
        ActivityController<NewMapActivity> controller = Robolectric.buildActivity(NewMapActivity.class).create().start().resume();
        controller.pause().stop();
        // The string fixes the order: creation is reported before entering the foreground.
        assertEquals("[created NewMapActivity, enter, leave]", events.toString());
        // Once the only started activity has stopped, the manager no longer reports the app as in
        // the foreground.
        assertEquals(false, LifeCycleManager.getInstance().isForeground());
        LifeCycleManager.getInstance().unregister(listener);
        LocationManager2.getInstance().release();
    }

    @Test
    public void toastShowsTheTextInTheAppsToastLayout() throws Exception {
        DriverNaviPageTest.acceptAgreement();
        ToastHelper.init(RuntimeEnvironment.getApplication()); // behind the security check (libsg), as on a phone that passes it
        ToastHelper.showShortToast("Order accepted");
        // The toast appears only after the main looper is idled.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from text_toast in the custom view, which shows the helper uses the
        // app's own layout.
        assertEquals("Order accepted", ((TextView) toast.getView().findViewById(R.id.text_toast)).getText().toString());
    }
}
