package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.ajx3.views.AmapAjxView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The navigation page's link to the script: the script's style names the AJX pages shown as the
 * page's own navigation parts (bottom bar, navi panel, middle view: keys bottomView, naviView,
 * middleView), its language and layer; commands, events and session starts go to the script as
 * JSON messages through the native bridge.
 */
public class NaviPageJsBridge {
    private final DriverNaviPage page;
    /**
     * Never null: an empty or unparsable style becomes an empty object.
     */
    private JSONObject style = new JSONObject();
    private IAjxContext ajxContext;
    private String language;
    private String layer;
    private View bottomView;
    private View naviView;
    private View middleView;
    private JsFunctionCallback sessionCallback;

    public NaviPageJsBridge(DriverNaviPage page) {
        this.page = page;
    }

    /** The script's style (JSON); the pages it names are made again on next use. */
    public void applyStyle(IAjxContext context, String styleJson) {
        // The context is kept even when the style fails to parse.
        this.ajxContext = context;
        try {
            style = TextUtils.isEmpty(styleJson) ? new JSONObject() : new JSONObject(styleJson);
        } catch (JSONException e) {
            // Bad JSON counts as no style, so no custom views are shown.
            style = new JSONObject();
        }
        // Dropped so the getters build them again from the new style.
        bottomView = null;
        naviView = null;
        middleView = null;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void applyLayer(String layer) {
        this.layer = layer;
        // With org.json a null layer leaves the value key out of the message.
        send("layer", layer);
    }

    public String getLayer() {
        return layer;
    }

    public View getCustomNaviBottomView() {
        // Built once per style. A null result, from no URL or no context, is retried on each call.
        if (bottomView == null) {
            bottomView = pageView("bottomView");
        }
        return bottomView;
    }

    public View getCustomNaviView() {
        if (naviView == null) {
            naviView = pageView("naviView");
        }
        return naviView;
    }

    public View getCustomMiddleView() {
        if (middleView == null) {
            middleView = pageView("middleView");
        }
        return middleView;
    }

    private View pageView(String key) {
        String url = style.optString(key, "");
        // The AJX context's native context is preferred; before any style the page's own context
        // is used.
        Context context = ajxContext != null ? ajxContext.getNativeContext() : page.context;
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        AmapAjxView view = new AmapAjxView(context);
        // The view loads with the page's current id and the style key.
        view.load(url, page.getCurrentId(), key);
        return view;
    }

    /** A command of the native bridge, handed to the script. */
    public void handleCommand(String command) {
        send("command", command);
    }

    public void handleEvent(String event) {
        send("event", event);
    }

    /** An event the script sent to the page, echoed to the script's listeners. */
    public void dispatch(String result) {
        send("jsEvent", result);
    }

    /** Navigation starts: the script's callback hears the session's type and order. */
    public void startSession(JsFunctionCallback callback, Context context, String type) {
        // Stored even when null, replacing an earlier callback.
        this.sessionCallback = callback;
        if (callback == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            // The id is read at call time, so it is the page's current order.
            json.put("orderId", page.getCurrentId());
            callback.callback(json.toString());
        } catch (JSONException ignored) {
            // no answer without JSON
        }
    }

    /**
     * Every message carries kind, value and the current order id.
     */
    private void send(String kind, String value) {
        try {
            JSONObject json = new JSONObject();
            json.put("kind", kind);
            json.put("value", value);
            json.put("orderId", page.getCurrentId());
            NativeBridge.getInstance().send(json.toString());
        } catch (JSONException ignored) {
            // nothing to send
        }
    }
}
