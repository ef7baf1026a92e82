package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.valdevia.ajx3.Ajx3Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A JS service opens an AJX page on top of the current one. */
@RunWith(RobolectricTestRunner.class)
public class AjxPageOpenerTest {

    @Test
    public void serviceOpensThePageOnTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouterEngine engine = new RouterEngine(activity, new FrameLayout(activity), PageHolder.class, null);
        PageParams params = new PageParams();
        params.put("url", "path://bundle/a.page.js");
        engine.startPage(Ajx3Page.class, params);

        AjxPageOpener.openPage("path://bundle/b.page.js", "1", null, "", "{\"k\":1}", "", "");

        assertEquals(2, PageRegistry.getPageStacks().size());
        assertEquals("path://bundle/b.page.js", ((Ajx3Page) PageRegistry.getCurrentPage()).getPagePath());
    }
}
