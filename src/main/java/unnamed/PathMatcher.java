package unnamed;

import com.valdevia.ajx3.Ajx3Page;

/**
 * Matches a plain url ("path://bundle/page.js?x=1") against an AJX page by the path before '?'.
 */
public class PathMatcher implements PageMatcher {

    @Override
    public boolean matches(String url, PageView page) {
        // Only AJX pages can match; a null url matches nothing.
        if (url == null || !(page instanceof Ajx3Page)) {
            return false;
        }
        String pagePath = ((Ajx3Page) page).getPagePath();
        // The query is ignored on both sides, so "a/b.js?x=1" matches a page at "a/b.js?y=2".
        return pagePath != null && stripQuery(url).equals(stripQuery(pagePath));
    }

    private static String stripQuery(String url) {
        int cut = url.indexOf('?');
        return cut < 0 ? url : url.substring(0, cut);
    }
}
