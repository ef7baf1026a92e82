/*
 * Checks the main screen's page stack directly. Pages opened by class or by AJX link are pushed,
 * back removes the top, and routing to a path pops that page together with the pages above it.
 * FirstPage and SecondPage are minimal pages with a plain content view that record the result
 * handed back to them, so the tests can see how a result passes from the closed page to the one
 * below.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.autonavi.minimap.common.R;
import com.valdevia.activity.NewMapActivity;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page stack of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PageStackTest {

    /**
     * Gives the page a view so visibility can be checked, and keeps the last result delivered
     * through onResult.
     */
    public static class FirstPage extends AbstractBasePage<Object> {
        PageTypes.Callback2 result;

        @Override
        public Object createPresenter() {
            return null;
        }

        @Override
        public void onCreate(Context context) {
            super.onCreate(context);
            setContentView(new View(context));
        }

        @Override
        public void onResult(PageTypes.Callback2 callback, PageParams params) {
            result = callback;
        }
    }

    /**
     * A distinct page type for the second open, sharing the result recording.
     */
    public static class SecondPage extends FirstPage {
    }

    @Test
    public void openTwoPagesThenBackReturnsToTheFirstWithItsResult() {
        // the started program's main screen and its page stack
        Activity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.fragment_container);
        RouterEngine engine = MapApiFacade.getCallback();

        // Opened on the engine rather than from a page, so FirstPage is the first entry of the
        // stack.
        engine.openPageClass(FirstPage.class, new PageParams());
        FirstPage first = (FirstPage) PageRegistry.getCurrentPage();
        PageParams params = new PageParams();
        params.putString("from", "first");
        first.openPageClass(SecondPage.class, params);
        SecondPage second = (SecondPage) PageRegistry.getCurrentPage();
        assertEquals("first", second.getArguments().getString("from"));
        // The covered page has its content hidden while another page is above it; back makes it
        // visible again.
        assertEquals(View.GONE, first.getContentView().getVisibility());

        // Sets the result that closing this page delivers to the page below, here OK without
        // params.
        second.showWithCallback(PageTypes.Callback2.OK, null);
        activity.onBackPressed(); // the main screen's back closes the top page

        assertSame(first, PageRegistry.getCurrentPage());
        assertEquals(1, PageRegistry.getPageStacks().size());
        // One child left means the closed page's view was removed from the container, not just
        // hidden.
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, first.getContentView().getVisibility());
        assertEquals(PageTypes.Callback2.OK, first.result);
    }

    @Test
    public void backToAPathClosesThatPageAndThoseAboveIt() {
        PageView first = WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://bundle/a.page.js");
        // Each link routed through the activity pushes another AJX page, giving a, b and c above
        // one another.
        for (String page : new String[] {"b", "c"}) {
            ((NewMapActivity) first.getActivity()).routeIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("talralixdriver://ajx?path=path://bundle/" + page + ".page.js")));
        }

        // The query string after the path does not stop the match with page b; b and c close,
        // leaving a alone on the stack.
        boolean routed = ServiceLocator.get(UrlRouter.class).routeUrls(Collections.singletonList("path://bundle/b.page.js?x=1"),
                PageRegistry.getCurrentPage(), PageTypes.Callback2.OK, new PageParams());

        assertEquals(true, routed);
        assertEquals(1, PageRegistry.getPageStacks().size());
        assertSame(first, PageRegistry.getCurrentPage());
        assertEquals("path://bundle/a.page.js", ((Ajx3Page) first).getPagePath());
    }
}
