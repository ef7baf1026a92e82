/*
 * Turns each page event into a short JSON string and passes it, with the "apm" figure and an event
 * name, to the tracer; without a tracer every report is dropped. onPageStart also tells Analytics,
 * whether or not a tracer exists.
 */
package unnamed;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/** Page performance events of the APM module (AJX first render and blank page, web page start and errors), reported through the tracer. */
public class ModuleManager {
    static final String FIGURE = "apm";
    private final TracerCallback tracer;

    public ModuleManager(TracerCallback tracer) {
        this.tracer = tracer;
    }

    public void onFirstRender(String url, int time) {
        report("firstRender", json("url", url, "time", time));
    }

    public void onBlankPage(String url) {
        report("blankPage", json("url", url, null, null));
    }

    public void onPageStart(String url) {
        report("pageStart", json("url", url, "start", System.currentTimeMillis()));
        Analytics.getInstance().onPageStart(url);
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The error text is the code and description joined by a space; with a null error the
        // value is null, and org.json's put then leaves the "error" key out.
        report("pageError", json("url", String.valueOf(request.getUrl()), "error",
                error == null ? null : error.getErrorCode() + " " + error.getDescription()));
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        // For example, a 404 response gives {"url":…,"status":404}; a null response leaves
        // "status" out.
        report("pageHttpError", json("url", String.valueOf(request.getUrl()), "status",
                response == null ? null : response.getStatusCode()));
    }

    private void report(String eventType, String extra) {
        if (tracer != null) {
            tracer.trace(FIGURE, eventType, extra);
        }
    }

    /**
     * Builds a one- or two-key object; a null second key writes only the first, which onBlankPage
     * relies on.
     */
    private static String json(String k1, Object v1, String k2, Object v2) {
        JSONObject o = new JSONObject();
        try {
            o.put(k1, v1);
            if (k2 != null) {
                o.put(k2, v2);
            }
        } catch (JSONException ignored) {
            // keys are never null here
        }
        return o.toString();
    }
}
