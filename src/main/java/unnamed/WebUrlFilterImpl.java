package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * The web pages' url filter: web (http, https) urls load in the page; any other scheme (the app's
 * own, tel:, ...) is taken out of the page and handed to whatever app opens it.
 */
public class WebUrlFilterImpl implements WebUrlFilter {

    @Override
    public boolean interceptKeyUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        // A url without a scheme, such as a relative one, parses to a null scheme and is not
        // intercepted, so it loads in the page.
        return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        if (!interceptKeyUrl(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity work even when the web view's context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        } catch (RuntimeException e) {
            // Nothing opens it: the page stays where it is.
        }
        // True even when no app opens it, so the web view never loads a non-web scheme itself.
        return true;
    }
}
