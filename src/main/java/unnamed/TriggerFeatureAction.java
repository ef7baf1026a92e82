package unnamed;

import android.text.TextUtils;

import com.valdevia.webivew.page.WebViewPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "triggerFeature": opens a feature that "getFeatureList" lists ("feature", e.g. nearbyStore) at
 * its "url" in a new web page; "result" 1 when it opened, 0 for an unlisted feature or no url.
 */
public class TriggerFeatureAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        String url = json.optString("url");
        PageNavigator current = PageRegistry.getCurrentPage();
        // Only "nearbyStore" opens. Any other feature, an empty url or no current page answers 0
        // and opens nothing.
        boolean opens = "nearbyStore".equals(json.optString("feature")) && !TextUtils.isEmpty(url) && current != null;
        if (opens) {
            PageParams params = new PageParams();
            params.put("url", url);
            // The new page is opened from the current page, so it goes on top of it.
            current.openPageClass(WebViewPage.class, params);
        }
        // An answer is sent in every case, so the page's callback always runs.
        answer(labeledUrl, new JSONObject().put("result", opens ? 1 : 0));
    }
}
