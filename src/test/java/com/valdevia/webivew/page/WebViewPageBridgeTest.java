package com.valdevia.webivew.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import unnamed.ActionRegistry;
import unnamed.AlertLayoutHolder;
import unnamed.H5Config;
import unnamed.JsActionHandler;
import unnamed.JsBridge;
import unnamed.PageHolder;
import unnamed.PageInterceptAction;
import unnamed.PageParams;
import unnamed.PageRegistry;
import unnamed.RouterEngine;
import unnamed.ServiceLocator;

import static org.robolectric.Shadows.shadowOf;

/** Job 16: a web page's script calls an action through the JS bridge and gets its answer. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageBridgeTest {

    /** The one action this test needs, as ActionRegistryImpl names it. */
    public static class InterceptOnlyRegistry implements ActionRegistry {
        @Override
        public Class<? extends JsActionHandler> getActionClass(String name) {
            return "interceptLeftTopBackAction".equals(name) ? PageInterceptAction.class : null;
        }
    }

    @Test
    public void scriptTakesOverBackThroughTheBridgeAndGetsThePageId() throws Exception {
        ServiceLocator.register(ActionRegistry.class, "InterceptOnlyRegistry", InterceptOnlyRegistry.class, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouterEngine engine = new RouterEngine(activity, new FrameLayout(activity), PageHolder.class,
                new AlertLayoutHolder(null));
        PageParams params = new PageParams();
        params.put("h5_config", new H5Config("https://h5.example/page"));
        engine.startPage(WebViewPage.class, params);
        WebViewPage page = (WebViewPage) PageRegistry.getCurrentPage();
        assertEquals("https://h5.example/page", page.getUrl());

        ShadowWebView web = shadowOf(page.getWebView());
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE);
        bridge.invokeMethod("send", new String[]{
                "{\"action\":\"interceptLeftTopBackAction\",\"isIntercepted\":true}", "onIntercept"});
        ShadowLooper.idleMainLooper();

        assertTrue(page.isIntercepted());
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onIntercept("));
        JSONObject answer = new JSONObject(js.substring("onIntercept(".length(), js.length() - 1));
        assertEquals(page.getWebUUid(), answer.getString("webUUid"));
        // Back now stays with the page's script.
        engine.onBackPressed();
        assertSame(page, PageRegistry.getCurrentPage());
    }
}
