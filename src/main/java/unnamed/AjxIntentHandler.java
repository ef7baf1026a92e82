package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valdevia.ajx3.Ajx3Page;

/**
 * Opens the AJX page that an app-scheme url names: "<scheme>://ajx?path=...&data=...&__bv__=..."
 * (the form UrlUtils.PREFIX describes) puts an Ajx3Page for the path on the page stack, with the
 * data as its jsData, like the back-to routing's fallback does.
 */
public class AjxIntentHandler {

    public boolean handle(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        // Only hierarchical uris with the app's own scheme and host "ajx" are handled. false means
        // the intent was not used.
        if (uri == null || !uri.isHierarchical()
                || !TextUtils.equals(uri.getScheme(), AppConfig2.getScheme())
                || !"ajx".equals(uri.getHost())) {
            return false;
        }
        String path = uri.getQueryParameter("path");
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // With no page stack yet, the intent is left unhandled.
        RouterEngine engine = MapApiFacade.getCallback();
        if (engine == null) {
            return false;
        }
        String version = uri.getQueryParameter("__bv__");
        if (!TextUtils.isEmpty(version)) {
            // The bundle version rides on the path: path "a/b.js" with __bv__ "12" gives
            // "a/b.js&__bv__=12".
            path = path + "&__bv__=" + version;
        }
        String data = uri.getQueryParameter("data");
        PageParams params = new PageParams();
        params.putString("url", path);
        // Raw means the page gets data as given, and null when it is absent.
        params.putRaw("jsData", data);
        String pageId = uri.getQueryParameter("pageid");
        if (!TextUtils.isEmpty(pageId)) {
            params.putString("pageid", pageId);
        }
        engine.startPage(Ajx3Page.class, params);
        return true;
    }
}
