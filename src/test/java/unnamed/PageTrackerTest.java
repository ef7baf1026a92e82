package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertFalse(tracker.pathNames.containsKey("path://bundle/t1.page.js"));

        WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://bundle/t1.page.js");

        assertTrue(tracker.pathNames.containsKey("path://bundle/t1.page.js"));
    }
}
