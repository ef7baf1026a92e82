package unnamed;

import com.valdevia.global.AMapAppGlobal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subscription the page asks for: its "params" go, signed, to the api host's path; the answer
 * gives the HTTP status ("httpCode"), the server's "code" and "message" and the body ("content").
 */
public abstract class SubscribeAction extends JsActionHandler {

    /** The api host's path the subscription goes to. */
    public abstract String path();

    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        Map<String, Object> params = new HashMap<>();
        JSONObject given = json.optJSONObject("params");
        // A missing or non-object "params" sends an empty map. Values keep their JSON types.
        for (Iterator<String> keys = given == null ? null : given.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, given.opt(key));
        }
        new HttpClient(AMapAppGlobal.getApplication()).request(AppInfo.getApiHost() + path(), params,
                Arrays.asList("channel", "diu", "_yy_eid"), true, (httpCode, code, body, message) -> {
                    try {
                        // Every answer carries all four fields, whatever the status.
                        answer(labeledUrl, new JSONObject().put("httpCode", httpCode).put("code", code)
                                .put("message", message).put("content", body));
                    } catch (JSONException ignored) {
                    }
                });
    }
}
