package unnamed;

import com.valdevia.webivew.page.WebViewPage;

import org.json.JSONException;
import org.json.JSONObject;

/** "getExtraUrl": the url the web page was opened with (after the replace rules), "" off a web page. */
public class GetExtraUrlAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        // A missing bridge, a missing host or a page that is not a WebViewPage each end in ""
        // rather than an error.
        PageHost host = getJsMethods() == null ? null : getJsMethods().getJsActionContext();
        Object page = host == null ? null : host.getPayload();
        String url = page instanceof WebViewPage ? ((WebViewPage) page).getUrl() : null;
        answer(labeledUrl, new JSONObject().put("url", url == null ? "" : url));
    }
}
