/*
 * Keeps route records for orders in a key-value store so they can be uploaded later and removed
 * once sent or stale. saveOrder reduces an incoming JSON to a fixed set of fields and stores it
 * under the key "orderId##orderState". removeOrder rebuilds that same key from a JSON and deletes
 * the entry. cleanExpiredRoutes walks the stored records, deleting those older than seven days and
 * uploading the rest, then deletes each uploaded one after an HTTP 200 reply. The three stores are
 * created lazily on first access through synchronized getters.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteCacheManager {

    public static RouteCacheManager instance;

    /**
     * Creates the single instance on first call; the second null check, made under the class lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static RouteCacheManager getInstance() {
        if (instance == null) {
            synchronized (RouteCacheManager.class) {
                if (instance == null) {
                    instance = new RouteCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Missing keys fall back to an empty string or zero, and malformed JSON is ignored, so nothing
     * is stored in that case. For {"orderId":"A1","orderState":2} the record is stored under key
     * "A1##2".
     */
    public void saveOrder(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            String orderId = "";
            String accurateRoutePath = "";
            long planRouteTime = 0L;
            String navigateId = "";
            int state = 0;
            String orderSource = "";
            String calcRouteType = "";

            // A new object is built so that only the listed fields are kept; the input key
            // "order_source" is written out as "orderSource".
            JSONObject jsonObject = new JSONObject();
            JSONObject argsJson = new JSONObject(jsonContent);
            if (argsJson.has("orderId")) {
                orderId = argsJson.optString("orderId", "");
            }
            if (argsJson.has("orderState")) {
                state = argsJson.optInt("orderState", 0);
            }
            if (argsJson.has("routePath")) {
                accurateRoutePath = argsJson.optString("routePath", "");
            }
            if (argsJson.has("navigationTime")) {
                planRouteTime = argsJson.optLong("navigationTime", 0L);
            }
            if (argsJson.has("navigationId")) {
                navigateId = argsJson.optString("navigationId", "");
            }

            if (argsJson.has("order_source")) {
                orderSource = argsJson.optString("order_source", "");
            }
            if (argsJson.has("calcRouteType")) {
                calcRouteType = argsJson.optString("calcRouteType", "");
            }

            jsonObject.put("orderId", orderId);
            jsonObject.put("orderState", state);
            jsonObject.put("routePath", accurateRoutePath);
            jsonObject.put("navigationTime", planRouteTime);
            jsonObject.put("navigationId", navigateId);
            jsonObject.put("retry", 1);
            jsonObject.put("orderSource", orderSource);
            jsonObject.put("calcRouteType", calcRouteType);
            putOrder(orderId + "##" + state, jsonObject.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Deletes nothing unless both orderId and orderState are present and non-empty; malformed JSON
     * is ignored.
     */
    public void removeOrder(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            String orderId = "";
            String state = "";
            JSONObject jsonObject = new JSONObject(jsonContent);
            if (jsonObject.has("orderId")) {
                orderId = jsonObject.optString("orderId", "");
            }
            if (jsonObject.has("orderState")) {
                // optString turns a numeric state such as 2 into "2", so the key matches the one
                // saveOrder built from the int.
                state = jsonObject.optString("orderState", "");
            }
            if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(state)) {
                removeOrderByKey(orderId + "##" + state);
            }

        } catch (JSONException e) {
        }
    }


    public ConfigStore mapDataStore;
    public ConfigStore propertyStore;
    public ConfigStore routePathStore;

    /**
     * Synchronized so that concurrent first calls share one ConfigStore instead of each creating
     * its own.
     */
    public synchronized ConfigStore getRoutePathStore() {
        if (routePathStore == null) {
            routePathStore = new ConfigStore(ConfigStore.PrefsSource.naviRoutePaths);
        }
        return routePathStore;
    }

    public Map<String, ?> getRoutePaths() {
        return getRoutePathStore().getAll();
    }

    public void removeOrderByKey(String key) {
        getRoutePathStore().remove(key);
    }

    public void putOrder(String key, String value) {
        getRoutePathStore().putString(key, value);
    }

    /**
     * Records without navigationTime, or that are not valid JSON, stay in the store.
     */
    public void cleanExpiredRoutes() { //清除过期数据

        Map<String, ?> paths = getRoutePaths();

        if (paths != null && paths.size() > 0) {
            Set<String> keys = paths.keySet();
            for (String key : keys) {
                JSONObject routeJson = null;
                try {
                    // Each stored value is cast to String; a value of another type throws
                    // ClassCastException, which the JSONException catch does not handle.
                    String routeJsonString = (String) paths.get(key);
                    routeJson = new JSONObject(routeJsonString);
                    if (routeJson.has("navigationTime")) {
                        long navigateTime = routeJson.optLong("navigationTime", 0);
                        long interval = System.currentTimeMillis() - navigateTime;
                        // Seven days is 604,800,000 ms, which fits in an int, so the product does
                        // not overflow before it is compared with the long interval.
                        if (interval > 7 * 24 * 60 * 60 * 1000) {
                            // Each stored record carries orderId and orderState, so removeOrder
                            // can rebuild its original key.
                            removeOrder(routeJson.toString());
                        } else {
                            final JSONObject finalRouteJson = routeJson;
                            // The upload is asynchronous and the record stays until the callback
                            // sees status 200, so a failed upload leaves it for the next cleanup
                            // pass.
                            Logger4.upload("open_sdk_route", "navipath", routeJson, new HttpClient.ResponseCallback() {
                                @Override
                                public void onResponse(int httpStatus, int errno, String s, String data) {
                                    if (httpStatus == 200) {
                                        //上传成功 删除数据
                                        removeOrder(finalRouteJson.toString());
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    public synchronized ConfigStore getMapDataStore() {
        if (mapDataStore == null) {
            mapDataStore = new ConfigStore(ConfigStore.PrefsSource.save_map_data);
        }
        return mapDataStore;
    }

    public synchronized ConfigStore getPropertyStore() {
        if (propertyStore == null) {
            propertyStore = new ConfigStore(ConfigStore.PrefsSource.save_property_data);
        }
        return propertyStore;
    }

    /**
     * The session key and the route state and id are read directly from AppConfig on each call;
     * this class keeps no copy.
     */
    public String getSessionKey() {
        return AppConfig.getSessionKey();
    }

    public int getRouteState() {
        return AppConfig.getRouteInfo().state;
    }

    public String getRouteId() {
        return AppConfig.getRouteInfo().id;
    }


    /** Drops every stored route upload (the order is finished). */
    public void clearAll() {
        getRoutePathStore().clear();
    }

    /** Words added to the start of navigation's first instruction ("" for none), from the navi settings. */
    public String getStartGreeting() {
        return getMapDataStore().getString("startGreeting", "");
    }

    /** Words added after "navigation ends" ("" for none), from the navi settings. */
    public String getEndTip() {
        return getMapDataStore().getString("endTip", "");
    }
}
