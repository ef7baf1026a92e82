package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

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
}
