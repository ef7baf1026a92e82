/*
 * Base for pages driven by a RouterEngine: attach must set target and router before any other
 * call, because every navigation and result method goes through router. Results are stored on the
 * router's page stack against target.
 */
package unnamed;

import java.util.HashMap;

public abstract class BaseRouteActivity implements PageView {

    public RouteTarget target;
    public RouterEngine router;

    @Override
    public final void showWithCallback(PageTypes.Callback2 callback, PageParams resultMessage) {
        // The callback becomes an int result code; a non-null message is wrapped in a one-entry
        // map under the key CUSCTOM_BUNDLE, otherwise data stays null.
        int resultCode = ResultCodeConverter.toResultCode(callback);
        final HashMap<String, Object> data;
        if (resultMessage != null){
            data = new HashMap<>();
            data.put("CUSCTOM_BUNDLE", resultMessage);
        }else{
            data = null;
        }
        dispatchResult(resultCode, data);
    }

    @Override
    public final void openPageClass(Class<?> clazz, PageParams params){
        router.startPage(clazz, params);
    }

    @Override
    public final void openUrl(String url, PageParams params) {
        router.startUrl(url, params);
    }

    @Override
    public void finish() {
        router.getPageStack().finishPage(target, null);
    }

    public void attach(RouteTarget target, RouterEngine router) {
        this.target = target;
        this.router = router;
    }

    public RouterEngine getRouter() {
        return router;
    }

    public final void dispatchResult(int resultCode, HashMap<String, Object> data) {
        // The first RouteResultMessage argument is left null; only the data map is carried.
        final RouteResultMessage resultMessage = new RouteResultMessage(null, data);
        router.getPageStack().setPageResult(target, resultCode, resultMessage);
    }

    public final void navigateForResult(Class<?> clazz, PageParams params, int requestCode) {
        final RouteRequest request;
        // With no attached target, the router receives a null request, so no requestCode is tied
        // to this page.
        if (target != null) {
            request = new RouteRequest(requestCode, target);
        } else {
            request = null;
        }
        router.startPageForResult(clazz, params, request);
    }
}
