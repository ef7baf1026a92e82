// Stand-in for the map app's internal com.autonavi.common.json.JsonUtil: an object to JSON (lists to arrays, beans by their getters).
package com.autonavi.common.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

public final class JsonUtil {
    private JsonUtil() {
    }

    /** The JSON text of the value: a collection is an array, a bean an object of its getters. */
    public static String toJson(Object value) {
        Object json = wrap(value);
        return json == null ? "null" : json.toString();
    }

    private static Object wrap(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(wrap(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                put(object, String.valueOf(e.getKey()), wrap(e.getValue()));
            }
            return object;
        }
        JSONObject object = new JSONObject();
        for (Method m : value.getClass().getMethods()) {
            if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = m.getName();
            String key = name.startsWith("get") && name.length() > 3 ? name.substring(3)
                    : name.startsWith("is") && name.length() > 2 ? name.substring(2) : null;
            if (key == null) {
                continue;
            }
            try {
                put(object, Character.toLowerCase(key.charAt(0)) + key.substring(1), wrap(m.invoke(value)));
            } catch (Exception ignored) {
                // a getter that fails is left out
            }
        }
        return object;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value == null ? JSONObject.NULL : value);
        } catch (Exception ignored) {
            // NaN and infinite numbers are left out
        }
    }
}
