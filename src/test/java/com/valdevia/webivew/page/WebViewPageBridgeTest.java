package com.valdevia.webivew.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valdevia.activity.NewMapActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import unnamed.IntentDispatcher;
import unnamed.JsBridge;
import unnamed.PageRegistry;

import static org.robolectric.Shadows.shadowOf;

/** A web page's script calls an action through the JS bridge and gets its answer. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageBridgeTest {

    @Test
    public void scriptTakesOverBackThroughTheBridgeAndGetsThePageId() throws Exception {
        // The actions come from the registry the program fills at start.
        WebViewPage page = openByLink("https://h5.example/page");
        assertEquals("https://h5.example/page", page.getUrl());

        ShadowWebView web = shadowOf(page.getWebView());
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE);
        // The answer arrives as script the page runs: onIntercept({...}).
        bridge.invokeMethod("send", new String[]{
                "{\"action\":\"interceptLeftTopBackAction\",\"isIntercepted\":true}", "onIntercept"});
        // The answer is posted to the main looper, so nothing is run until this idle.
        ShadowLooper.idleMainLooper();

        assertTrue(page.isIntercepted());
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onIntercept("));
        JSONObject answer = new JSONObject(js.substring("onIntercept(".length(), js.length() - 1));
        // The answer names the page by its webUUid.
        assertEquals(page.getWebUUid(), answer.getString("webUUid"));
        // Back now stays with the page's script.
        page.getActivity().onBackPressed();
        // With back intercepted, pressing back leaves the same page on top.
        assertSame(page, PageRegistry.getCurrentPage());
    }

    /** The web page's script keeps an item in the local storage it shares with AJX pages. */
    @Test
    public void scriptStoresReadsAndRemovesLocalStorageItems() throws Exception {
        WebViewPage page = openByLink("https://h5.example/store");
        ShadowWebView web = shadowOf(page.getWebView());
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE);

        bridge.invokeMethod("send", new String[]{
                "{\"action\":\"setAjxLocalStorageItem\",\"key\":\"city\",\"value\":\"Hangzhou\"}", "cb"});
        // Both sends answer to "cb" and only the last script is read, so this relies on the get
        // answering after the set.
        bridge.invokeMethod("send", new String[]{"{\"action\":\"getAjxLocalStorageItem\",\"key\":\"city\"}", "cb"});
        ShadowLooper.idleMainLooper();
        assertEquals("Hangzhou", answer(web, "cb").getString("value"));

        bridge.invokeMethod("send", new String[]{"{\"action\":\"removeAjxLocalStorageItem\",\"key\":\"city\"}", "cb"});
        // This get names its action under "_action", and the answer echoes it under that key. A
        // removed item reads as "" rather than missing.
        bridge.invokeMethod("send", new String[]{"{\"_action\":\"getAjxLocalStorageItem\",\"key\":\"city\"}", "cb"});
        ShadowLooper.idleMainLooper();
        JSONObject gone = answer(web, "cb");
        assertEquals("", gone.getString("value"));
        assertEquals("getAjxLocalStorageItem", gone.getString("_action"));

        // An action name the registry does not know gets no answer.
        bridge.invokeMethod("send", new String[]{"{\"action\":\"noSuchAction\"}", "other"});
        ShadowLooper.idleMainLooper();
        // The last script still starts with "cb(", so nothing was run for "other".
        assertTrue(web.getLastEvaluatedJavascript().startsWith("cb("));
    }

    /** A page's script receives the broadcasts it asked for until the page closes. */
    @Test
    public void scriptReceivesBroadcastsUntilThePageCloses() throws Exception {
        WebViewPage page = openByLink("https://h5.example/listen");
        ShadowWebView web = shadowOf(page.getWebView());
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE);

        bridge.invokeMethod("send", new String[]{"{\"action\":\"receiver\",\"name\":\"orderChanged\"}", "onOrder"});
        ShadowLooper.idleMainLooper();
        // An AJX page (or any sender) broadcasts: the web page's callback gets the data.
        IntentDispatcher.getInstance().broadcast("orderChanged", "{\"id\":42}");
        ShadowLooper.idleMainLooper();
        JSONObject received = answer(web, "onOrder");
        assertEquals(42, new JSONObject(received.getString("data")).getInt("id"));

        // The page's own broadcast reaches it too, and the sender gets its answer.
        bridge.invokeMethod("send", new String[]{"{\"action\":\"broadcast\",\"name\":\"orderChanged\",\"data\":7}", "sent"});
        ShadowLooper.idleMainLooper();
        // The sender's answer is the last script the page runs.
        assertEquals("orderChanged", answer(web, "sent").getString("name"));

        page.finish();
        IntentDispatcher.getInstance().broadcast("orderChanged", "{}");
        ShadowLooper.idleMainLooper();
        // After finish() the broadcast runs nothing, and the last script stays the "sent" answer.
        assertTrue(web.getLastEvaluatedJavascript().startsWith("sent("));
    }

    /** The script sets up the title bar's right button and hides the title bar. */
    @Test
    public void scriptConfiguresTheRightButtonAndHidesTheTitleBar() throws Exception {
        WebViewPage page = openByLink("https://h5.example/bar");
        ShadowWebView web = shadowOf(page.getWebView());
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE);
        TextView right = page.getTitleBar().getRightView();
        // The right button stays INVISIBLE until a script registers it.
        assertEquals(View.INVISIBLE, right.getVisibility());

        // "function" is an action run on each click; its params "help" come back as "content".
        bridge.invokeMethod("send", new String[]{"{\"action\":\"registRightButtonNew\",\"buttonText\":\"Help\","
                + "\"function\":{\"action\":\"noticeH5\",\"params\":\"help\"}}", "onHelp"});
        ShadowLooper.idleMainLooper();
        assertEquals("Help", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        // A click runs the button's function, whose answer goes to the page's callback.
        right.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("help", answer(web, "onHelp").getString("content"));

        bridge.invokeMethod("send", new String[]{"{\"action\":\"setWebViewTitlebar\",\"hidden\":true}", "onBar"});
        ShadowLooper.idleMainLooper();
        assertEquals("success", answer(web, "onBar").getString("message"));
        // Hidden means GONE, so the bar takes no space.
        assertEquals(View.GONE, page.getTitleBar().getVisibility());
    }

    /**
     * The program as a phone starts it (the manifest's Application), its main screen opened by a
     * link: the page the link opens on the main screen's page stack (a web page for http(s), an
     * AJX page for the app's scheme://ajx?path=...).
     */
    @SuppressWarnings("unchecked")
    public static <T> T openByLink(String url) {
        // Each call builds a new main screen from the link.
        Robolectric.buildActivity(NewMapActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the start intent is routed after 150 ms
        // The cast is unchecked. A page of another type fails with a ClassCastException where the
        // caller assigns it.
        return (T) PageRegistry.getCurrentPage();
    }

    /**
     * Strips "callback(" and the closing ")" from the last script the page ran.
     */
    private static JSONObject answer(ShadowWebView web, String callback) throws Exception {
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith(callback + "("));
        return new JSONObject(js.substring(callback.length() + 1, js.length() - 1));
    }
}
