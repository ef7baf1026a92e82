/*
 * Fetches historical accident data for the routes being navigated and hands it to a listener. The
 * manager registers itself with the navigation engine when it is constructed. It caches the latest
 * per-route navigation info from onInnerNaviInfoUpdate and drops it on onStopNavi.
 * queryHistoryAccident reads that cache on a background task, turns each entry into a path of link
 * ids plus a trace id, sends one request, and reports either the result or an error code to the
 * listener. destroy unregisters from the engine and clears the listener; the order property and
 * navigation type are used only in log records.
 */
package com.amap.sctx.driver.historyaccident.core;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.core.ApiException;
import com.amap.sctx.driver.historyaccident.HistoryAccidentListener;
import com.amap.sctx.driver.historyaccident.HistoryAccidentWrapper;
import com.amap.sctx.driver.historyaccident.net.HistoryAccidentPath;
import com.amap.sctx.driver.historyaccident.net.HistoryAccidentQueryParams;
import com.amap.sctx.driver.historyaccident.net.HistoryAccidentQueryRequest;
import com.amap.sctx.driver.navi.NaviPathUtil;
import com.amap.sctx.log.ErrorLogger;
import com.amap.sctx.log.LogBuilder;
import com.amap.sctx.log.LogRecord;
import com.amap.sctx.log.LogOrderInfo;
import com.amap.sctx.utils.TaskExecutor2;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class HistoryAccidentManager extends NaviEventAdapter {

    private Context         context;
    private AMapNavi        naviEngine;
    private HistoryAccidentListener listener       = null;
    /**
     * Used only by buildLog, together with navType, to attach the order id and navigation type to
     * log records.
     */
    private volatile OrderProperty     orderProperty = null;
    private volatile int navType                     = 0;
    /**
     * Latest per-route navigation info from the engine. It is null before the first update and
     * after navigation stops, and queryHistoryAccident reports error 6001 while it is null.
     */
    private volatile InnerNaviInfo[] naviInfos = null;

    public HistoryAccidentManager(Context context, AMapNavi naviEngine) {
        // Any failure here is logged and swallowed, so the constructor itself does not throw.
        try {
            this.context = context;
            this.naviEngine = naviEngine;
            if (this.naviEngine != null) {
                // Registration makes the engine deliver onInnerNaviInfoUpdate and onStopNavi to
                // this object. With a null engine the cache is never filled this way, and queries
                // then report error 6001.
                this.naviEngine.addAMapNaviListener(this);
            }
        } catch (Throwable e) {
            ErrorLogger.log(true, "HistoryAccidentManager初始化出现异常", buildLog("<init>", null), e);
        }
    }

    @Override
    public void onInnerNaviInfoUpdate(InnerNaviInfo[] naviInfos) {
        super.onInnerNaviInfoUpdate(naviInfos);
        this.naviInfos = naviInfos;
    }

    @Override
    public void onStopNavi() {
        super.onStopNavi();
        // Clearing the cache makes later queries report error 6001 instead of using routes from
        // the finished navigation.
        this.naviInfos = null;
    }

    /**
     * 获取历史事故数据
     */
    public void queryHistoryAccident() {
        // Without a listener nothing is queued, since the result would have no receiver.
        if (this.listener != null) {
            // The request runs as a TaskExecutor2 task, so the listener is called from that task
            // rather than from the caller of this method.
            TaskExecutor2.getInstance().execute2(new Runnable() {
                @Override
                public void run() {
                    try {
                        AMapNaviPath naviPath = null;
                        if (naviEngine != null) {
                            // The current path, used as the fallback when a navigation info's path
                            // id is not found among the engine's paths.
                            naviPath = naviEngine.getNaviPath();
                        }
                        HistoryAccidentQueryRequest request = null;
                        // Starts empty so the error branches below can fill in a code. On success
                        // it is replaced by the parsed response.
                        HistoryAccidentWrapper result = new HistoryAccidentWrapper();
                        if (naviInfos != null) {
                            HistoryAccidentQueryParams queryParams = new HistoryAccidentQueryParams();
                            List<HistoryAccidentPath> pathList = new LinkedList<HistoryAccidentPath>();
                            // One path entry is built per cached navigation info, in array order.
                            for (int i = 0; i < naviInfos.length; i++) {
                                HistoryAccidentPath historyAccidentPath = new HistoryAccidentPath();
                                AMapNaviPath infoPath = findNaviPath(naviInfos[i].getPathId(), naviPath);
                                // NaviPathUtil derives the link id string from the matched route
                                // and this info's current link. The request later parses this
                                // string as JSON array text.
                                String linkIdStr = NaviPathUtil.getLinkIds(infoPath, naviInfos[i].getCurLink());
                                historyAccidentPath.setLinkIds(linkIdStr);
                                // The path id, as a decimal string, is sent as the trace id; each
                                // response entry also carries a traceId.
                                String traceIdStr = String.valueOf(naviInfos[i].getPathId());
                                historyAccidentPath.setTraceId(traceIdStr);
                                pathList.add(historyAccidentPath);
                            }
                            queryParams.setPaths(pathList);
                            request = new HistoryAccidentQueryRequest(context, queryParams);
                            try {
                                result = request.makeRequest();
                            } catch (ApiException e) {
                                result.setErrorCode(e.getErrorCode());
                                result.setErrDetail(e.getErrorMessage());
                                result.setErrMsg(e.getErrorMessage());
                            }
                        } else {
                            // Without cached navigation info there are no routes to query, so
                            // error 6001 is reported with its configured detail text.
                            result.setErrorCode(6001);
                            result.setErrDetail(SCTXConfig.getErrorDetail(6001));
                            result.setErrMsg(SCTXConfig.getErrorDetail(6001));
                        }
                        // Checked again because destroy may clear the listener while the request
                        // is in flight.
                        if (listener != null) {
                            listener.onHistoryAccident(result);
                        }
                    } catch (Throwable e) {
                        // Any other failure is only logged, and the listener is not called in that
                        // case.
                        ErrorLogger.log(true, "请求历史事故数据出现异常!!!", buildLog("queryHistoryAccident$run", ""), e);
                    }
                }
            });
        }
    }


    /**
     * 销毁历史事故组件
     */
    public void destroy() {
        try {
            if (this.naviEngine != null) {
                // Unregistering stops further navigation updates; the cached navigation info is
                // left as it is.
                this.naviEngine.removeAMapNaviListener(this);
            }
            // A query task that is already running will see null here and skip its callback.
            this.listener = null;
        } catch (Throwable e) {
            ErrorLogger.log(true, "销毁HistoryAccidentManager出现异常", buildLog("destroy", null), e);
        }
    }

    public void setOrderProperty(OrderProperty orderProperty) {
        this.orderProperty = orderProperty;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }

    /**
     * Searches the engine's path map for the route whose id equals pathId. It returns fallback
     * when the engine, its map or a matching path is missing.
     */
    private AMapNaviPath findNaviPath(long pathId, AMapNaviPath fallback) {
        Map<Integer, AMapNaviPath> paths = naviEngine != null ? naviEngine.getNaviPaths() : null;
        if (paths != null) {
            for (AMapNaviPath path : paths.values()) {
                if (path != null && path.getPathid() == pathId) {
                    return path;
                }
            }
        }
        return fallback;
    }

    /**
     * Tags the record with the order id and navigation type only when an order property is set. A
     * null or empty message is left out.
     */
    private LogRecord buildLog(String method, String errorMessage) {
        LogOrderInfo logOrderInfo = null;
        if (orderProperty != null) {
            logOrderInfo = new LogOrderInfo(orderProperty.getOrderId(), navType);
        }

        LogBuilder message = new LogBuilder(false, "HistoryAccidentManager", method);
        if (!TextUtils.isEmpty(errorMessage)) {
            message.setMessage(errorMessage);
        }
        return LogRecord.create(logOrderInfo, message);
    }

    public void setListener(HistoryAccidentListener listener) {
        this.listener = listener;
    }
}
