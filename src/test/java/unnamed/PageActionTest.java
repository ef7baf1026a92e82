/*
 * Checks how pages are opened by action name or path on top of the main screen, which mainPage
 * starts through an AJX link. The AJX engine's delegate listener and AjxPageOpener both resolve a
 * name. The known actions here give a web page or an alert dialog page, and an unknown string is
 * opened as an AJX page path. PageRegistry holds the stack each test inspects. The third test
 * installs slide transitions on the router engine before opening and closing a page, then checks
 * the order of their listener callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.pages.R$id;
import com.valdevia.pages.dialog.NodeAlertDialogPage;
import com.valdevia.webivew.page.WebViewPage;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Pages opened by their action name (PageActionRegistry via the class substitutions), transitions. */
@RunWith(RobolectricTestRunner.class)
public class PageActionTest {

    /** The started program's main screen, its first AJX page opened by a link. */
    private PageView mainPage() {
        // Every test starts from this page, so the stack sizes below count it as the first entry.
        return WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://bundle/main.page.js");
    }

    @Test
    public void jsServiceOpensWebAndAlertPagesByActionName() {
        mainPage();
        com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener engineListener = com.autonavi.minimap.ajx3.sdk.AjxDelegate.getInstance().getListener(); // the start's

        // Only the action name and the JSON params matter here; the webview action takes its url
        // from the params.
        engineListener.onJsServiceOpenPage(0, "amap.common.action.webview", "1", null, "",
                "{\"url\":\"http://localhost/help.html\"}", "", "", 0L);
        assertEquals("http://localhost/help.html", ((WebViewPage) PageRegistry.getCurrentPage()).getUrl());

        engineListener.onJsServiceOpenPage(0, "amap.page.action.alert_dialog_page", "2", null, "",
                "{\"title\":\"Leave?\",\"message\":\"The order stays open\"}", "", "", 0L);
        NodeAlertDialogPage alert = (NodeAlertDialogPage) PageRegistry.getCurrentPage();
        // Main page, web page and alert make three entries.
        assertEquals(3, PageRegistry.getPageStacks().size());
        // The dialog's first button closes it, leaving two entries with the web page on top again.
        alert.getContentView().findViewById(R$id.button1).performClick();

        assertEquals(2, PageRegistry.getPageStacks().size());
        assertTrue(PageRegistry.getCurrentPage() instanceof WebViewPage);
    }

    @Test
    public void unknownActionOpensAsAnAjxPathAndTheRegistrysRouterGoesBack() {
        mainPage();

        // A string that is no registered action is opened as an AJX page path.
        AjxPageOpener.openPage("path://bundle/other.page.js", "1", null, "", "{}", "", "");
        assertEquals("path://bundle/other.page.js", ((Ajx3Page) PageRegistry.getCurrentPage()).getPagePath());

        // Routing to the path of the current top page closes it and brings the main page back;
        // routeUrls reports true once it has handled the list.
        boolean routed = ServiceLocator.get(UrlRouter.class).routeUrls(
                Collections.singletonList("path://bundle/other.page.js"), PageRegistry.getCurrentPage(),
                PageTypes.Callback2.OK, new PageParams());
        assertTrue(routed);
        assertEquals("path://bundle/main.page.js", ((Ajx3Page) PageRegistry.getCurrentPage()).getPagePath());
    }

    @Test
    public void slideTransitionsRunWhenOpeningAndClosingAPage() {
        PageView main = mainPage();
        FrameLayout container = main.getActivity().findViewById(R.id.fragment_container);
        // Transitions are set on the router engine the main screen shares, before any page is
        // opened with them.
        RouterEngine engine = MapApiFacade.getCallback();
        List<String> heard = new ArrayList<>();
        RequestHolder request = new RequestHolder();
        request.enabled = true;
        request.parameters = new SlideTransitions();
        // Records each start and end in order, so one open and one close must give exactly two
        // start/end pairs.
        request.transitionListener = new TransitionListener() {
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

        AjxPageOpener.openPage("amap.page.action.alert_dialog_page", "1", null, "", "{}", "", "");
        PageView alert = PageRegistry.getCurrentPage();
        // Advances the main looper 400 ms so the slide runs its course; the page below stays
        // visible and both views stay in the container.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, main.getContentView().getVisibility());
        assertEquals(2, container.getChildCount());

        alert.finish();
        // Closing runs the slide again; after another 400 ms only the main page's view is left in
        // the container.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        assertSame(main, PageRegistry.getCurrentPage());
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("start", "end", "start", "end"), heard);
    }
}
