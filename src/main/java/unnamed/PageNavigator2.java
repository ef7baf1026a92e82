/*
 * Navigation helpers over the PageRegistry page stack. Two pop methods scan the stack from the top
 * for the page a PageMatcher accepts, hand the callback and extra to a page, and call startPage on
 * the current page with a class and a count of visited pages; the logging variant also records the
 * stack as JSON. The remaining helpers find a page class by action name, pull the path parameter
 * out of a prefixed URL, and test a page against a name and id.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdevia.ajx3.Ajx3Page;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class PageNavigator2 {

    /**
     * 查找并返回到指定页面的链接
     *
     * @param currentPage 当前页面
     * @param url 目标页面路径或ID
     * @param extra 返回的extra参数
     * @return 找到对应页面返回true，否则false
     */
    public static boolean popToPage(final PageView currentPage, String url, PageTypes.Callback2 callback, PageParams extra,
              PageMatcher matcher) {

        // An empty url, null page or null stack ends in false; a null matcher never matches, so it
        // also yields false.
        if (TextUtils.isEmpty(url) || currentPage == null) {
            return false;
        }

        final ArrayList<PageRecord> holderList = PageRegistry.getPageStacks();
        if (holderList == null) {
            return false;
        }
        Class<?> pageClass = null;
        int startPageIndex = 0;
        PageView iPage = null;
        // Scans from the top (last index) down, counting visited pages. For stack [A,B,C,D] with C
        // matching: D counts 1, C counts 2 and the match adds 1, so startPageIndex is 3 and B's
        // class is started.
        for (int i = holderList.size() - 1; i >= 0; i--) {
            startPageIndex++;
            PageHolder holder = (PageHolder) holderList.get(i);
            iPage = holder.getPage();
            boolean isPageMatch = matcher != null && matcher.matches(url, iPage);
            // A match at the bottom (i == 0) has no page beneath it and is ignored, so the loop
            // ends without a class and the method returns false.
            if (isPageMatch && i > 0) {
                startPageIndex++;
                PageHolder targetHolder = (PageHolder) holderList.get(i - 1);
                pageClass = targetHolder.getPage().getClass();
                break;
            }
        }
        // 找到了要返回的页面
        if (pageClass != null) {
            // After the break iPage is the matched page, so the callback and extra go to it, not
            // to the page being started.
            if (iPage != null && callback != null) {
                iPage.showWithCallback(callback, extra);
            }
            PageParams pageParams = new PageParams();
            pageParams.putInt(4, startPageIndex);
            Logger4.debug("AmapPage", "startPage index=" + startPageIndex);

            if (iPage instanceof Ajx3Page && extra != null) {
                // The returned data size is checked only when the matched page is an Ajx3Page and
                // extra is present.
                ColdBootMonitor.checkPageDataSize(((Ajx3Page) iPage).getPagePath(), extra.getValue("returnData"), 2);
            }
            currentPage.startPage(pageClass, pageParams);
            return true;
        }
        return false;
    }

    /**
     * 查找并返回到指定页面的链接
     *
     * @param currentPage 当前页面
     * @param url 目标页面路径或ID
     * @param extra 返回的extra参数
     * @return 找到对应页面返回true，否则false
     */
    public static boolean popToPageWithLog(final PageView currentPage, String url, PageTypes.Callback2 callback, PageParams extra,
                                       PageMatcher matcher) {
        if (TextUtils.isEmpty(url) || currentPage == null) {
            return false;
        }

        final ArrayList<PageRecord> paramsList = PageRegistry.getPageStacks();
        if (paramsList == null) {
            return false;
        }
        Class<?> pageClazz = null;
        int startPageIndex = 0;

        int iPageLength = paramsList.size() - 1;
        StringBuilder pagesStacks = new StringBuilder();
        PageView iPage = null;
        PageView iLastPage = null;
        // Unlike popToPage, the target is the matched page's own class and a bottom match is
        // accepted. For [A,B,C,D] matching B: the count ends at 3 and iLastPage is C, the page
        // just above B.
        for (int i = iPageLength; i >= 0; i--) {
            startPageIndex++;
            PageHolder pageParam = (PageHolder) paramsList.get(i);
            iPage = pageParam.getPage();
            // Only pages visited up to the match are recorded here, while PagesStacks below holds
            // the full stack size.
            pagesStacks.append(iPage);
            pagesStacks.append("  ");
            boolean isPageMatch = matcher != null && matcher.matches(url, iPage);
            if (isPageMatch) {
                pageClazz = iPage.getClass();
                // Only a match on the top page gets its result set directly, with CANCEL as -1, OK
                // as 1 and anything else as 0.
                if(i == iPageLength && iPage instanceof Ajx3Page){
                    ((Ajx3Page)iPage ).setPageResult(ResultCodeConverter.toResultCode(callback),callback,extra);
                }
                break;
            }
            // 记录匹配页面之上的页面
            iLastPage = iPage;
        }

        // The log is written whether or not a page matched, with pageClass "null" on a miss; JSON
        // errors are swallowed so logging cannot block navigation.
        try {
            JSONObject json = new JSONObject();
            json.put("page", url);
            json.put("action", "ajx.history.backTo()");
            json.put("pageClass", "" + pageClazz);
            json.put("PagesStacks", "" + paramsList.size());
            json.put("PagesStackContext", pagesStacks.toString());
            Logger4.log("native", "pageSwitch", json.toString());
        } catch (Exception e) {
        }

        // 找到了要返回的页面
        if (pageClazz != null) {
            // A top-page match leaves iLastPage null, so there the callback reaches the page only
            // through setPageResult.
            if (callback != null && iLastPage != null) {
                iLastPage.showWithCallback(callback, extra);
            }
            PageParams pageParams = new PageParams();
            pageParams.putInt(4, startPageIndex);

            if(iPage instanceof Ajx3Page && extra != null){
                ColdBootMonitor.checkPageDataSize(((Ajx3Page)iPage ).getPagePath(), extra.getValue("returnData"), 2);
            }
            currentPage.startPage(pageClazz, pageParams);
            return true;
        }
        return false;
    }

    /**
     * 根据 Action 查找对应的页面类
     *
     * @param pageName 页面 Action
     * @return 页面类，不存在时返回null
     */
    public static final Class<?> findPageClass(String pageName) {
        // The provider is looked up on every call; a null class is logged and still returned.
        PageClassProvider iProvider = ServiceLocator.get(PageClassProvider.class);
        Class<?> pageClazz = iProvider.getPageClass(pageName);
        if (pageClazz == null) {
            Logger4.error("PageBackImpl", "不存在Action为：" + pageName + "的Page");
        }
        return pageClazz;
    }

    /**
     * 从URL中提取出path
     *
     * @param url url
     * @return path
     */
    public static String extractPathFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = null;
        // URLs without the prefix, or equal to it, leave path null. Example: the prefix followed
        // by a=1&path=%2Fx&b=2 splits into three pairs and yields /x after decoding.
        if (url.startsWith(UrlUtils.URL_PREFIX) && url.length() > UrlUtils.URL_PREFIX.length()) {
            String[] pairs = url.substring(UrlUtils.URL_PREFIX.length()).split("&");
            // split drops trailing empty strings, so a remainder made only of '&' gives zero pairs
            // and returns null.
            if (pairs != null && pairs.length > 0) {
                for (String pair : pairs) {
                    String pathTemp = "path=";
                    // The first pair starting with path= wins; later ones are ignored.
                    if (pair.startsWith(pathTemp)) {
                        path = pair.substring(pathTemp.length());
                        break;
                    }
                }
            } else {
                return null;
            }
        }
        if(!TextUtils.isEmpty(path)){
            // An empty value is returned as an empty string without decoding; decoding turns +
            // into a space and %XX escapes into characters.
            path = URLDecoder.decode(path);
        }
        return path;
    }

    public static final boolean isPageMatch(@NonNull PageView iWindow, String pageName, String id) {
        // Only IdentifiedPage instances can match. With both name and id given both must be equal,
        // with one given only that one is compared, and with both empty the result is false.
        if (iWindow instanceof IdentifiedPage) {
            IdentifiedPage iAmapPage = (IdentifiedPage) iWindow;
            if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(id)) {
                return id.equals(iAmapPage.getId()) && pageName.equals(iAmapPage.getPageName());
            } else if (!TextUtils.isEmpty(id) && TextUtils.isEmpty(pageName)) {
                return id.equals(iAmapPage.getId());
            } else if (!TextUtils.isEmpty(pageName) && TextUtils.isEmpty(id)) {
                return pageName.equals(iAmapPage.getPageName());
            }
        }
        return false;
    }
}
