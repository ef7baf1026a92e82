/*
 * Fetches the no-parking areas near the next stop during navigation, reports them to a listener
 * and can draw them on the map. The manager registers itself as a navigation listener in its
 * constructor. On each position update, onNaviInfoUpdate checks the remaining distance and may
 * queue a task that builds ForbidParkingAreaParams from the current path, sends a
 * ForbidParkingAreaRequest, then notifies the listener and draws one polyline per area. The
 * navigation callbacks and that task share requesting, retryCount and passedWayPoint under lock.
 * The task reads orderProperty, so setOrderProperty must be called before any request can succeed;
 * destroy unregisters the manager and removes the drawn polylines.
 */
package com.amap.sctx.driver.forbidparkingarea.core;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.core.ApiException;
import com.amap.sctx.driver.forbidparkingarea.ForbidInfo;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaInfo;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaInfoListener;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaOptions;
import com.amap.sctx.driver.forbidparkingarea.net.ForbidParkingAreaParams;
import com.amap.sctx.driver.forbidparkingarea.net.ForbidParkingAreaRequest;
import com.amap.sctx.driver.navi.NaviPathUtil;
import com.amap.sctx.log.ErrorLogger;
import com.amap.sctx.log.LogBuilder;
import com.amap.sctx.log.LogOrderInfo;
import com.amap.sctx.log.LogRecord;
import com.amap.sctx.request.BaseRequest;
import com.amap.sctx.utils.TaskExecutor2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ForbidParkingAreaManager extends NaviListenerBase {
   /**
    * Gets a result only when the response holds at least one area; destroy sets it back to null.
    */
   private ForbidParkingAreaInfoListener listener = null;
   /**
    * Stays false until setOptions receives options whose isDrawAble is true; it controls drawing
    * only, not requesting.
    */
   private volatile boolean drawEnabled = false;
   /**
    * Empty array used only as a monitor around requesting, retryCount and passedWayPoint.
    */
   private byte[] lock = new byte[0];
   /**
    * Set when a task is queued and cleared when there is no path, when the response has an error
    * code, or by a navigation reset callback; a successful response leaves it set, so no new
    * request is made until one of those callbacks clears it.
    */
   private volatile boolean requesting = false;
   /**
    * Defaults to false, so nothing is requested until setEnabled(true) is called.
    */
   private volatile boolean enabled = false;
   private volatile boolean destroyed = false;
   private volatile boolean reserved = false;
   /**
    * Counts the requests started on the current leg; it is capped at 5 and set back to 0 by the
    * navigation callbacks.
    */
   private int retryCount = 0;
   /**
    * Set on arrival at a waypoint to skip updates while the via point ahead is still within 50 m;
    * cleared when a request starts or the route is reset.
    */
   private boolean passedWayPoint = false;
   private ForbidParkingAreaOptions options = new ForbidParkingAreaOptions();
   /**
    * Holds every drawn polyline so that clearOverlay can remove it from the map.
    */
   private List<Polyline> polylines = new ArrayList(8);
   private volatile OrderProperty orderProperty;
   private volatile int currentStatus;
   private AMapNavi navi;
   private Context context;
   private volatile AMap map;
   private PolylineOptions polylineOptions;

   /**
    * The default options give the base style, and registering as a listener is what makes the
    * navigation callbacks arrive. Any exception is logged and not rethrown, which can leave the
    * fields only partly set.
    */
   public ForbidParkingAreaManager(Context context, AMap map, AMapNavi navi) {
      try {
         this.context = context;
         this.map = map;
         this.navi = navi;
         this.polylineOptions = new PolylineOptions().lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(this.options.getCustomTexture()).width(this.options.getWidth()).color(this.options.getColor());
         if (this.navi != null) {
            this.navi.addAMapNaviListener(this);
         }
      } catch (Throwable e) {
         ErrorLogger.logError(true, "ForbidParkingAreaManager初始化出现异常", this.createLogInfo("<init>", null), e);
      }

   }

   /**
    * destroyed is set first, so a task that is still running sees it and neither notifies the
    * listener nor draws.
    */
   public final void destroy() {
      try {
         this.destroyed = true;
         if (this.navi != null) {
            this.navi.removeAMapNaviListener(this);
         }

         this.clearOverlay();
         this.listener = null;
      } catch (Throwable e) {
         ErrorLogger.logError(true, "销毁ForbidParkingManager出现异常", this.createLogInfo("destroy", null), e);
      }

   }

   public final void setOrderProperty(OrderProperty orderProperty) {
      this.orderProperty = orderProperty;
   }

   public final void setCurrentStatus(int currentStatus) {
      this.currentStatus = currentStatus;
   }

   @Override
   public final void onArrivedWayPoint(int wayPointIndex) {
      super.onArrivedWayPoint(wayPointIndex);
      synchronized(this.lock) {
         this.passedWayPoint = true;
         this.requesting = false;
         this.retryCount = 0;
      }
   }

   @Override
   public final void onUpdateNaviPath() {
      super.onUpdateNaviPath();
      synchronized(this.lock) {
         this.passedWayPoint = false;
         this.requesting = false;
         this.retryCount = 0;
      }
   }

   @Override
   public final void onStartNavi(int naviType) {
      super.onStartNavi(naviType);
   }

   @Override
   public final void onStopNavi() {
      super.onStopNavi();
      synchronized(this.lock) {
         this.requesting = false;
         this.retryCount = 0;
      }
   }

   @Override
   public final void onEndEmulatorNavi() {
      super.onEndEmulatorNavi();
      synchronized(this.lock) {
         this.passedWayPoint = false;
         this.requesting = false;
         this.retryCount = 0;
      }
   }

   @Override
   public final void onArriveDestination() {
      super.onArriveDestination();
      synchronized(this.lock) {
         this.requesting = false;
         this.passedWayPoint = false;
         this.retryCount = 0;
      }
   }

   @Override
   public final void onNaviInfoUpdate(NaviInfo naviInfo) {
      super.onNaviInfoUpdate(naviInfo);
      if (naviInfo != null) {
         try {
            // Both flags are checked before the lock is taken; destroy only ever sets destroyed to
            // true, so reading it without the lock is enough.
            if (!this.enabled || this.destroyed) {
               return;
            }

            synchronized(this.lock) {
               if (this.requesting) {
                  return;
               }
            }

            boolean hasViaInfo = false;
            int retainDistance = naviInfo.getPathRetainDistance();
            if (naviInfo.getToViaInfo() != null && naviInfo.getToViaInfo().length > 0) {
               hasViaInfo = true;
            }

            // With a via point ahead, measure the distance to it instead of the destination
            if (hasViaInfo) {
               retainDistance = naviInfo.getToViaInfo()[0].getDistance();
               // Example: right after onArrivedWayPoint, a reading of 40 m to the via point
               // returns early, and a reading of 300 m goes on to request.
               if (this.passedWayPoint && retainDistance <= 50) {
                  return;
               }
            }

            // Request the data within 500 m of the next stop, at most 5 times per leg
            if (retainDistance <= 500 && this.retryCount < 5) {
               // The flags are set before the task is queued, so the next update returns early
               // instead of starting a second request.
               synchronized(this.lock) {
                  this.passedWayPoint = false;
                  this.requesting = true;
                  ++this.retryCount;
               }

               // A final copy, because the anonymous Runnable can only capture effectively final
               // locals.
               final boolean useStepLinks = hasViaInfo;
               TaskExecutor2.getInstance().execute(new Runnable() {
                  @Override
                  public final void run() {
                     try {
                        String linkIds = null;
                        AMapNaviPath naviPath;
                        if (ForbidParkingAreaManager.this.navi != null) {
                           naviPath = ForbidParkingAreaManager.this.navi.getNaviPath();
                        } else {
                           naviPath = null;
                        }

                        // The attempt is already counted, but requesting is cleared so that a
                        // later update can try again.
                        if (naviPath == null) {
                           synchronized(ForbidParkingAreaManager.this.lock) {
                              ForbidParkingAreaManager.this.requesting = false;
                              return;
                           }
                        }

                        ForbidParkingAreaParams params = new ForbidParkingAreaParams();
                        // If orderProperty is null this throws; the outer catch logs it and
                        // requesting stays set.
                        params.setOrderId(ForbidParkingAreaManager.this.orderProperty.getOrderId());
                        params.setCurrentStatus(ForbidParkingAreaManager.this.currentStatus);
                        // The navigation path id is sent as the request's uuid.
                        params.setUuid(String.valueOf(naviInfo.getPathId()));
                        NaviLatLng startPoint = naviPath.getStartPoint();
                        NaviLatLng endPoint = naviPath.getEndPoint();
                        if (startPoint != null) {
                           params.setStartPoint(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
                        }

                        if (endPoint != null) {
                           params.setEndPoint(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
                        }

                        // With a via point, link ids are taken from the current step; if that
                        // gives an empty string, or there is no via point, they come from the
                        // current link.
                        if (useStepLinks) {
                           linkIds = NaviPathUtil.getLinkIdsByStep(naviPath, naviInfo.getCurStep());
                        }

                        params.setLinkIds(TextUtils.isEmpty(linkIds) ? NaviPathUtil.getLinkIdsByLink(naviPath, naviInfo.getCurLink()) : linkIds);
                        BaseRequest<ForbidParkingAreaParams, ForbidParkingAreaInfo> request = new ForbidParkingAreaRequest(ForbidParkingAreaManager.this.context, params);
                        ForbidParkingAreaInfo info = new ForbidParkingAreaInfo();
                        // An ApiException becomes an error code on the result; any other throwable
                        // goes to the outer catch, which leaves requesting set.
                        try {
                           info = request.makeRequest();
                        } catch (ApiException apiException) {
                           info.setErrorCode(apiException.getErrorCode());
                           info.setErrDetail(apiException.getErrorMessage());
                           info.setErrMsg(apiException.getErrorMessage());
                        }

                        // parseResponse turns the server's success code into 0, so any other
                        // server code, or an ApiException code, ends up here.
                        if (info.getErrorCode() != 0) {
                           synchronized(ForbidParkingAreaManager.this.lock) {
                              ForbidParkingAreaManager.this.requesting = false;
                              return;
                           }
                        }

                        List<ForbidInfo> forbidInfoList = info.getForbidInfoList();
                        // enabled and destroyed are checked again because either may have changed
                        // while the request was running.
                        if (forbidInfoList != null && forbidInfoList.size() > 0
                              && ForbidParkingAreaManager.this.enabled
                              && !ForbidParkingAreaManager.this.destroyed) {
                           if (ForbidParkingAreaManager.this.listener != null) {
                              ForbidParkingAreaManager.this.listener.onForbidParkingInfo(info);
                           }

                           ForbidParkingAreaManager.this.drawForbidArea(forbidInfoList);
                        }
                     } catch (Throwable e) {
                        ErrorLogger.logError(true, "请求禁限停数据出现异常!!!", ForbidParkingAreaManager.this.createLogInfo("onNaviInfoUpdate$run", ""), e);
                     }
                  }
               });
            }
         } catch (Throwable e) {
            ErrorLogger.logError(true, "判断是否需请求禁停数据出现异常!!!", this.createLogInfo("onNaviInfoUpdate", ""), e);
         }
      }

   }

   /**
    * Draws one polyline per area from that area's points. Lines drawn earlier are kept, so
    * repeated results add more lines until clearOverlay is called.
    */
   private void drawForbidArea(List<ForbidInfo> forbidInfos) {
      if (this.drawEnabled) {
         if (this.map != null) {
            if (forbidInfos != null) {
               try {
                  if (forbidInfos.size() <= 0) {
                     return;
                  }

                  if (this.polylines == null) {
                     this.polylines = new ArrayList(8);
                  }

                  Iterator<ForbidInfo> iterator = forbidInfos.iterator();

                  while(iterator.hasNext()) {
                     ForbidInfo forbidInfo = iterator.next();
                     // Each area gets its own PolylineOptions with the current style, so no
                     // polyline carries points from another area.
                     PolylineOptions areaOptions = new PolylineOptions().lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(this.options.getCustomTexture()).width(this.options.getWidth()).color(this.options.getColor());
                     Polyline polyline = this.map.addPolyline(areaOptions.addAll(forbidInfo.getPoints()));
                     this.polylines.add(polyline);
                  }
               } catch (Throwable e) {
                  ErrorLogger.logError(true, "绘制禁限停Overly出现异常!!!", this.createLogInfo("drawForbidArea", ""), e);
               }

            }
         }
      }
   }

   public final void setOptions(ForbidParkingAreaOptions options) {
      // A null argument is ignored. The new style applies only to areas drawn later, because
      // drawForbidArea reads this.options each time.
      if (options != null) {
         try {
            this.options = options;
            this.polylineOptions.setCustomTexture(options.getCustomTexture()).width(options.getWidth()).color(options.getColor());
            this.drawEnabled = options.isDrawAble();
         } catch (Throwable e) {
            ErrorLogger.logError(true, "设置禁限停Overlay参数出现异常", this.createLogInfo("setForbidParkingAreaOptions", null), e);
         }

      }
   }

   public final void setListener(ForbidParkingAreaInfoListener listener) {
      this.listener = listener;
   }

   public final void setEnabled(boolean enabled) {
      // Controls only whether new requests start; a running task checks it again before notifying
      // or drawing.
      this.enabled = enabled;
   }

   public final void clearOverlay() {
      // Removes each polyline from the map, then empties the list so the same list can be used
      // again.
      try {
         if (this.polylines != null && this.polylines.size() > 0) {
            Iterator<Polyline> iterator = this.polylines.iterator();

            while(iterator.hasNext()) {
               Polyline polyline = iterator.next();
               polyline.remove();
            }

            this.polylines.clear();
         }

      } catch (Throwable e) {
         ErrorLogger.logError(true, "清除禁限停Overlay出现异常", this.createLogInfo("clearForbidParkingOverlay", null), e);
      }
   }

   /**
    * Order info is attached only once setOrderProperty has been called; extra is set only when it
    * is not empty.
    */
   private LogRecord createLogInfo(String methodName, String extra) {
      LogOrderInfo orderInfo = null;
      if (this.orderProperty != null) {
         orderInfo = new LogOrderInfo(this.orderProperty.getOrderId(), this.currentStatus);
      }

      LogBuilder builder = new LogBuilder(false, "NoParkingAreaManager", methodName);
      if (!TextUtils.isEmpty(extra)) {
         builder.setExtra(extra);
      }

      return LogRecord.create(orderInfo, builder);
   }
}
