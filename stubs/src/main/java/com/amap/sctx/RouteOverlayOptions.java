// Stand-in for the shared-route SDK's com.amap.sctx.RouteOverlayOptions: how the shared route is drawn (line textures, icons, margins).
package com.amap.sctx;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;

public class RouteOverlayOptions {
    /**
     * Line width, the traffic and passed-trace textures, the way-point icon and way-point
     * visibility are only stored in this stub, since nothing here draws a route line; the real SDK
     * paints the shared route with them.
     */
    int routeLineWidth = 20;
    BitmapDescriptor defaultRouteRes, smoothTrafficRes, slowTrafficRes, jamTrafficRes, veryJamTrafficRes, unknownTrafficRes, passedTraceRes;
    BitmapDescriptor startPointIcon, endPointIcon, carIcon, normalWayPointDescriptor;
    int marginLeft = 100, marginTop = 100, marginRight = 100, marginBottom = 100;
    boolean wayPointVisible = true;
    AMap.InfoWindowAdapter infoWindowAdapter;

    public RouteOverlayOptions routeLineWidth(int width) {
        this.routeLineWidth = width;
        return this;
    }

    public RouteOverlayOptions defaultRouteRes(BitmapDescriptor res) {
        this.defaultRouteRes = res;
        return this;
    }

    public RouteOverlayOptions smoothTrafficRes(BitmapDescriptor res) {
        this.smoothTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions slowTrafficRes(BitmapDescriptor res) {
        this.slowTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions jamTrafficRes(BitmapDescriptor res) {
        this.jamTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions veryJamTrafficRes(BitmapDescriptor res) {
        this.veryJamTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions unknownTrafficRes(BitmapDescriptor res) {
        this.unknownTrafficRes = res;
        return this;
    }

    public RouteOverlayOptions passedTraceRes(BitmapDescriptor res) {
        this.passedTraceRes = res;
        return this;
    }

    public RouteOverlayOptions startPointIcon(BitmapDescriptor icon) {
        this.startPointIcon = icon;
        return this;
    }

    public RouteOverlayOptions endPointIcon(BitmapDescriptor icon) {
        this.endPointIcon = icon;
        return this;
    }

    public RouteOverlayOptions carIcon(BitmapDescriptor icon) {
        this.carIcon = icon;
        return this;
    }

    public RouteOverlayOptions setNormalWayPointDescriptor(BitmapDescriptor icon) {
        this.normalWayPointDescriptor = icon;
        return this;
    }

    public RouteOverlayOptions setWayPointVisible(boolean visible) {
        this.wayPointVisible = visible;
        return this;
    }

    public RouteOverlayOptions margin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        return this;
    }

    public RouteOverlayOptions infoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
        return this;
    }

    public int getRouteLineWidth() {
        return routeLineWidth;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public BitmapDescriptor getStartPointIcon() {
        return startPointIcon;
    }

    public BitmapDescriptor getEndPointIcon() {
        return endPointIcon;
    }

    public BitmapDescriptor getCarIcon() {
        return carIcon;
    }

    public BitmapDescriptor getNormalWayPointDescriptor() {
        return normalWayPointDescriptor;
    }
}
