package unnamed;

/**
 * A way point of a route asked for by a page (RouteMapBridge "routeWayPos"): coordinates as the
 * page sent them, its marker icon (an AJX path or a file url) and the id of the page's JS context,
 * which resolves the icon's path when the marker is drawn (MapOverlayHelper).
 */
public class RoutePoint {
    /**
     * Kept as the strings the page sent; nothing here parses or checks them.
     */
    public final String lon;
    public final String lat;
    public final String icon;
    public final long ctxId;

    public RoutePoint(String lon, String lat, String icon, long ctxId) {
        this.lon = lon;
        this.lat = lat;
        this.icon = icon;
        this.ctxId = ctxId;
    }
}
