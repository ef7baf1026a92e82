package unnamed;

import com.valdevia.global.AMapAppGlobal;

import org.json.JSONException;
import org.json.JSONObject;

/** "getMultipleCloudsInfo": the multi-CP mode and count of slot "type" and the page the start opened. */
public class GetMultipleCloudsInfoAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        // optInt gives 0 when "type" is missing or not a number, so such requests read slot 0.
        int type = json.optInt("type");
        String cpPage = AppSession.getInstance().cpPage;
        answer(labeledUrl, new JSONObject().put("mode", MultiCpHelper.getMode(type, AMapAppGlobal.getApplication()))
                .put("count", MultiCpHelper.getCount(type, AMapAppGlobal.getApplication()))
                .put("cpPage", cpPage == null ? "" : cpPage));
    }
}
