package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import org.json.JSONArray;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The JS callbacks of the IM businesses (registerBiz, setServiceEventListener) by business type.
 * Each hears "onLoginStatusChanged" with [status code, uid] whenever the IM login state changes.
 */
public class BizRegistry implements ImConnectionManager.ImListener {
    private static final BizRegistry INSTANCE = new BizRegistry();

    private final Map<String, Set<JsFunctionCallback>> callbacks = new ConcurrentHashMap<>();

    private BizRegistry() {
        // Subscribing happens on first use of the singleton, so status changes from before then
        // are not heard.
        ImConnectionManager.getInstance().addImListener(this);
    }

    public static BizRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String bizType, JsFunctionCallback callback) {
        if (bizType != null && callback != null) {
            // There is one set per business type, and a callback registered twice is kept once.
            callbacks.computeIfAbsent(bizType, k -> new CopyOnWriteArraySet<>()).add(callback);
        }
    }

    public void unregister(String bizType, JsFunctionCallback callback) {
        Set<JsFunctionCallback> set = bizType == null ? null : callbacks.get(bizType);
        if (set != null) {
            set.remove(callback);
            // A type whose last callback leaves is dropped from the map.
            if (set.isEmpty()) {
                callbacks.remove(bizType);
            }
        }
    }

    @Override
    public void onStatusChanged(ImStatus status) {
        JSONArray payload = new JSONArray();
        payload.put(status.getCode());
        String uid = ImSession.getCurrentUid();
        // With no uid, the payload carries "".
        payload.put(uid == null ? "" : uid);
        // Every callback of every business type gets the same payload. The copy-on-write sets
        // allow unregister during the loop.
        for (Set<JsFunctionCallback> set : callbacks.values()) {
            for (JsFunctionCallback cb : set) {
                cb.callback("onLoginStatusChanged", payload.toString());
            }
        }
    }

    @Override
    public void onMessage(ImError error) {
    }

    @Override
    public void onLoggedOut(String reason) {
    }

    @Override
    public void onConnectionError() {
    }
}
