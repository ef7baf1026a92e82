/*
 * Decides whether a target string refers to the current page. It does this by extracting "path="
 * and "pageid=" values from text after UrlUtils.PREFIX, URL-decoding them, and passing both to
 * PageNavigator2.isPageMatch.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URLDecoder;

public class PageUrlHandler implements PageMatcher {
    @Override
    public boolean matches(String target, PageView currentPageView) {
        String pageId = null;
        String pageCode = null;
        if (currentPageView == null || TextUtils.isEmpty(target)) {
            return false;
        }
        // A target without the prefix, or with nothing after it, still reaches isPageMatch, with
        // both values null.
        if (target.startsWith(UrlUtils.PREFIX) && target.length() > UrlUtils.PREFIX.length()) {
            String pageIdString = target.substring(UrlUtils.PREFIX.length());
            if (pageIdString == null) {
                return false;
            }
            String[] strings = pageIdString.split("&");
            if (strings == null || strings.length <= 0) {
                return false;
            }
            String p = null;
            // If a key repeats, its last value wins. For PREFIX + "path=a%2Fb&pageid=7", pageCode
            // ends as "a/b" and pageId as "7".
            for (String str : strings) {
                if (str.startsWith("path=")) {
                    p = str.substring(5);
                } else if (str.startsWith("pageid=")) {
                    pageId = str.substring(7);
                }
            }
            pageCode = p;
        }
        if (!TextUtils.isEmpty(pageId)) {
            // The single-argument decode uses the platform default charset.
            pageId = URLDecoder.decode(pageId);
        }
        if (!TextUtils.isEmpty(pageCode)) {
            pageCode = URLDecoder.decode(pageCode);
        }
        return PageNavigator2.isPageMatch(currentPageView, pageCode, pageId);
    }
}
