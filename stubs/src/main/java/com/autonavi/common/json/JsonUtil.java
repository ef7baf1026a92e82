// Stands in for the map app's internal JSON helper (com.autonavi.common.json.JsonUtil), on fastjson.
package com.autonavi.common.json;

import com.alibaba.fastjson.JSON;

public final class JsonUtil {
    private JsonUtil() {
    }

    /** The object of the class that the JSON text describes, or null for empty text. */
    public static <T> T fromString(String json, Class<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, type);
    }

    /** The JSON text of the value: a collection is an array, a bean an object of its getters. */
    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
