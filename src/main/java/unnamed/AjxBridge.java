/*
 * Declares a bridge contract: a JS callback is set, availability, readiness and permissions are
 * checked, text and values are resolved, scripts run in a given context, and pages are notified or
 * reset.
 */
package unnamed;

import android.content.Context;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

public interface AjxBridge extends AjxBridgeBase  {
  void setJsCallback(JsFunctionCallback jsFunctionCallback);

  boolean isAvailable(Context context);

  boolean isReady();

  boolean checkPermission(Context context, int permissionCode);

  String resolveText(String src, int type);

  String resolveValue(String param, int type, boolean needRunScript);

  void runScript(IAjxContext ajxContext, String script);

  void notifyPage(String pageName);

  void reset();
}
