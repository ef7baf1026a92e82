/*
 * Holds three lists of JS function callbacks (common, mode and navi-map) along with navigation
 * state: the mode string, a mode code, extra info, a listening flag and one native callback. One
 * shared instance is created lazily. invokeCommonCallbacks sends each common listener a JSON
 * object with callbackType plus any params. invokeNaviMapCallbacks sends {"naviMapMode": mode}.
 * setNaviMode passes the raw mode string to the mode listeners, but only when the mode has
 * changed, at least one listener exists, and setListening(true) has been called. The lists are
 * plain ArrayLists, and nothing removes duplicates.
 */
package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NaviAjxListenerManager {

    public List<JsFunctionCallback> commonListeners = new ArrayList<JsFunctionCallback>();
    public List<JsFunctionCallback> modeListeners = new ArrayList<JsFunctionCallback>();
    public List<JsFunctionCallback> naviMapListeners = new ArrayList<JsFunctionCallback>();
    public String extraInfo;
    /**
     * Starts as "none", so calling setNaviMode("none") before any other mode is a no-op.
     */
    public String naviMode = "none";

    /**
     * Synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized NaviAjxListenerManager getInstance() {
        if (instance == null) {
            instance = new NaviAjxListenerManager();
        }
        return instance;
    }

    public void addCommonListener(JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        Logger4 analytics3 = Logger4.getInstance();
        analytics3.log("NaviAjxListenerManager.addCommonListener:" + callback, null);
        // The same callback can be added twice, and it is then called twice per invoke. remove
        // deletes only its first occurrence.
        commonListeners.add(callback);
    }

    public void addNaviMapListener(JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        naviMapListeners.add(callback);
    }

    public void addModeListener(JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        modeListeners.add(callback);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getNaviModeCode() {
        return naviModeCode;
    }

    public String getNaviMode() {
        return naviMode;
    }

    public JsFunctionCallback getNativeCallback() {
        return nativeCallback;
    }

    /**
     * A new JSON object is built for each listener. For callbackType "arrive" and params {dist:
     * "20"}, listeners receive {"callbackType":"arrive","dist":"20"}. A param named "callbackType"
     * would overwrite the type. Any exception is swallowed, and the remaining listeners are
     * skipped.
     */
    public void invokeCommonCallbacks(String callbackType, HashMap<String, String> params) {
        if (commonListeners.size() == 0) {
            return;
        }
        try {
            Logger4 analytics3 = Logger4.getInstance();
            analytics3.log("NaviAjxListenerManager.invokeAjxCallback:" + callbackType, null);
            for (JsFunctionCallback listener : commonListeners) {
                JSONObject json = new JSONObject();
                json.put("callbackType", callbackType);
                if (params != null && params.size() > 0) {
                    for (String key : params.keySet()) {
                        json.put(key, params.get(key));
                    }
                }

                if (listener != null) {
                    listener.callback(json.toString());
                }
            }
        } catch (Exception e) {

        }

    }

    public void invokeNaviMapCallbacks(int mode) {
        if (naviMapListeners.size() == 0) {
            return;
        }
        try {
            Logger4 analytics3 = Logger4.getInstance();
            analytics3.log("NaviAjxListenerManager.invokeNaviMapAjxCallback:  " + mode, null);
            for (JsFunctionCallback listener : naviMapListeners) {
                JSONObject json = new JSONObject();
                // The int is sent as a string, so mode 2 gives {"naviMapMode":"2"}.
                json.put("naviMapMode", mode + "");

                if (listener != null) {
                    listener.callback(json.toString());
                }
            }
        } catch (Exception e) {

        }

    }

    public boolean isListening() {
        return listening;
    }

    public void removeCommonListener(JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        Logger4 analytics3 = Logger4.getInstance();
        analytics3.log("NaviAjxListenerManager.removeCommonListener:" + callback, null);
        commonListeners.remove(callback);
    }

    public void removeNaviMapListener(JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        naviMapListeners.remove(callback);
    }

    public void removeModeListener(JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        modeListeners.remove(callback);
    }

    /**
     * mode must not be null, because equals is called on it. Repeating the current mode returns
     * early without notifying anyone.
     */
    public void setNaviMode(String mode) {
        if (mode.equals(naviMode)) {
            return;
        }
        // The new mode is stored before the listener and listening checks. When nobody is
        // notified, it still becomes current, so setting that same value again later will not
        // notify either.
        naviMode = mode;
        if (modeListeners.size() == 0) {
            return;
        }

        if (!listening){
            return;
        }
        // The analytics event is logged once, before the listeners are called.
        Map map = new HashMap();
        map.put("mLastNaviMode", "" + naviMode);
        map.put("listenerSize", "" + modeListeners.size());
        map.put("topActivity", "" + AMapAppGlobal.getTopActivity());
        Logger4.logEvent("native", "UpdateNaviLocation", map);

        for (JsFunctionCallback listener : modeListeners) {
            if (listener != null) {
                // Mode listeners receive the bare mode string, not JSON.
                listener.callback(mode);
                Logger4 analytics3 = Logger4.getInstance();
                analytics3.log("NaviAjxListenerManager.invokeAjxNaviModeChange mLastNaviMode:" + naviMode + " "
                        + "listener.size:" + modeListeners.size() + " "
                        + "topActivity:" + AMapAppGlobal.getTopActivity() + " " + ""
                        + "naviMode:" + mode
                        + " " + "callback：" + listener, null);
            }

        }

    }

    public void setNaviModeCode(int naviModeCode) {
        this.naviModeCode = naviModeCode;
    }

    /**
     * The flag and extraInfo are always replaced together. listening gates the notifications in
     * setNaviMode.
     */
    public void setListening(boolean listen, String extraInfo) {
        this.listening = listen;
        this.extraInfo = extraInfo;
    }

    public void setNativeCallback(JsFunctionCallback callback) {
        nativeCallback = callback;
    }

    /**
     * Defaults to false, so setNaviMode stores modes but notifies no one until setListening(true)
     * is called.
     */
    public boolean listening = false;
    public int naviModeCode = 0;
    public JsFunctionCallback nativeCallback;
    public static NaviAjxListenerManager instance;
}
