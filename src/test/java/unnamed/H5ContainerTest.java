/*
 * Exercises the H5 web container through pages opened by links. The cases are reuse of a pooled
 * web view after a page closes, the load-time report written when a started page finishes, and the
 * offline package store keyed by page URL. Pages come from WebViewPageBridgeTest.openByLink. The
 * load report is read back from the Robolectric log under the tag h5_page_data, with its message
 * prefix stripped before the JSON is parsed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdevia.activity.NewMapActivity;
import com.valdevia.webivew.page.WebViewPage;
import com.valdevia.webivew.page.WebViewPageBridgeTest;
import com.valdevia.widget.webview.inner.SafeWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The web view pool and the offline package records of the H5 container. */
@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {

    @Test
    public void closedWebPageLeavesAWarmWebViewForTheNextOne() {
        WebViewPage first = WebViewPageBridgeTest.openByLink("https://h5.example/one");
        first.finish();
        // The pool fills when the main thread goes idle after its next message.
        new Handler(Looper.getMainLooper()).post(() -> { });
        // Idling runs the empty message and then the idle work that puts one web view into the
        // pool.
        ShadowLooper.idleMainLooper();
        assertEquals(1, WebViewPool.getPool().size());
        // peek leaves the view in the pool, so the later emptiness check shows the second page
        // took this view rather than building a new one.
        WebView pooled = (WebView) WebViewPool.getPool().peek();

        // The next link the main screen is given opens the next web page.
        ((NewMapActivity) first.getActivity()).routeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.example/two")));
        // No idle is needed here: the new page is already the registry's current page once
        // routeIntent returns.
        WebViewPage second = (WebViewPage) PageRegistry.getCurrentPage();
        assertSame(pooled, second.getWebView());
        assertTrue(second.getWebView() instanceof SafeWebView);
        assertTrue(WebViewPool.getPool().isEmpty());
    }

    @Test
    public void webPageLoadTimeIsReportedForThePageThatStarted() throws Exception {
        WebView view = WebViewPageBridgeTest.<WebViewPage>openByLink("https://h5.example/load").getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();

        // Only this URL is recorded as started, so the finish for another URL below writes no
        // report and exactly one log line remains.
        client.onPageStarted(view, "https://h5.example/load", null);
        // A page that did not start last is not timed.
        client.onPageFinished(view, "https://h5.example/other");
        client.onPageFinished(view, "https://h5.example/load");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("h5_page_data");
        assertEquals(1, logs.size());
        // The log message is a fixed prefix followed by the JSON report; the substring drops the
        // prefix by its length.
        String data = logs.get(0).msg.substring("h5PageData: ".length());
        JSONObject report = new JSONObject(data);
        assertEquals("https://h5.example/load", report.getString("url"));
        // Both callbacks run back to back, so the elapsed time may be zero; only a non-negative
        // value is required.
        assertTrue(report.getLong("loadTime") >= 0);
    }

    @Test
    public void offlinePackageRecordsAreKeptByPageUrlAndReportedAsVersions() throws Exception {
        WebViewPageBridgeTest.openByLink("https://h5.example/order/index.html"); // the program started by a link
        H5SourceStore store = H5SourceStore.getInstance();
        // save takes the serialized form, so the record is stored as the JSON that toJson
        // produces.
        store.save(new H5SourceData("order", 7, "1.0.2", "https://h5.example/order/index.html",
                "https://cdn.example/order.tar", "", 1, 100L).toJson());
        H5SourceData found = store.findByUrl("https://h5.example/order/index.html");
        assertEquals(7, found.getH5Id());
        // getParams gives one version entry per stored record, with the H5 id under
        // businessModuleId and the version string under localVersion.
        JSONArray versions = store.getParams();
        assertEquals(1, versions.length());
        JSONObject version = versions.getJSONObject(0);
        assertEquals(7, version.getInt("businessModuleId"));
        assertEquals("1.0.2", version.getString("localVersion"));

        // Removal is also by page URL; afterwards both the lookup and the full list come back
        // empty.
        store.remove("https://h5.example/order/index.html");
        assertNull(store.findByUrl("https://h5.example/order/index.html"));
        assertEquals(0, store.getAll().size());
    }
}
