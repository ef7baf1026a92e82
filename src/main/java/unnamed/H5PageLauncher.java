/*
 * Opens WebViewPage with the given H5Config, passed under "h5_config", when a tab is selected or
 * unselected. It then clears the screenshot callback on the top activity if that is a
 * MainMapActivity. Selection needs a PageView and uses the caller's page type. Unselection falls
 * back to MapApiFacade's RouterEngine when no PageView is given, and otherwise navigates with page
 * type 99.
 */
package unnamed;

import android.app.Activity;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.webivew.page.WebViewPage;

public class H5PageLauncher extends BaseService implements TabSelectionListener {

    @Override
    public void onTabSelected(PageView pageView, H5Config h5Config, int pageType) {
        if (pageView == null) {
            return;
        }
        if (h5Config == null) {
            return;
        }
        PageParams params = new PageParams();
        params.put("h5_config", h5Config);
        pageView.navigateTo(WebViewPage.class, params, pageType);

        // Reached only after navigation was started; a null argument returns earlier and leaves
        // the callback as it was.
        Activity topActivity = AMapAppGlobal.getTopActivity();
        if (topActivity instanceof MainMapActivity) {
            ((MainMapActivity) topActivity).setScreenshotCallback(null);
        }
    }

    @Override
    public void onTabUnselected(PageView pageView, H5Config h5Config) {
        if (h5Config == null) {
            return;
        }
        PageParams params = new PageParams();
        params.put("h5_config", h5Config);
        // Without a PageView, the page is started through the router engine. If that is also null,
        // nothing opens and the screenshot callback is left untouched.
        if (pageView == null) {
            RouterEngine routerEngine = MapApiFacade.getCallback();
            if (routerEngine == null) {
                return;
            }
            routerEngine.startPage(WebViewPage.class, params);
        } else {
            pageView.navigateTo(WebViewPage.class, params, 99);
        }

        Activity topActivity = AMapAppGlobal.getTopActivity();
        if (topActivity instanceof MainMapActivity) {
            ((MainMapActivity) topActivity).setScreenshotCallback(null);
        }

    }

}
