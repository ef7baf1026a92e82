package unnamed;

import android.text.TextUtils;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.global.Callback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the AJX page a JS service asks for (AjxDelegateListener.onJsServiceOpenPage): the page
 * path goes in as the page's url and the data as its jsData, on top of the current page, the same
 * way UrlRouteHandler opens a path. A page action name (e.g. "amap.common.action.webview") opens
 * its native page instead, the data's fields as its params and the service's callback (info) as
 * its "callback", which hands the page's JSON result to the script. With no current page (the
 * service's first page) it opens on the page stack of the main screen (the last RouterEngine
 * built); without a path or a page stack nothing opens.
 */
public class AjxPageOpener {

    public static void openPage(String className, String nodeID, Object info, String title,
                                String data, String msg, String triggerMode) {
        // Without a page stack nothing opens.
        RouterEngine engine = MapApiFacade.getCallback();
        if (engine == null || TextUtils.isEmpty(className)) {
            return;
        }
        PageParams params = new PageParams();
        // A registered action name opens that native page; any other name is taken as an AJX path.
        Class pageClass = LifecycleRegistry.findClass(className);
        if (pageClass != null) {
            // A native page's action name (PageActionRegistry): the data's fields are its params.
            try {
                // Empty data counts as an empty object. Data that is not a JSON object goes to the
                // page whole, as jsData.
                JSONObject json = new JSONObject(TextUtils.isEmpty(data) ? "{}" : data);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every value is passed as text, so numbers and nested objects arrive as their
                    // string form.
                    params.putString(key, json.optString(key));
                }
            } catch (JSONException e) {
                params.putRaw("jsData", data);
            }
            // The page gets a callback only when info is a script function.
            if (info instanceof JsFunctionCallback) {
                final JsFunctionCallback js = (JsFunctionCallback) info;
                params.put("callback", new Callback<JSONObject>() {
                    @Override
                    public void callback(JSONObject result) {
                        js.callback(result.toString());
                    }

                    @Override
                    public void error(Throwable ex, boolean cancelled) {
                    }
                });
            }
            engine.openPageClass(pageClass, params);
            return;
        }
        // Here className is the AJX page path.
        params.putString("url", className);
        params.putRaw("jsData", data);
        engine.startPage(Ajx3Page.class, params);
    }
}
