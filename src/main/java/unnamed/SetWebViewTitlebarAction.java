/*
 * Shows or hides a page's title bar and status bar together in response to a web request, then
 * replies to the page with a success message. It acts only when there is a bridge, a valid page
 * host and a PageView payload with a root view, and that root's titleBar view is a TitleBar.
 * Otherwise nothing changes and no reply is sent.
 */
package unnamed;

import android.view.View;

import com.autonavi.minimap.common.R;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.widget.ui.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class SetWebViewTitlebarAction extends JsActionHandler {
	@Override
	public void handle(JSONObject actionJSON, LabeledUrl labeledUrl) throws JSONException {
		JavaScriptMethods jsMethods = getJsMethods();
		if (jsMethods == null) {
			return;
		}
		PageHost host = jsMethods.getJsActionContext();
		if (host == null || !host.isValid() ) {
			return;
		}

		Object obj = host.getPayload();
		if (obj instanceof PageView) {
			PageView pw = (PageView) obj;
			// optBoolean returns false when hidden is missing, so a request without it shows the
			// bars.
			boolean hidden = actionJSON.optBoolean("hidden");
			if (pw.getRootView() != null) {
				View titleBarView = pw.getRootView().findViewById(R.id.titleBar);
				View statusBar = pw.getRootView().findViewById(R.id.statusBar);
				if(titleBarView instanceof TitleBar){
					titleBarView.setVisibility(hidden ? View.GONE : View.VISIBLE);
					statusBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
					JSONObject data = new JSONObject();
					data.put("message", "success");
					// Replies through callJs, passing labeledUrl.title and the text
					// {"message":"success"}.
					getJsMethods().callJs(labeledUrl.title, data.toString());
				}
			}
		}
	}
}
