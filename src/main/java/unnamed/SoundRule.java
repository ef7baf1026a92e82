/*
 * Holds one sound rule parsed from a JSON object with four optional fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundRule {

    /**
     * Never returns null: "{}" yields "", -1, -1, "", but text that is not JSON leaves the Java
     * defaults null, 0, 0, null.
     */
    public static SoundRule parse(String json) {
        SoundRule soundRule = new SoundRule();
        try {
            JSONObject object = new JSONObject(json);
            soundRule.originMsg = object.optString("originMsg", "");
            soundRule.rulePos = object.optInt("rulePos", -1);
            soundRule.soundCount = object.optInt("soundCount", -1);
            soundRule.targetMsg = object.optString("targetMsg", "");
        } catch (JSONException e) {
        }
        return soundRule;
    }

    public String originMsg;
    public int rulePos;
    public int soundCount;
    public String targetMsg;
}
