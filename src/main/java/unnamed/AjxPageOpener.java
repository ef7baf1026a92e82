package unnamed;

import android.text.TextUtils;

import com.valdevia.ajx3.Ajx3Page;

/**
 * Opens the AJX page a JS service asks for (AjxDelegateListener.onJsServiceOpenPage): the page
 * path goes in as the page's url and the data as its jsData, on top of the current page, the same
 * way UrlRouteHandler opens a path. Without a path or a current page nothing opens.
 */
public class AjxPageOpener {

    public static void openPage(String className, String nodeID, Object info, String title,
                                String data, String msg, String triggerMode) {
        PageView current = PageRegistry.getCurrentPage();
        if (current == null || TextUtils.isEmpty(className)) {
            return;
        }
        PageParams params = new PageParams();
        params.putString("url", className);
        params.putRaw("jsData", data);
        current.navigateTo(Ajx3Page.class, params, -1);
    }
}
