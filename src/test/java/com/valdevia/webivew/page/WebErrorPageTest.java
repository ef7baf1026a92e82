/*
 * Opens the main screen with a view link, waits 200 ms on the main looper so the link has been
 * routed to a web page, and takes that page's WebViewClient. It then calls the client's error
 * callback directly, using the two anonymous builders below for the request and the error. It
 * checks that a failed sub-resource keeps the page, that a failed main frame swaps the page for
 * the error page, and that the refresh button opens the same URL again.
 */
package com.valdevia.webivew.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.autonavi.minimap.common.R;
import com.valdevia.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.PageRegistry;

/** A web page whose page itself fails to load shows the web error page; refresh opens it again. */
@RunWith(RobolectricTestRunner.class)
public class WebErrorPageTest {

    @Test
    public void failedMainFrameShowsTheErrorPageAndRefreshLoadsThePageAgain() {
        // The refresh assertions at the end compare against this exact string, which is also the
        // URL that request() reports.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.example/fail"));
        Robolectric.buildActivity(NewMapActivity.class, link).setup();
        // The main screen routes its start link 150 ms after the map is ready.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The cast holds because an https link opens a web page as the current page.
        WebView view = ((WebViewPage) PageRegistry.getCurrentPage()).getWebView();
        // The error callbacks below are called on this client directly, the same entry point
        // WebView uses.
        WebViewClient client = shadowOf(view).getWebViewClient();

        // A sub-resource that fails leaves the page as it is.
        client.onReceivedError(view, request(false), error(WebViewClient.ERROR_CONNECT));
        // The sub-resource failure above must leave the web page current, or the main-frame step
        // below tests nothing.
        assertTrue(PageRegistry.getCurrentPage() instanceof WebViewPage);
        // A main-frame host lookup failure is the case that replaces the page.
        client.onReceivedError(view, request(true), error(WebViewClient.ERROR_HOST_LOOKUP));
        WebErrorPage errorPage = (WebErrorPage) PageRegistry.getCurrentPage();
        assertEquals(View.VISIBLE, errorPage.findViewById(R.id.refresh_btn).getVisibility());
        // No web page is left anywhere on the stack, so the error page replaced the web page
        // rather than opening on top of it.
        assertTrue(PageRegistry.getPageStacks().stream().noneMatch(r -> r.page instanceof WebViewPage));

        // No looper idle follows, so the reopened page must be current as soon as the click
        // returns.
        errorPage.findViewById(R.id.refresh_btn).performClick();
        WebViewPage again = (WebViewPage) PageRegistry.getCurrentPage();
        assertEquals("https://h5.example/fail", again.getUrl());
        // The new page's WebView was actually asked to load the URL, not just given it as a field.
        assertEquals("https://h5.example/fail", shadowOf(again.getWebView()).getLastLoadedUrl());
    }

    /**
     * Only isForMainFrame varies between calls; every other property is fixed.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://h5.example/fail");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() {
                return code;
            }

            public CharSequence getDescription() {
                return "failed";
            }
        };
    }
}
