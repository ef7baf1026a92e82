/*
 * Lets a page script turn interception on or off for the hosting web or Ajx3 page, and answers
 * with that page's webUUid.
 */
package unnamed;

import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.webivew.page.WebViewPage;

import org.json.JSONObject;

public class PageInterceptAction extends JsActionHandler {
    @Override
    public void handle(JSONObject params, LabeledUrl labeledUrl) {
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods == null) {
            return;
        }
        PageHost pageHost = jsMethods.getJsActionContext();
        if (pageHost == null || !pageHost.isValid()) {
            return;
        }
        Object payload = pageHost.getPayload();
        if (!(payload instanceof PageView)) {
            return;
        }
        PageView pageView = (PageView) payload;
        try {
            // A missing isIntercepted reads as false.
            boolean isIntercepted = params.optBoolean("isIntercepted");
            // Only a PageView payload that is a WebViewPage or an Ajx3Page is handled; any other
            // page returns without a reply.
            boolean isWebview = pageView instanceof WebViewPage || pageView instanceof Ajx3Page;
            if (!isWebview) {
                return;
            }
            JSONObject resultPageIntercept = new JSONObject();
            resultPageIntercept.put("_action", labeledUrl.url);
            if (pageView instanceof WebViewPage) {
            	WebViewPage webViewPage = (WebViewPage) pageView;
                webViewPage.setIntercepted(isIntercepted);
                resultPageIntercept.put("webUUid", webViewPage.getWebUUid());
            } else if (pageView instanceof Ajx3Page) {
            	Ajx3Page ajx3Page = (Ajx3Page) pageView;
            	ajx3Page.setIntercepted(isIntercepted);
            	resultPageIntercept.put("webUUid", ajx3Page.getWebUUid());
            }
            // The reply names the request under _action and goes to the JS function named by the
            // title.
            jsMethods.callJs(labeledUrl.title, resultPageIntercept.toString());
        } catch (Exception e) {
            // Exceptions from this block, such as JSON errors, are passed to
            // ExceptionUtils.rethrowUnlessNetwork.
            ExceptionUtils.rethrowUnlessNetwork(e);
        }
    }
}
