// Stand-in for the shared-route SDK's com.amap.sctx.core.statistic.StatisticRecord: one statistics event as name/value pairs.
package com.amap.sctx.core.statistic;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.utils.CommonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisticRecord {
    private final Map<String, String> values = new LinkedHashMap<>();

    public StatisticRecord(String orderId, int orderType, LatLng position) {
        values.put("orderId", orderId);
        values.put("orderType", String.valueOf(orderType));
        if (position != null) {
            values.put("position", CommonUtil.latLngToString(position));
        }
        values.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }

    public Map<String, String> toMap() {
        return new LinkedHashMap<>(values);
    }

    public void setPoints(String points) {
        values.put("points", points);
    }

    public void setDetail(String detail) {
        values.put("detail", detail);
    }

    public void setUserId(String userId) {
        values.put("userId", userId);
    }

    public void setRelayOrder(String relayOrder) {
        values.put("relayOrder", relayOrder);
    }

    public void setCode(int code) {
        values.put("code", String.valueOf(code));
    }

    public void setFirstPosition(LatLng p) {
        values.put("firstPosition", CommonUtil.latLngToString(p));
    }

    public void setSecondPosition(LatLng p) {
        values.put("secondPosition", CommonUtil.latLngToString(p));
    }

    public void setLabel(String label) {
        values.put("label", label);
    }

    public void setStartTime(long time) {
        values.put("startTime", String.valueOf(time));
    }

    public void setEndTime(long time) {
        values.put("endTime", String.valueOf(time));
    }

    public void setCount(int count) {
        values.put("count", String.valueOf(count));
    }

    public void setFlag(int flag) {
        values.put("flag", String.valueOf(flag));
    }

    public void setCarInfo(String carInfo) {
        values.put("carInfo", carInfo);
    }

    public void setFirstPoi(String poi) {
        values.put("firstPoi", poi);
    }

    public void setSecondPoi(String poi) {
        values.put("secondPoi", poi);
    }
}
