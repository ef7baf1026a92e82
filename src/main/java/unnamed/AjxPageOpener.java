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
 * its "callback", which hands the page's JSON result to the script. Without a path or a current
 * page nothing opens.
 */
public class AjxPageOpener {

    public static void openPage(String className, String nodeID, Object info, String title,
                                String data, String msg, String triggerMode) {
        PageView current = PageRegistry.getCurrentPage();
        if (current == null || TextUtils.isEmpty(className)) {
            return;
        }
        PageParams params = new PageParams();
        Class pageClass = LifecycleRegistry.findClass(className);
        if (pageClass != null) {
            // A native page's action name (PageRegistry2): the data's fields are its params.
            try {
                JSONObject json = new JSONObject(TextUtils.isEmpty(data) ? "{}" : data);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.putString(key, json.optString(key));
                }
            } catch (JSONException e) {
                params.putRaw("jsData", data);
            }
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
            current.openPageClass(pageClass, params);
            return;
        }
        params.putString("url", className);
        params.putRaw("jsData", data);
        current.navigateTo(Ajx3Page.class, params, -1);
    }
}
