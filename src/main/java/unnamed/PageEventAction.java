/*
 * Routes page events from JavaScript to the ModuleManager of the ModuleHost service: firstRender
 * with its render time, and blankPage. Requests without a url or an event are ignored, as are
 * requests made when no JavaScript bridge exists and events with any other name.
 */
package unnamed;

import android.text.TextUtils;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/**
 * 页面事件处理器
 */

public class PageEventAction extends JsActionHandler {

  @Override
  public void handle(JSONObject jsonObject, LabeledUrl labeledUrl) {
    JavaScriptMethods jsMethods = getJsMethods();

    if (jsonObject == null || jsMethods == null) {
      return;
    }

    String url = jsonObject.optString("url");
    String event = jsonObject.optString("event");

    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(event)) {
      return;
    }

    JSONObject data = jsonObject.optJSONObject("data");

    switch (event) {
      case "firstRender":
        if (data != null) {
          // firstRender is ignored without a data object, and a missing time reads as 0.
          int time = data.optInt("time", 0);
          ModuleManager manager = ServiceLocator.getService(ModuleHost.class).getManager();

          if (manager != null) {
            manager.onFirstRender(url, time);
          }
        }
        break;
      case "blankPage":
        ModuleManager manager = ServiceLocator.getService(ModuleHost.class).getManager();
        if (manager != null) {
          manager.onBlankPage(url);
        }
        break;
    }
  }

}
