/*
 * Holds an order's fields read from its JSON by parse, which maps each key to the public field of
 * the same name and gives null instead of throwing on bad input. toString prints the id, type,
 * service and segment position.
 */
package unnamed;

import org.json.JSONObject;

/** The order a recording belongs to, as the order info JSON gives it. */
public class OrderInfo {
    public String orderType;
    public long serviceId;
    public String sid;
    public String invokerId;
    public String adcode;
    public String citycode;
    public String source;
    public int serviceType;
    public int segmentIndex;
    public int segmentCount = 1;

    /** Null for null, empty or unreadable JSON. */
    public static OrderInfo parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            OrderInfo info = new OrderInfo();
            info.orderType = o.optString("orderType");
            info.serviceId = o.optLong("serviceId");
            info.sid = o.optString("sid");
            info.invokerId = o.optString("invokerId");
            info.adcode = o.optString("adcode");
            info.citycode = o.optString("citycode");
            info.source = o.optString("source");
            info.serviceType = o.optInt("serviceType");
            // Missing keys fall back to optString's empty string and optInt/optLong's zero, except
            // the segment count, which defaults to 1; e.g. {"sid":"a"} gives segment 0/1.
            info.segmentIndex = o.optInt("segmentIndex", 0);
            info.segmentCount = o.optInt("segmentCount", 1);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "OrderInfo{sid=" + sid + ", orderType=" + orderType + ", serviceId=" + serviceId
                + ", segment=" + segmentIndex + "/" + segmentCount + "}";
    }
}
