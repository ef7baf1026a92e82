package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: page tracking follows the AJX pages' lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class PageTrackerTest {

    @Test
    public void shownPageIsTrackedUnderItsPath() {
        AMapAppGlobal.setApplication(RuntimeEnvironment.getApplication());
        PageTracker tracker = PageTracker.getInstance();
        tracker.init();
        tracker.setEnabled(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouterEngine engine = new RouterEngine(activity, new FrameLayout(activity), PageHolder.class, null);
        PageParams params = new PageParams();
        params.put("url", "path://bundle/t1.page.js");
        assertFalse(tracker.pathNames.containsKey("path://bundle/t1.page.js"));

        engine.startPage(Ajx3Page.class, params);

        assertTrue(tracker.pathNames.containsKey("path://bundle/t1.page.js"));
    }
}
