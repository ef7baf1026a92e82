package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "yyrequest": sends the request the message describes ("url", "method", "body", "aosSign"),
 * signed; answers the HTTP status ("code", -1 when it could not be sent) and the body ("content").
 */
public class YyRequestAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        // The whole message is passed on as the request description.
        new HttpClient(AMapAppGlobal.getApplication()).sendRequest("yyrequest", json.toString(), true, new JsFunctionCallback() {
            @Override
            public Object callback(Object... args) {
                try {
                    // The client must call back with at least two args: the status first, then the
                    // body. Fewer would throw outside this catch.
                    answer(labeledUrl, new JSONObject().put("code", args[0]).put("content", args[1]));
                } catch (JSONException ignored) {
                }
                return null;
            }

            @Override
            public boolean isForMock() {
                return false;
            }
        });
    }
}
