package unnamed;

import com.alibaba.android.ark.AIMMsgRecallFeature;

import org.json.JSONException;
import org.json.JSONObject;

/** How a message was recalled: a code (0 by its sender) and who recalled it. */
public class RecallFeature {
    public final int code;
    public final String operatorUid;

    public RecallFeature(AIMMsgRecallFeature feature) {
        // Copied at construction, so later changes to the feature are not seen.
        this.code = feature.code;
        this.operatorUid = feature.operatorUid;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("operatorUid", operatorUid);
        } catch (JSONException e) {
            Logger4.error("IMRecallFeature", e.getMessage());
        }
        return json;
    }
}
