/*
 * Keeps one MapJsBridge2 listener per non-empty client order id in a lazily created shared
 * instance, and remembers the most recently added one as the current listener. Adding replaces any
 * listener already stored for that id, calls setTheme on the replaced one and logs the change.
 * Removing logs the removal and calls setTheme on the removed listener only when the remote
 * package type is 1. An empty id or a null listener is ignored by addListener.
 */
package unnamed;

import android.text.TextUtils;

import com.autonavi.common.utils.RemotePackageConfig;
import com.valdevia.global.AMapAppGlobal;

import java.util.HashMap;
import java.util.Map;

/**
 * 打车订单状态监听维护类
 */
public class OrderStateListenerManager {
    public static OrderStateListenerManager instance;
    public MapJsBridge2 currentListener = null;
    public HashMap<String, MapJsBridge2> listeners = new HashMap<>();

    public static OrderStateListenerManager getInstance() {
        // Created on the first call; later calls return the same object.
        if (null == instance) {
            instance = new OrderStateListenerManager();
        }
        return instance;
    }

    /**
     * 添加打车订单状态监听
     */
    public void addListener(String strClientOrderId, MapJsBridge2 listener) {
        if (!TextUtils.isEmpty(strClientOrderId) && listener != null) {
            Map<String, String> map = new HashMap<>();
            // Removing first yields the previous listener for this id, so it can be notified and
            // named in the log before the new one takes its place.
            MapJsBridge2 oldListener = listeners.remove(strClientOrderId);
            if (null != oldListener) {
                oldListener.setTheme("addOrderStateListener orderListenerMap not null");
                map.put("ext", "destroy oldListener:" + oldListener);
            }
            map.put("action", "addOrderStateListener");
            map.put("orderId", strClientOrderId);
            map.put("newListener", "" + listener);
            Logger4.log("sdk", "sdk_order_state_listener", map);
            listeners.put(strClientOrderId, listener);
            currentListener = listener;
        }
    }

    /**
     * 获取打车订单状态监听
     */
    public MapJsBridge2 getListener(String strClientOrderId) {
        return listeners.get(strClientOrderId);
    }

    public MapJsBridge2 getCurrentListener() {
        return currentListener;
    }

    /**
     * 移除打车订单状态监听
     */
    public void removeListener(String strClientOrderId) {
        MapJsBridge2 mapJsBridge = listeners.remove(strClientOrderId);
        if (null != mapJsBridge) {
            Map<String, String> map = new HashMap<>();
            map.put("action", "removeOrderStateListener");
            map.put("orderId", strClientOrderId);
            map.put("ext", "listener:" + mapJsBridge);
            Logger4.log("sdk", "sdk_order_state_listener", map);
            if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1) {
                mapJsBridge.setTheme("removeOrderStateListener");
            }
        }
        // When the id had no listener, the removed value is null, so a non-null current listener
        // is left untouched.
        if (mapJsBridge == currentListener) {
            currentListener = null;
        }
    }
}
