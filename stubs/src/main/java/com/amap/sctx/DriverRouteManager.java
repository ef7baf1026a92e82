// Stand-in for the shared-route SDK's com.amap.sctx.DriverRouteManager: the driver side's callbacks, navigation parameters and debug switch.
package com.amap.sctx;

import com.amap.sctx.log.ErrorLogger;

import java.util.List;

public class DriverRouteManager {
    public interface DriverRouteCallback {
        void onArriveDestination();

        void onArrivePickUpPosition();

        void onArriveWayPoint(WayPointInfo wayPoint);

        void onCalculateRouteSuccess(int[] routeIds);

        void onCalculateRouteFailure();

        void onError(int code, String message);

        void onRouteStatusChange(float allLength, long allTime, float remainLength, long remainTime);

        boolean onSelectRoute(List<NaviPathInfo> paths);
    }

    public interface OnSelectRouteListener {
        void onSelectRouteId(String pathId, int source);
    }

    public static class NaviParams {
        private boolean needCalculateRoute, multipleRouteNaviMode, trafficEnable = true, useInnerVoice = true;
        private boolean showExitNaviDialog = true, showRouteStrategyPreferenceView = true;

        public void setNeedCalculateRoute(boolean need) {
            needCalculateRoute = need;
        }

        public void setMultipleRouteNaviMode(boolean multiple) {
            multipleRouteNaviMode = multiple;
        }

        public void setTrafficEnable(boolean enable) {
            trafficEnable = enable;
        }

        public void setUseInnerVoice(boolean use) {
            useInnerVoice = use;
        }

        public void setShowExitNaviDialog(boolean show) {
            showExitNaviDialog = show;
        }

        public void setShowRouteStrategyPreferenceView(boolean show) {
            showRouteStrategyPreferenceView = show;
        }
    }

    /** Turns the SDK's debug log on or off. */
    public static void setDebugEnabled(boolean debug, boolean writeToFile) {
        // writeToFile is ignored in this stub, while the SDK can also write its debug log to a
        // file.
        ErrorLogger.debugEnabled = debug;
    }
}
