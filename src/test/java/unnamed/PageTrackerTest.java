/*
 * Checks that the page tracker records later AJX pages by path in its pathNames map; tracking
 * begins only once the start's AppInitTask has run after the first page. The test waits for the
 * task count to grow past its earlier value before looking, so tracking is in place when the
 * service opens the second page.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdevia.activity.MainScreenStartTest;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Page tracking, started by the aux engine at the first page shown, follows the AJX pages' lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class PageTrackerTest {

    @Test
    public void aPageShownAfterTheFirstIsTrackedUnderItsPath() throws Exception {
        int before = MainScreenStartTest.ran("AppInitTask");
        WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://bundle/t0.page.js");
        CroStartupTest.waitFor(() -> MainScreenStartTest.ran("AppInitTask") > before);
        PageTracker tracker = PageTracker.getInstance();
        // Absent before the open, so the key found afterwards can only come from that open.
        assertFalse(tracker.pathNames.containsKey("path://bundle/t1.page.js"));

        MainScreenStartTest.serviceOpens("path://bundle/t1.page.js");

        assertTrue(tracker.pathNames.containsKey("path://bundle/t1.page.js"));
    }
}
