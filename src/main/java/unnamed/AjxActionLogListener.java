package unnamed;

import com.autonavi.minimap.ajx3.log.IAjxActionLogListener;

/** Sends the user actions that AJX pages log to the app's log as "ajx_action" events. */
public class AjxActionLogListener implements IAjxActionLogListener {
    @Override
    public void onActionLog(String pageId, String buttonId, String param) {
        // The ids are joined as "pageId/buttonId", for example "home/search", and param goes as
        // is.
        Logger4.logEvent("ajx_action", pageId + "/" + buttonId, param);
    }
}
