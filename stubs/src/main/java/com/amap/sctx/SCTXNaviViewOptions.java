// Stand-in for the shared-route SDK's com.amap.sctx.SCTXNaviViewOptions: how the navigation view behaves (zoom, angle, day/night, layout).
package com.amap.sctx;

public class SCTXNaviViewOptions {
    public enum NaviAngleMode { CAR_UP_MODE, NORTH_UP_MODE }

    public enum NaviViewMapMode { AUTO, DAY, NEIGHT }

    /**
     * Only the angle and map modes are read by SCTXNaviView in this stub; the zoom, backup route,
     * overlay, default layout and traffic button settings have no effect here, while the SDK's
     * navigation view applies them.
     */
    private boolean autoChangeNaviZoom = true;
    private boolean drawBackupRouteOverlay;
    private NaviAngleMode naviAngleMode = NaviAngleMode.CAR_UP_MODE;
    private NaviViewMapMode naviViewMapMode = NaviViewMapMode.AUTO;
    private RouteOverlayOptions routeOverlayOptions;
    private boolean showDefaultNaviLayout = true;
    private boolean showTrafficButton = true;

    public SCTXNaviViewOptions setAutoChangeNaviZoom(boolean auto) {
        this.autoChangeNaviZoom = auto;
        return this;
    }

    public SCTXNaviViewOptions setDrawBackupRouteOverlay(boolean draw) {
        this.drawBackupRouteOverlay = draw;
        return this;
    }

    public SCTXNaviViewOptions setNaviAngleMode(NaviAngleMode mode) {
        this.naviAngleMode = mode;
        return this;
    }

    public SCTXNaviViewOptions setNaviViewMapMode(NaviViewMapMode mode) {
        this.naviViewMapMode = mode;
        return this;
    }

    public SCTXNaviViewOptions setRouteOverlayOptions(RouteOverlayOptions options) {
        this.routeOverlayOptions = options;
        return this;
    }

    public SCTXNaviViewOptions setShowDefaultNaviLayout(boolean show) {
        this.showDefaultNaviLayout = show;
        return this;
    }

    public SCTXNaviViewOptions setShowTrafficButton(boolean show) {
        this.showTrafficButton = show;
        return this;
    }

    public NaviAngleMode getNaviAngleMode() {
        return naviAngleMode;
    }

    public NaviViewMapMode getNaviViewMapMode() {
        return naviViewMapMode;
    }
}
