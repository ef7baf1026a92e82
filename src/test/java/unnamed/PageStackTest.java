package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the page stack of an activity. */
@RunWith(RobolectricTestRunner.class)
public class PageStackTest {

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

    public static class SecondPage extends FirstPage {
    }

    @Test
    public void openTwoPagesThenBackReturnsToTheFirstWithItsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        RouterEngine engine = new RouterEngine(activity, container, PageHolder.class, new AlertLayoutHolder(null));

        engine.openPageClass(FirstPage.class, new PageParams());
        FirstPage first = (FirstPage) PageRegistry.getCurrentPage();
        PageParams params = new PageParams();
        params.putString("from", "first");
        first.openPageClass(SecondPage.class, params);
        SecondPage second = (SecondPage) PageRegistry.getCurrentPage();
        assertEquals("first", second.getArguments().getString("from"));
        assertEquals(View.GONE, first.getContentView().getVisibility());

        second.showWithCallback(PageTypes.Callback2.OK, null);
        engine.onBackPressed();

        assertSame(first, PageRegistry.getCurrentPage());
        assertEquals(1, PageRegistry.getPageStacks().size());
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, first.getContentView().getVisibility());
        assertEquals(PageTypes.Callback2.OK, first.result);
    }

    @Test
    public void backToAPathClosesThatPageAndThoseAboveIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouterEngine engine = new RouterEngine(activity, new FrameLayout(activity), PageHolder.class, null);
        for (String page : new String[] {"a", "b", "c"}) {
            PageParams params = new PageParams();
            params.put("url", "path://bundle/" + page + ".page.js");
            engine.startPage(Ajx3Page.class, params);
        }
        PageView first = PageRegistry.getPageAt(0);

        boolean routed = new UrlRouteHandler().routeUrls(Collections.singletonList("path://bundle/b.page.js?x=1"),
                PageRegistry.getCurrentPage(), PageTypes.Callback2.OK, new PageParams());

        assertEquals(true, routed);
        assertEquals(1, PageRegistry.getPageStacks().size());
        assertSame(first, PageRegistry.getCurrentPage());
        assertEquals("path://bundle/a.page.js", ((Ajx3Page) first).getPagePath());
    }
}
