package unnamed;

/** One thing an order route overlay put on the map (kept in OrderRouteOverlay.overlayItems). */
public class OverlayItem {
}
