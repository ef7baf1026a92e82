/*
 * Sends a no-parking-area lookup to the v1/transportation/forbid/info path and parses the reply
 * into a ForbidParkingAreaInfo. The URL carries only the key, while the order and route data from
 * ForbidParkingAreaParams travel as a UTF-8 JSON body with a JSON content type. parseResult passes
 * the response text to parseResponse, which turns the server's success code into 0 so that callers
 * only need to test for zero.
 */
package com.amap.sctx.driver.forbidparkingarea.net;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nslsc.mj;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.driver.forbidparkingarea.ForbidInfo;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaInfo;
import com.amap.sctx.request.BaseRequest;
import com.amap.sctx.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ForbidParkingAreaRequest extends BaseRequest {
   private boolean requireJson = true;

   public ForbidParkingAreaRequest(Context context, ForbidParkingAreaParams params) {
      super(context, params);
      // Marks the request as carrying an entity body, which getEntityBytes supplies.
      this.useEntityBody = true;
   }

   @Override
   public final Object parseResult(String response) throws Throwable {
      return parseResponse(response);
   }

   @Override
   public final Map<String, String> getUrlParams() {
      Map<String, String> params = new HashMap<>(8);
      params.put("key", mj.f(this.context));
      return params;
   }

   @Override
   public final byte[] getEntityBytes() {
      try {
         if (this.requestParams != null) {
            JSONObject body = new JSONObject();
            body.put("cpOrderId", ((ForbidParkingAreaParams)this.requestParams).getOrderId());
            LatLng point = ((ForbidParkingAreaParams)this.requestParams).getStartPoint();
            if (point != null) {
               body.put("startLon", point.longitude);
               body.put("startLat", point.latitude);
            } else {
               // A missing point is sent as the string "0", whereas a present point is sent as
               // numbers.
               body.put("startLon", "0");
               body.put("startLat", "0");
            }

            point = ((ForbidParkingAreaParams)this.requestParams).getEndPoint();
            if (point != null) {
               body.put("endLon", point.longitude);
               body.put("endLat", point.latitude);
            } else {
               body.put("endLon", "0");
               body.put("endLat", "0");
            }

            body.put("currentStatus", ((ForbidParkingAreaParams)this.requestParams).getCurrentStatus());
            body.put("linkIds", ((ForbidParkingAreaParams)this.requestParams).getLinkIds());
            body.put("uuid", ((ForbidParkingAreaParams)this.requestParams).getUuid());
            // Returns null when the params are null or when any exception is thrown while building
            // the body.
            return body.toString().getBytes("utf-8");
         }
      } catch (Throwable e) {
      }

      return null;
   }

   @Override
   public final String getPath() {
      return "v1/transportation/forbid/info";
   }

   @Override
   public final Map<String, String> getRequestHead() {
      Map<String, String> requestHead = super.getRequestHead();
      requestHead.put("Content-Type", "application/json");
      return requestHead;
   }

   private static ForbidParkingAreaInfo parseResponse(String response) throws Throwable {
      // Example: {"errcode":10000,"data":{"uuid":"p1","forbidInfos":[{...}]}} gives errorCode 0,
      // pathId "p1" and a one-element list; {"errcode":20001} gives errorCode 20001 and no list.
      JSONObject json = new JSONObject(response);
      ForbidParkingAreaInfo info = new ForbidParkingAreaInfo();
      // A reply without errcode gives -1, which callers treat as a failure.
      int code = json.optInt("errcode", -1);
      String errMsg = json.optString("errmsg");
      String errDetail = json.optString("errdetail");
      info.setErrMsg(errMsg);
      info.setErrDetail(errDetail);
      int errorCode;
      // 10000 is the server's success code
      if (code == 10000) {
         JSONObject data = json.optJSONObject("data");
         if (data != null) {
            info.setPathId(data.optString("uuid"));
            JSONArray forbidInfos = data.optJSONArray("forbidInfos");
            // With no data object or an empty forbidInfos array, the list is left unset; the
            // manager checks it for null or empty.
            if (forbidInfos != null && forbidInfos.length() > 0) {
               List<ForbidInfo> forbidInfoList = new ArrayList<>();

               for(int index = 0; index < forbidInfos.length(); ++index) {
                  JSONObject item = forbidInfos.getJSONObject(index);
                  ForbidInfo forbidInfo = new ForbidInfo();
                  forbidInfo.setForbidType(item.optInt("forbidType", 0));
                  forbidInfo.setForbidTime(item.optLong("forbidTime", 0L));
                  // Points are set only when linkCroos is present and not empty; otherwise that
                  // area carries no parsed points.
                  String linkCoords = item.optString("linkCroos");
                  if (!TextUtils.isEmpty(linkCoords)) {
                     forbidInfo.setPoints(CommonUtil.parsePoints(linkCoords));
                  }

                  forbidInfoList.add(forbidInfo);
               }

               info.setForbidInfoList(forbidInfoList);
            }
         }

         errorCode = 0;
      } else {
         errorCode = code;
      }

      info.setErrorCode(errorCode);
      return info;
   }
}
