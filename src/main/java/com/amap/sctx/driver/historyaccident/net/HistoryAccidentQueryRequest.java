/*
 * Sends the accident query as a JSON body to the v1/transportation/event path and turns the JSON
 * reply into a HistoryAccidentWrapper. getEntityBytes serialises the time window and route paths,
 * and getRequestHead marks the body as JSON. parseResponse builds per-route data with its event
 * list. The server's success code is reported as 0, while any other code, or -1 when none is
 * present, is passed through unchanged.
 */
package com.amap.sctx.driver.historyaccident.net;

import android.content.Context;

import com.amap.api.col._3nslsc.mj;
import com.amap.sctx.driver.historyaccident.HistoryAccidentData;
import com.amap.sctx.driver.historyaccident.HistoryAccidentEventInfo;
import com.amap.sctx.driver.historyaccident.HistoryAccidentWrapper;
import com.amap.sctx.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HistoryAccidentQueryRequest extends BaseRequest<HistoryAccidentQueryParams, HistoryAccidentWrapper> {

    public HistoryAccidentQueryRequest(Context context, HistoryAccidentQueryParams param) {
        super(context, param);
        this.useEntityBody = true;
    }

    @Override
    public String getPath() {
        return "v1/transportation/event";
    }

    @Override
    public HistoryAccidentWrapper parseResult(String text) throws Throwable {
        return parseResponse(text);
    }

    private static HistoryAccidentWrapper parseResponse(String text) throws Throwable {
        JSONObject root = new JSONObject(text);
        HistoryAccidentWrapper result = new HistoryAccidentWrapper();

        // A reply without errcode is treated as -1, so it can never count as success.
        int    errcode = root.optInt("errcode", -1);
        String errmsg  = root.optString("errmsg");
        String errdetail = root.optString("errdetail");

        // Message and detail are copied whatever the code, so errors reach the caller with the
        // server's text.
        result.setErrMsg(errmsg);
        result.setErrDetail(errdetail);

        // 服务端成功码 10000，对外统一返回 0
        if (errcode == 10000) {
            String dataKey = "data";
            // A missing or empty data array leaves the wrapper's list unset rather than empty,
            // while the code is still mapped to 0.
            JSONArray data = root.optJSONArray(dataKey);
            if (data != null && data.length() > 0) {
                List<HistoryAccidentData> historyAccidentDataList = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    // getJSONObject throws if an item is not an object, and the exception
                    // propagates out of parseResult.
                    JSONObject dataItem = data.getJSONObject(i);
                    HistoryAccidentData historyAccidentData = new HistoryAccidentData();
                    historyAccidentData.setEventNum(dataItem.optInt("eventNum"));
                    historyAccidentData.setTraceId(dataItem.optString("traceId"));
                    JSONArray eventInfos = dataItem.optJSONArray("eventInfos");
                    // Routes without events get no event list. Fields missing from an event
                    // default to 0, 0.0 or an empty road name.
                    if (eventInfos != null && eventInfos.length() > 0) {
                        List<HistoryAccidentEventInfo> eventInfoList = new ArrayList<>();
                        for (int j = 0; j < eventInfos.length(); j++) {
                            JSONObject eventInfoItem = eventInfos.getJSONObject(j);
                            HistoryAccidentEventInfo eventInfo = new HistoryAccidentEventInfo();
                            eventInfo.setEventId(eventInfoItem.optLong("eventId", 0));
                            eventInfo.setUpdateTime(eventInfoItem.optLong("updateTime", 0));
                            eventInfo.setEvtTypeSubId(eventInfoItem.optInt("evtTypeSubId", 0));
                            eventInfo.setRoadName(eventInfoItem.optString("roadName", ""));
                            eventInfo.setStartDate(eventInfoItem.optLong("startDate", 0));
                            eventInfo.setLng(eventInfoItem.optDouble("lng", 0D));
                            eventInfo.setLat(eventInfoItem.optDouble("lat", 0D));
                            eventInfoList.add(eventInfo);
                        }
                        historyAccidentData.setEventInfos(eventInfoList);
                    }
                    historyAccidentDataList.add(historyAccidentData);
                }
                result.setHistoryAccidentDataList(historyAccidentDataList);
            }
            // For example, errcode 10000 becomes 0 here, while a reply carrying 10001 skips this
            // block and keeps 10001.
            errcode = 0;
        }
        result.setErrorCode(errcode);

        return result;
    }

    @Override
    public Map<String, String> getUrlParams() {
        // The map holds a single entry, the key parameter.
        Map<String, String> param = new HashMap<>(8);
        param.put("key", mj.f(context));

        return param;
    }

    @Override
    public byte[] getEntityBytes() {
        try {
            if (requestParams != null) {
                JSONObject jsonObject = new JSONObject();
                // The time window is sent only when both ends are set; otherwise the body holds
                // the paths alone.
                if (requestParams.getStartTime() != null && requestParams.getEndTime() != null) {
                    jsonObject.put("startTime", requestParams.getStartTime());
                    jsonObject.put("endTime", requestParams.getEndTime());
                }
                List<HistoryAccidentPath> pathList = requestParams.getPaths();
                JSONArray jsonArray_paths = new JSONArray();
                // With no paths, an empty paths array is still sent.
                if (pathList != null && pathList.size() != 0) {
                    for (int i = 0; i < pathList.size(); i ++) {
                        JSONObject jsonObject_path = new JSONObject();
                        // The link id string is parsed as JSON array text. Text that is not a JSON
                        // array throws, and the catch below turns the whole body into null.
                        jsonObject_path.put("linkIds", new JSONArray(pathList.get(i).getLinkIds()));
                        jsonObject_path.put("traceId", pathList.get(i).getTraceId());
                        jsonArray_paths.put(jsonObject_path);
                    }
                }
                jsonObject.put("paths", jsonArray_paths);
                // UTF-8 matches the JSON content type set in getRequestHead.
                return jsonObject.toString().getBytes("utf-8");
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public Map<String, String> getRequestHead() {
        Map<String, String> requestHead = super.getRequestHead();
        // Adds the JSON content type to the base headers, replacing any Content-Type entry already
        // in the map.
        requestHead.put("Content-Type", "application/json");

        return requestHead;
    }

}
