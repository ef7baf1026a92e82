package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.amap.api.maps.AMap;
import com.autonavi.minimap.ajx3.context.IAjxContext;

/**
 * The map handler that ComponentRegistry hands out: draws the routes that pages ask for on the
 * map of the map activity (RouteMapBridge).
 */
public interface RouteBridge {

    String getActivityName();

    Class<?> getActivityClass();

    void dismissTopMap();

    void applyVisibility(String info);

    void refreshTopMap();

    boolean shouldHandleUri(Uri uri, Activity centerActivity);

    /**
     * Draws the routes of the JSON for the page of that JS context.
     */
    void drawRoutes(String json, IAjxContext context);

    /** The page view that map pages open through. */
    PageView getPageFactory();

    /**
     * Draws the routes of the JSON on the given map; the callback hears the outcome.
     */
    void drawRoutesOnMap(String json, IAjxContext ajxContext, AMap map, MapCallback callback);

    /** The small map (SMapManager) reloads its routes under this name. */
    default void loadMap(String json, IAjxContext ajxContext, AMap map, MapCallback callback) {
        drawRoutesOnMap(json, ajxContext, map, callback);
    }
}
