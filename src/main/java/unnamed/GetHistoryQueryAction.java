/*
 * Stores the request's function field as the page's trigger function. A missing field stores the
 * empty string that optString returns.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class GetHistoryQueryAction extends JsActionHandler {
	@Override
	public void handle(JSONObject actionJSON, LabeledUrl labeledUrl) {
		JavaScriptMethods jsMethods = getJsMethods();
		if (jsMethods == null) {
			return;
		}

		jsMethods.setTriggerFunction(actionJSON.optString("function"));
	}
}
