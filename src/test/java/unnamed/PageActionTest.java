package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.valdevia.activity.NewMapActivity;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.pages.R$id;
import com.valdevia.pages.dialog.NodeAlertDialogPage;
import com.valdevia.webivew.page.WebViewPage;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 13: pages opened by their action name (PageRegistry2 via the class substitutions), transitions. */
@RunWith(RobolectricTestRunner.class)
public class PageActionTest {

    private RouterEngine engineWithMainPage(Activity activity, FrameLayout container) {
        LifecycleRegistry.setClassCallback(new NewMapActivity.ClassLookup());
        RouterEngine engine = new RouterEngine(activity, container, PageHolder.class, null);
        PageParams params = new PageParams();
        params.put("url", "path://bundle/main.page.js");
        engine.startPage(Ajx3Page.class, params);
        return engine;
    }

    @Test
    public void jsServiceOpensWebAndAlertPagesByActionName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engineWithMainPage(activity, new FrameLayout(activity));
        AjxDelegateListener engineListener = new AjxDelegateListener();

        engineListener.onJsServiceOpenPage(0, "amap.common.action.webview", "1", null, "",
                "{\"url\":\"http://localhost/help.html\"}", "", "", 0L);
        assertEquals("http://localhost/help.html", ((WebViewPage) PageRegistry.getCurrentPage()).getUrl());

        engineListener.onJsServiceOpenPage(0, "amap.page.action.alert_dialog_page", "2", null, "",
                "{\"title\":\"Leave?\",\"message\":\"The order stays open\"}", "", "", 0L);
        NodeAlertDialogPage alert = (NodeAlertDialogPage) PageRegistry.getCurrentPage();
        assertEquals(3, PageRegistry.getPageStacks().size());
        alert.getContentView().findViewById(R$id.button1).performClick();

        assertEquals(2, PageRegistry.getPageStacks().size());
        assertTrue(PageRegistry.getCurrentPage() instanceof WebViewPage);
    }

    @Test
    public void unknownActionOpensAsAnAjxPathAndTheRegistrysRouterGoesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engineWithMainPage(activity, new FrameLayout(activity));

        AjxPageOpener.openPage("path://bundle/other.page.js", "1", null, "", "{}", "", "");
        assertEquals("path://bundle/other.page.js", ((Ajx3Page) PageRegistry.getCurrentPage()).getPagePath());

        boolean routed = ServiceLocator.get(UrlRouter.class).routeUrls(
                Collections.singletonList("path://bundle/other.page.js"), PageRegistry.getCurrentPage(),
                PageTypes.Callback2.OK, new PageParams());
        assertTrue(routed);
        assertEquals("path://bundle/main.page.js", ((Ajx3Page) PageRegistry.getCurrentPage()).getPagePath());
    }

    @Test
    public void slideTransitionsRunWhenOpeningAndClosingAPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        RouterEngine engine = engineWithMainPage(activity, container);
        List<String> heard = new ArrayList<>();
        RequestHolder request = new RequestHolder();
        request.enabled = true;
        request.parameters = new SlideTransitions();
        request.operation = new Operation() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onEnd() {
                heard.add("end");
            }
        };
        engine.setTransitions(request);
        PageView main = PageRegistry.getCurrentPage();

        AjxPageOpener.openPage("amap.page.action.alert_dialog_page", "1", null, "", "{}", "", "");
        PageView alert = PageRegistry.getCurrentPage();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, main.getContentView().getVisibility());
        assertEquals(2, container.getChildCount());

        alert.finish();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        assertSame(main, PageRegistry.getCurrentPage());
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("start", "end", "start", "end"), heard);
    }
}
