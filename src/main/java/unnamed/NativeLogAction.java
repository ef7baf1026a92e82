/*
 * Passes a JavaScript log request to Logger4.logEvent with source "native", the event, the logType
 * and the property object. Missing strings become empty, a missing property becomes null, and
 * exceptions from logging are swallowed.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志写入类，被js调用以便log写入
 */
public class NativeLogAction extends JsActionHandler {
	@Override
	public void handle(JSONObject jsonObject, LabeledUrl labeledUrl) throws JSONException {
		String status = jsonObject.optString("event");
		String txt = jsonObject.optString("logType");// 日志类型
		JSONObject params = jsonObject.optJSONObject("property");
		try {
			Logger4.logEvent("native", status, txt, params);
		} catch (Exception e) {
		}
	}

}
