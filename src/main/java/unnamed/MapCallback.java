package unnamed;

/**
 * Handed along with a map draw request (SMapManager, RouteMapBridge); the request tells it
 * nothing yet.
 */
public interface MapCallback {
}
