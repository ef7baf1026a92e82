/*
 * Implements UrlRouter by returning through the page stack to a page that one of several candidate
 * URLs names. Each method normalizes every non-empty URL with UrlUtils.normalizeUrl and then picks
 * a matcher by prefix: PageUrlHandler for URLs starting with UrlUtils.SCHEME, PathMatcher for any
 * other. Candidates are tried in list order, and the first successful route ends the search. For
 * scheme URLs, the two fallback variants walk PageRegistry.getPageStacks() themselves and reopen
 * the chosen page class through the current view. Afterwards they may open a fallback URL, unless
 * it names the same path as the last URL tried.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valdevia.ajx3.Ajx3Page;

import java.util.ArrayList;
import java.util.List;

public class UrlRouteHandler implements UrlRouter {
    /**
     * Returns true as soon as PageNavigator2.popToPage succeeds for one candidate. Returns false
     * when pageView is null, when the list is null or empty, or when no candidate routes. Empty
     * strings are skipped.
     */
    @Override
    public boolean routeUrls(List<String> urls, PageView pageView, PageTypes.Callback2 callback, PageParams pageParams) {
        boolean result = false;
        if (pageView != null && urls != null && urls.size() > 0) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    // A null from normalizeUrl means the URL is used unchanged.
                    String processedUrl = UrlUtils.normalizeUrl(url);
                    if (processedUrl != null) {
                        url = processedUrl;
                    }

                    PageUrlHandler urlHandler;
                    if (url.startsWith(UrlUtils.SCHEME)) {
                        urlHandler = new PageUrlHandler();
                        result = PageNavigator2.popToPage(pageView, url, callback, pageParams, urlHandler);
                    } else {
                        result = PageNavigator2.popToPage(pageView, url, callback, pageParams, new PathMatcher());
                    }

                    if (result) {
                        return result;
                    }
                }
            }

            return result;
        } else {
            return result;
        }
    }

    /**
     * Like routeUrls, except that for scheme URLs it finds the target itself: it reopens the class
     * of the page just below the topmost match. After a successful route it opens fallbackUrl,
     * unless the fallback's path equals the path of the URL that routed. Returns false when
     * currentView is null or urls is null or empty.
     */
    @Override
    public boolean routeUrlsWithFallback(List<String> urls, PageView currentView, PageTypes.Callback2 callback, PageParams closeParams, String fallbackUrl) {
        boolean result = false;
        if (currentView != null && urls != null && urls.size() > 0) {
            // previousView stays null unless a scheme URL matches, and the fallback step uses that
            // to choose between page navigation and the map intent.
            PageView previousView = null;
            String currentPath = null;
            String fallbackPath = null;

            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                String normalizedUrl = UrlUtils.normalizeUrl(url);
                if (normalizedUrl != null) {
                    url = normalizedUrl;
                }

                if (url.startsWith(UrlUtils.SCHEME)) {
                    PageUrlHandler pageUrlHandler = new PageUrlHandler();
                    ArrayList<PageRecord> pageStacks = PageRegistry.getPageStacks();
                    // A null stack ends the whole call with false, even if later candidates could
                    // have routed.
                    if (pageStacks == null) {
                        return false;
                    }

                    Class targetClass = null;
                    int level = 0;
                    PageView matchedView = null;

                    // Walk the stack from the top; the page right below the matched one becomes the target
                    for (int i = pageStacks.size() - 1; i >= 0; --i) {
                        // level counts the pages visited from the top, plus one for the page below
                        // the match. Example: with stack [A, B, C] and C on top, if B matches then
                        // C gives level 1, B gives 2, and the step down to A makes 3, so A's class
                        // is the target.
                        ++level;
                        matchedView = pageStacks.get(i).getPageView();
                        // A match at index 0 is ignored because no page lies below it; the loop
                        // then runs out and targetClass stays null.
                        if (pageUrlHandler.matches(url, matchedView) && i > 0) {
                            ++level;
                            previousView = pageStacks.get(i - 1).getPageView();
                            targetClass = previousView.getClass();
                            break;
                        }
                    }

                    if (targetClass != null) {
                        // This is reached only after a break, so matchedView is the matched page;
                        // it gets the callback with closeParams before the page below it is
                        // opened.
                        if (matchedView != null && callback != null) {
                            matchedView.showWithCallback(callback, closeParams);
                        }

                        PageParams params = new PageParams();
                        // The level count goes into new params under integer key 4 and is passed
                        // with the target class to openPageClass.
                        params.putInt(4, level);
                        if (matchedView instanceof Ajx3Page) {
                            // For an Ajx3Page, its URL and the returnData entry of closeParams are
                            // passed to ColdBootMonitor.checkPageDataSize.
                            ColdBootMonitor.checkPageDataSize(((Ajx3Page) matchedView).getUrl(), closeParams.get("returnData"), 2);
                        }

                        currentView.openPageClass(targetClass, params);
                        result = true;
                    }

                    // The path is recorded whether or not the route succeeded, so the last URL
                    // tried supplies the path that is compared with the fallback.
                    currentPath = PageNavigator2.extractPathFromUrl(url);
                } else {
                    result = PageNavigator2.popToPage(currentView, url, callback, closeParams, new PathMatcher());
                    // A plain URL's path is the part before the first '?', e.g. "a/b?x=1" gives
                    // "a/b".
                    String[] parts = url.split("\\?");
                    if (parts != null && parts.length > 0) {
                        currentPath = parts[0];
                    }
                }

                if (result) {
                    break;
                }
            }

            // needFallback becomes false only when both paths are non-empty and equal, e.g.
            // currentPath "a/b" with fallback "a/b?y=2".
            boolean needFallback = true;
            if (!TextUtils.isEmpty(fallbackUrl)) {
                if (fallbackUrl.startsWith(UrlUtils.SCHEME)) {
                    fallbackPath = PageNavigator2.extractPathFromUrl(fallbackUrl);
                } else {
                    String[] parts = fallbackUrl.split("\\?");
                    if (parts != null && parts.length > 0) {
                        fallbackPath = parts[0];
                    }
                }

                if (!TextUtils.isEmpty(fallbackPath) && !TextUtils.isEmpty(currentPath) && currentPath.equals(fallbackPath)) {
                    needFallback = false;
                }
            }

            // The fallback runs only after a successful route. If the fallback is a scheme URL and
            // a page was found, previousView navigates to an Ajx3Page built from the fallback's
            // path and data query parameters. Otherwise the raw fallback URI is sent as an Intent
            // through MapIntentHelper.sendToMap.
            if (result && needFallback && !TextUtils.isEmpty(fallbackUrl)) {
                if (fallbackUrl.startsWith(UrlUtils.SCHEME) && previousView != null) {
                    Uri uri = Uri.parse(fallbackUrl);
                    String path = uri.getQueryParameter("path");
                    String data = uri.getQueryParameter("data");
                    String version = uri.getQueryParameter("__bv__");
                    // A non-empty __bv__ parameter is appended to path, e.g. path "p" with __bv__
                    // "3" becomes "p&__bv__=3".
                    if (!TextUtils.isEmpty(version)) {
                        path = path + "&__bv__=" + version;
                    }

                    PageParams navParams = new PageParams();
                    navParams.putString("url", path);
                    navParams.putRaw("jsData", data);
                    ColdBootMonitor.checkPageDataSize(path, data, 2);
                    previousView.navigateTo(Ajx3Page.class, navParams, -1);
                } else {
                    Intent mapIntent = new Intent();
                    mapIntent.setData(Uri.parse(fallbackUrl));
                    MapIntentHelper.sendToMap(mapIntent);
                }
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * Follows the same flow as routeUrlsWithFallback, except that the matched page itself is the
     * target, a match at the bottom of the stack counts, and plain paths go through
     * popToPageWithLog.
     */
    @Override
    public boolean routeUrlsWithFallbackReverse(List<String> urls, PageView currentView, PageTypes.Callback2 callback, PageParams closeParams, String fallbackUrl) {
        boolean result = false;
        if (currentView != null && urls != null && urls.size() > 0) {
            PageView previousView = null;
            String currentPath = null;
            String fallbackPath = null;

            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                String normalizedUrl = UrlUtils.normalizeUrl(url);
                if (normalizedUrl != null) {
                    url = normalizedUrl;
                }

                if (url.startsWith(UrlUtils.SCHEME)) {
                    if (TextUtils.isEmpty(url) || currentView == null) {
                        return false;
                    }

                    PageUrlHandler pageUrlHandler = new PageUrlHandler();
                    ArrayList<PageRecord> pageStacks = PageRegistry.getPageStacks();
                    if (pageStacks == null) {
                        return false;
                    }

                    Class targetClass = null;
                    int level = 0;
                    int i = pageStacks.size() - 1;
                    PageView skippedView = null;
                    PageView nextView = null;

                    // Walk the stack from the top until the matching page itself is found
                    for (; i >= 0; --i) {
                        // Example: with stack [A, B, C] and C on top, if B matches then C gives
                        // level 1 and is kept as skippedView, and B gives level 2 and becomes the
                        // target, so B's class is reopened with level 2.
                        ++level;
                        PageView view = pageStacks.get(i).getPageView();
                        if (pageUrlHandler.matches(url, view)) {
                            targetClass = view.getClass();
                            previousView = view;
                            nextView = view;
                            break;
                        }

                        skippedView = view;
                        nextView = view;
                    }

                    if (targetClass != null) {
                        // skippedView is the page directly above the match; it is null when the
                        // top page matches, and then no callback is delivered.
                        if (callback != null && skippedView != null) {
                            skippedView.showWithCallback(callback, closeParams);
                        }

                        PageParams params = new PageParams();
                        params.putInt(4, level);
                        // Whenever targetClass is set, nextView is the matched page.
                        if (nextView instanceof Ajx3Page) {
                            ColdBootMonitor.checkPageDataSize(((Ajx3Page) nextView).getUrl(), closeParams.get("returnData"), 2);
                        }

                        currentView.openPageClass(targetClass, params);
                        result = true;
                    }

                    currentPath = PageNavigator2.extractPathFromUrl(url);
                } else {
                    result = PageNavigator2.popToPageWithLog(currentView, url, callback, closeParams, new PathMatcher());
                    String[] parts = url.split("\\?");
                    if (parts != null && parts.length > 0) {
                        currentPath = parts[0];
                    }
                }

                if (result) {
                    break;
                }
            }

            boolean needFallback = true;
            if (!TextUtils.isEmpty(fallbackUrl)) {
                if (fallbackUrl.startsWith(UrlUtils.SCHEME)) {
                    fallbackPath = PageNavigator2.extractPathFromUrl(fallbackUrl);
                } else {
                    String[] parts = fallbackUrl.split("\\?");
                    if (parts != null && parts.length > 0) {
                        fallbackPath = parts[0];
                    }
                }

                if (!TextUtils.isEmpty(fallbackPath) && !TextUtils.isEmpty(currentPath) && currentPath.equals(fallbackPath)) {
                    needFallback = false;
                }
            }

            if (result && needFallback && !TextUtils.isEmpty(fallbackUrl)) {
                // In this variant previousView is the matched page, so a scheme fallback navigates
                // from the matched page.
                if (fallbackUrl.startsWith(UrlUtils.SCHEME) && previousView != null) {
                    Uri uri = Uri.parse(fallbackUrl);
                    String path = uri.getQueryParameter("path");
                    String data = uri.getQueryParameter("data");
                    String version = uri.getQueryParameter("__bv__");
                    if (!TextUtils.isEmpty(version)) {
                        path = path + "&__bv__=" + version;
                    }

                    PageParams navParams = new PageParams();
                    navParams.putString("url", path);
                    navParams.putRaw("jsData", data);
                    ColdBootMonitor.checkPageDataSize(path, data, 2);
                    previousView.navigateTo(Ajx3Page.class, navParams, -1);
                } else {
                    Intent mapIntent = new Intent();
                    mapIntent.setData(Uri.parse(fallbackUrl));
                    MapIntentHelper.sendToMap(mapIntent);
                }
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * Same as routeUrls, except that both matchers go through PageNavigator2.popToPageWithLog
     * instead of popToPage.
     */
    @Override
    public boolean routeUrlsAlt(List<String> urls, PageView pageView, PageTypes.Callback2 callback, PageParams pageParams) {
        boolean result = false;
        if (pageView != null && urls != null && urls.size() > 0) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    String processedUrl = UrlUtils.normalizeUrl(url);
                    if (processedUrl != null) {
                        url = processedUrl;
                    }

                    PageUrlHandler urlHandler;
                    if (url.startsWith(UrlUtils.SCHEME)) {
                        urlHandler = new PageUrlHandler();
                        result = PageNavigator2.popToPageWithLog(pageView, url, callback, pageParams, urlHandler);
                    } else {
                        result = PageNavigator2.popToPageWithLog(pageView, url, callback, pageParams, new PathMatcher());
                    }

                    if (result) {
                        return result;
                    }
                }
            }

            return result;
        } else {
            return result;
        }
    }
}
