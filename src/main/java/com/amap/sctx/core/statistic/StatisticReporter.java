/*
 * Turns order events into statistics log entries and passes them to a shared sender. Most report
 * methods put the order id, order type and position into a StatisticRecord, add one field for the
 * event, turn the record's map into a JSON string with mapToJson, and send it through sendLog
 * under a fixed key for that event. reportError builds its payload with JSONObject instead. Every
 * report method catches all Throwables, so a failed report never reaches the caller.
 */
package com.amap.sctx.core.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nslsc.PrefsStore;
import com.amap.api.col._3nslsc.StatisticsSender;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.sctx.CarInfo;
import com.amap.sctx.SCTXRelayOrderInfo;
import com.amap.sctx.UserInfo;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.utils.CommonUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class StatisticReporter {
    public static void reportWayPoints(Context context, String orderId, int orderType, LatLng position, List<WayPointInfo> wayPoints) {
        try {
            StatisticRecord record = new StatisticRecord(orderId, orderType, position);
            // CommonUtil flattens the way points into a single string, which goes into the
            // record's points field.
            record.setPoints(CommonUtil.wayPointsToString(wayPoints));
            sendLog(context, "O001", mapToJson(record.toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Sends the same kind of record as reportOrderId, but under a different key.
     */
    public static void reportOrderEvent(Context context, String orderId, int orderType, LatLng position, String detail) {
        try {
            StatisticRecord record = new StatisticRecord(orderId, orderType, position);
            record.setDetail(detail);
            sendLog(context, "O005", mapToJson(record.toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportUser(Context context, String orderId, int orderType, LatLng position, UserInfo userInfo) {
        try {
            StatisticRecord record = new StatisticRecord(orderId, orderType, position);
            // A null userInfo throws here; the catch below prints it and nothing is sent.
            record.setUserId(userInfo.getUserId());
            sendLog(context, "O007", mapToJson(record.toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportPoints(Context context, String orderId, int orderType, LatLng position, List<LatLng> points) {
        try {
            // A list that CommonUtil reports as empty sends nothing at all, so there is no log
            // entry with an empty points field.
            if (!CommonUtil.isEmptyList(points)) {
                StatisticRecord record = new StatisticRecord(orderId, orderType, position);
                record.setPoints(CommonUtil.latLngsToString(points));
                sendLog(context, "O010", mapToJson(record.toMap()));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportRelayOrder(Context context, String orderId, int orderType, LatLng position, SCTXRelayOrderInfo relayOrderInfo) {
        try {
            StatisticRecord record = new StatisticRecord(orderId, orderType, position);
            // The relay order is stored as a JSON object string, so mapToJson embeds it unquoted.
            record.setRelayOrder(buildRelayOrderJson(relayOrderInfo));
            sendLog(context, "O002", mapToJson(record.toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportOrderId(Context context, String orderId, int orderType, LatLng position, String detail) {
        try {
            StatisticRecord record = new StatisticRecord(orderId, orderType, position);
            record.setDetail(detail);
            sendLog(context, "O003", mapToJson(record.toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportOrderStatus(Context context, String orderId, int orderType, LatLng position, String detail, int code) {
        try {
            StatisticRecord record = new StatisticRecord(orderId, orderType, position);
            record.setDetail(detail);
            // The code is sent alongside the detail, so one event key can carry several outcomes.
            record.setCode(code);
            sendLog(context, "O004", mapToJson(record.toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportEvent(Context context, String orderId, int orderType, LatLng position) {
        try {
            // Only the fields set by the StatisticRecord constructor are sent.
            sendLog(context, "O006", mapToJson(new StatisticRecord(orderId, orderType, position).toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportPositions(Context context, String orderId, int orderType, LatLng position, LatLng firstPosition, LatLng secondPosition) {
        try {
            StatisticRecord record = new StatisticRecord(orderId, orderType, position);
            // A null position is left unset on the record, not written as a null value.
            if (firstPosition != null) {
                record.setFirstPosition(firstPosition);
            }
            if (secondPosition != null) {
                record.setSecondPosition(secondPosition);
            }
            sendLog(context, "O008", mapToJson(record.toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportTimeRange(Context context, String orderId, int orderType, String label, long startTime, long endTime, int count) {
        try {
            // No position is recorded for a time range. The start and end times are passed through
            // as given, with no check that start comes before end.
            StatisticRecord record = new StatisticRecord(orderId, orderType, null);
            record.setLabel(label);
            record.setStartTime(startTime);
            record.setEndTime(endTime);
            record.setCount(count);
            sendLog(context, "O009", mapToJson(record.toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportFlag(Context context, String orderId, int orderType, LatLng position, boolean flag) {
        try {
            StatisticRecord record = new StatisticRecord(orderId, orderType, position);
            // The boolean is sent as 1 for true and 0 for false.
            record.setFlag(flag ? 1 : 0);
            sendLog(context, "O011", mapToJson(record.toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportCarInfo(Context context, String orderId, int orderType, LatLng position, CarInfo carInfo) {
        try {
            StatisticRecord record = new StatisticRecord(orderId, orderType, position);
            record.setCarInfo(buildCarInfoJson(carInfo));
            sendLog(context, "O012", mapToJson(record.toMap()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Reported only when at least one of the two POIs carries an id
    public static void reportPois(Context context, String orderId, int orderType, LatLng position, Poi poi, Poi secondPoi) {
        try {
            boolean hasSecond = true;
            // A POI counts as present only when it is non-null and CommonUtil does not report its
            // id as empty.
            boolean hasFirst = poi != null && !CommonUtil.isEmptyString(poi.getPoiId());
            if (secondPoi == null || CommonUtil.isEmptyString(secondPoi.getPoiId())) {
                hasSecond = false;
            }
            if (hasFirst || hasSecond) {
                StatisticRecord record = new StatisticRecord(orderId, orderType, position);
                record.setFirstPoi(buildPoiJson(poi));
                record.setSecondPoi(buildPoiJson(secondPoi));
                sendLog(context, "O013", mapToJson(record.toMap()));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds a JSON object by string concatenation, with each value quoted. Because the result
     * starts with "{", mapToJson embeds it as a nested object rather than as a string.
     */
    private static String buildCarInfoJson(CarInfo carInfo) {
        return "{\"plateNumber\":\"" + carInfo.getPlateNumber() + "\",\"powerType\":\"" + carInfo.getPowerType() + "\",\"vehicleType\":\"" + carInfo.getVehicleType() + "\"}";
    }

    /**
     * Same pattern as buildCarInfoJson: the coordinate becomes a string through CommonUtil, and
     * the id and name are quoted as they are.
     */
    private static String buildPoiJson(Poi poi) {
        return "{\"poiId\":\"" + poi.getPoiId() + "\",\"position\":\"" + CommonUtil.latLngToString(poi.getCoordinate()) + "\",\"name\":\"" + poi.getName() + "\"}";
    }

    private static String buildRelayOrderJson(SCTXRelayOrderInfo relayOrderInfo) {
        return "{\"orderId\":\"" + relayOrderInfo.getOrderId() + "\",\"startPosition\":\"" + CommonUtil.latLngToString(relayOrderInfo.getStartPosition()) + "\"}";
    }

    // Values that already look like JSON arrays or objects are embedded unquoted
    private static <T> String mapToJson(Map<String, T> map) {
        // Each value is cast to String. A value starting with "[" or "{" is written raw, and
        // anything else, including null, is quoted. For example, {a=x, b={"k":"v"}} becomes
        // {"a":"x","b":{"k":"v"}}. Any exception is printed and the method returns null.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            for (Map.Entry<String, T> entry : map.entrySet()) {
                String value = (String) entry.getValue();
                sb.append("\"" + entry.getKey() + "\":");
                if (value == null || !(value.startsWith("[") || value.startsWith("{"))) {
                    sb.append("\"");
                    sb.append(value);
                    sb.append("\"");
                } else {
                    sb.append(value);
                }
                sb.append(",");
            }
            // Removes the comma written after the last entry.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("}");
            return sb.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    private static void sendLog(Context context, String key, String content) {
        // With a null context nothing is sent. Failures from the store or the sender are swallowed
        // without any trace.
        if (context != null) {
            try {
                // The key chosen by the caller goes into the store, so that is what separates the
                // event types at the sender.
                PrefsStore prefsStore = new PrefsStore(context, "sctx", "4.4.0.20", key);
                prefsStore.setLogContent(content);
                StatisticsSender.send(prefsStore, context);
            } catch (Throwable th) {
            }
        }
    }

    public static void reportError(Context context, String orderId, int orderType, int status, int errorCode, String errorMsg, LatLng currentLatLng, boolean isOwn) {
        // Error codes 0 and 10000 are never reported, and neither is anything without a context.
        if (context != null && errorCode != 0 && errorCode != 10000) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The order id, type and status are added only together, and only when orderId is
                // non-empty.
                if (!TextUtils.isEmpty(orderId)) {
                    jsonObject.put("orderId", orderId);
                    jsonObject.put("orderType", orderType);
                    jsonObject.put("status", status);
                }
                jsonObject.put("errorCode", errorCode);
                jsonObject.put("errorMsg", errorMsg);

                jsonObject.put("role", isOwn ? 1 : 0);
                if (currentLatLng != null) {
                    jsonObject.put("position", CommonUtil.latLngToString(currentLatLng));
                }
                // The timestamp is taken when the report is built, in milliseconds since the
                // epoch.
                jsonObject.put("timestamp", System.currentTimeMillis());
                sendLog(context, "O014", jsonObject.toString());
            } catch (Throwable th) {
            }
        }
    }
}
