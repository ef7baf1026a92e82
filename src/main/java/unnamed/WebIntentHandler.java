/*
 * Checks an incoming intent's data uri and, for http or https only, starts WebViewPage through the
 * router engine with an H5Config of that url.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.valdevia.webivew.page.WebViewPage;

/**
 * Opens http(s) urls given to the app in its web page (WebViewPage) on the page stack.
 */
public class WebIntentHandler {

    public boolean handle(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            // False means the intent was not handled: no data, another scheme, or no router
            // engine.
            return false;
        }
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        RouterEngine engine = MapApiFacade.getCallback();
        if (engine == null) {
            return false;
        }
        PageParams params = new PageParams();
        params.put("h5_config", new H5Config(uri.toString()));
        engine.startPage(WebViewPage.class, params);
        return true;
    }
}
