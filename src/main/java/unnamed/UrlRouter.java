package unnamed;

import java.util.List;

/**
 * Back-to routing: closes pages down to the first page that matches one of the urls, handing it
 * the callback and params; the fallback variants then open a fallback url.
 */
public interface UrlRouter {

    /**
     * pageView is where routing starts. pageParams go to the page that matches.
     */
    boolean routeUrls(List<String> urls, PageView pageView, PageTypes.Callback2 callback, PageParams pageParams);

    /**
     * Like routeUrls, with fallbackUrl opened afterwards as the interface describes. closeParams
     * go to the matched page.
     */
    boolean routeUrlsWithFallback(List<String> urls, PageView currentView, PageTypes.Callback2 callback,
            PageParams closeParams, String fallbackUrl);

    boolean routeUrlsWithFallbackReverse(List<String> urls, PageView currentView, PageTypes.Callback2 callback,
            PageParams closeParams, String fallbackUrl);

    /**
     * Takes the same arguments as routeUrls.
     */
    boolean routeUrlsAlt(List<String> urls, PageView pageView, PageTypes.Callback2 callback, PageParams pageParams);
}
