package unnamed;

import com.amap.api.maps.model.LatLng;

/**
 * A free marker shown along a route (RouteMapBridge "freeMarkers", read by FreeMarkerSet): where it
 * stands, its icon (an AJX path or a file url, resolved in the JS context ctxId) and an optional
 * bubble text.
 */
public class FreeMarker {
    /**
     * All fields are final; text is "" when the request gave no bubble text.
     */
    public final LatLng position;
    public final String icon;
    public final String text;
    public final long ctxId;

    public FreeMarker(LatLng position, String icon, String text, long ctxId) {
        this.position = position;
        this.icon = icon;
        this.text = text;
        this.ctxId = ctxId;
    }
}
