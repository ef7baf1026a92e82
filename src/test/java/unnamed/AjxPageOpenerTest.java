/*
 * Opens an AJX page through the app's scheme link, then calls AjxPageOpener.openPage with a second
 * path. The stack grows to two pages, with the new path current.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A JS service opens an AJX page on top of the current one. */
@RunWith(RobolectricTestRunner.class)
public class AjxPageOpenerTest {

    @Test
    public void serviceOpensThePageOnTop() {
        WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://bundle/a.page.js");

        // Only the path and the JSON data carry values; the remaining arguments are empty or null.
        AjxPageOpener.openPage("path://bundle/b.page.js", "1", null, "", "{\"k\":1}", "", "");

        assertEquals(2, PageRegistry.getPageStacks().size());
        assertEquals("path://bundle/b.page.js", ((Ajx3Page) PageRegistry.getCurrentPage()).getPagePath());
    }
}
