/*
 * Connects a script layer to an AMap map view. It stores JS callbacks by event name and creates
 * and tracks overlays, point collections, points, labels, snapshot layers and heat maps under
 * integer ids. Tap, long-press, marker and camera events become JSON strings delivered to those
 * callbacks. bindMapView has to run before the map-dependent methods, because addOverlay,
 * createCollection, createPoint, createLabel, the heat-map setters and the camera methods all
 * dereference mapView. Overlays, collections, points and labels take ids from one shared
 * overlayCounter, so findOverlay can search all of them by one id. The camera listeners share
 * lastCamera, userGesture, flinging and programmaticMove with moveCamera and animateCamera2, which
 * lets them tell programmatic moves from user gestures.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.ColorLatLng;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatMapGridLayer;
import com.amap.api.maps.model.HeatMapGridLayerOptions;
import com.amap.api.maps.model.HeatMapItem;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.WeightedLatLng;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.valdevia.ajx3.modules.sdk.PointItem;
import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as one process-wide instance through getInstance. Its public mutable fields are read and
 * written both by its own methods and by the anonymous map listeners, which go through the static
 * helpers below.
 */
public class MapModule {
    /**
     * Created lazily by getInstance. clearAll empties the maps but keeps this reference.
     */
    public static MapModule instance = null;

    /**
     * Holds snapshot layers keyed by the ids from snapshotCounter. LruCache counts each entry as
     * one by default, so once there are more than 100 entries the least recently used one is
     * dropped. The same cache is passed to every OverlayLayer and PointItem at construction.
     */
    public LruCache<Integer, SnapshotLayer> snapshotCache = new LruCache<>(100);
    /**
     * Holds the last id given out by addSnapshotLayer. clearAll resets it to 0, so snapshot ids
     * start again at 1 after a clear.
     */
    public int snapshotCounter = 0;

    /**
     * Set by bindMapView and null until then.
     */
    public MapView mapView;

    /**
     * JS callbacks grouped by event name, for example onSingleTapUp or onEngineActionGesture.
     * registerCallback keeps each list free of equal duplicates.
     */
    public Map<String, List<JsFunctionCallback>> callbacks = new HashMap();

    /**
     * Zoom windows keyed by overlay id. onCameraChangeFinish shows or hides each listed overlay by
     * checking the current zoom against its range.
     */
    public Map<Integer, ZoomRange> zoomRanges = new HashMap();

    /**
     * These maps are concurrent, so listener code and script calls can iterate and remove entries
     * at the same time without ConcurrentModificationException.
     */
    public Map<Integer, PointCollection> pointCollections = new ConcurrentHashMap<>();
    public Map<Integer, PointItem> pointItems = new ConcurrentHashMap<>();
    public Map<Integer, OverlayLayer> overlays = new ConcurrentHashMap<>();
    public Map<Integer, LabelLayer> labels = new ConcurrentHashMap<>();
    /**
     * The single id source for overlays, collections, points and labels. Each create method
     * increments it first, so the first id after construction or clearAll is 1.
     */
    public int overlayCounter = 0;

    /**
     * Padding in pixels used by fitBounds. setMargins fills it by converting standard units to
     * pixels.
     */
    public int marginLeft = 0;
    public int marginRight = 0;
    public int marginTop = 0;
    public int marginBottom = 0;
    /**
     * Maps each label id to that label's points. fitBounds frames the union of all the arrays
     * stored here.
     */
    public Map<Integer, LatLng[]> fitPoints = new ConcurrentHashMap<>();

    /**
     * At most one heat map and one grid heat map are held at a time. The setters replace them, and
     * the remove methods destroy them and set the fields to null.
     */
    public HeatMapLayer heatMapLayer;
    public HeatMapGridLayer heatMapGridLayer;

    /**
     * The camera at the start of the current move. The first onCameraChange after a finish
     * captures it, and onCameraChangeFinish sets it back to null. Null means no move has been seen
     * since the last finish.
     */
    public CameraPosition lastCamera;

    /**
     * True from the first user pan seen in onCameraChange until the next finish, so the
     * gesture-start event fires once per move.
     */
    public boolean userGesture = false;

    /**
     * Set by onFling and cleared when a tracked move finishes. It turns the action code of a
     * finished non-zoom move into 2 instead of 1.
     */
    public boolean flinging;

    /**
     * The camera at the end of the last non-programmatic finish, seeded in bindMapView. It is used
     * to tell a pan from a pure zoom for onMapLevelAndDragChange.
     */
    public float lastZoom = 0;
    public double lastLatitude = 0;
    public double lastLongitude = 0;

    /**
     * Set by moveCamera and animateCamera2, and cleared by the next camera finish or by any map
     * touch. While it is set, onCameraChange does not report pans as user gestures.
     */
    public boolean programmaticMove;

    /**
     * Checks once without the lock and again under the class lock, so two threads making the first
     * call at once construct the module once.
     */
    public static MapModule getInstance() {
        if (instance == null) {
            synchronized (MapModule.class) {
                if (instance == null) {
                    instance = new MapModule();
                }
            }
        }
        return instance;
    }

    /**
     * These static helpers only forward to instance members. The anonymous listeners in
     * bindMapView use them to read and write the module's callbacks and camera and gesture state.
     */
    public static Object buildXyEvent(MapModule module, float x, float y, String eventName) {
        return module.buildXyEventJson(x, y, eventName);
    }

    public static Object buildZoomInEvent(MapModule module, String eventName) {
        return module.buildZoomInEventJson(eventName);
    }

    public static Object buildGestureEvent(MapModule module, int gestureType, int gestureState,
            String eventName) {
        return module.buildGestureEventJson(gestureType, gestureState, eventName);
    }

    public static Object buildActionEvent(MapModule module, int actionType, String eventName) {
        return module.buildActionEventJson(actionType, eventName);
    }

    public static Object buildMotionEvent(MapModule module, String eventName) {
        return module.buildMotionEventJson(eventName);
    }

    public static Map getCallbacks(MapModule module) {
        return module.callbacks;
    }

    public static Map getZoomRanges(MapModule module) {
        return module.zoomRanges;
    }

    public static double getLastLatitude(MapModule module) {
        return module.lastLatitude;
    }

    public static double getLastLongitude(MapModule module) {
        return module.lastLongitude;
    }

    public static float getLastZoom(MapModule module) {
        return module.lastZoom;
    }

    /**
     * Each setter returns the value it stored, because the body is an assignment expression.
     */
    public static float setLastZoom(MapModule module,
            float zoom) {
        return module.lastZoom = zoom;
    }

    public static boolean isFlinging(MapModule module) {
        return module.flinging;
    }

    public static boolean setFlinging(MapModule module,
            boolean value) {
        return module.flinging = value;
    }

    public static boolean isUserGesture(MapModule module) {
        return module.userGesture;
    }

    public static boolean setUserGesture(MapModule module,
            boolean value) {
        return module.userGesture = value;
    }

    public static double setLastLongitude(MapModule module,
            double longitude) {
        return module.lastLongitude = longitude;
    }

    public static double setLastLatitude(MapModule module,
            double latitude) {
        return module.lastLatitude = latitude;
    }

    public static void notifyCameraChange(MapModule module,
            CameraPosition cameraPosition,
            int type) {
        module.notifyMapLevelAndDrag(cameraPosition, type);
    }

    public static MapView getMapView(MapModule module) {
        return module.mapView;
    }

    public static CameraPosition setLastCamera(MapModule module,
            CameraPosition cameraPosition) {
        return module.lastCamera = cameraPosition;
    }

    public static CameraPosition getLastCamera(MapModule module) {
        return module.lastCamera;
    }

    /**
     * Reached when zoom, bearing or tilt differs from the start of a move; it hands the camera
     * target to every point collection.
     */
    public static void forwardLocation(MapModule module,
            LatLng latLng) {
        module.updateCollections(latLng);
    }

    /**
     * Does nothing for a null camera. Otherwise each onMapLevelAndDragChange callback gets its own
     * freshly built JSON with zoom, target latitude, target longitude and the type code. The
     * finish listener passes type 1 for a pan and 2 for a zoom at the same target.
     */
    public final void notifyMapLevelAndDrag(CameraPosition cameraPosition, int type) {
        if (cameraPosition == null) {
            return;
        }
        List<JsFunctionCallback> callbackList =
                callbacks.get("onMapLevelAndDragChange");
        if (callbackList != null) {
            for (JsFunctionCallback callback : callbackList) {
                callback.callback(buildCameraEventJson("onMapLevelAndDragChange",
                        cameraPosition.zoom, cameraPosition.target.latitude,
                        cameraPosition.target.longitude, type));
            }
        }
    }

    /**
     * Point items are removed from their map without a destroy call here. Heat maps, mapView and
     * the camera and gesture fields are left as they are.
     */
    public synchronized void clearAll() {
        snapshotCache.evictAll();
        snapshotCounter = 0;
        callbacks.clear();
        zoomRanges.clear();
        // Has to come before the clears below, because it walks the values of pointCollections,
        // overlays and labels to destroy them; once the maps are cleared there is nothing left to
        // walk.
        releaseOverlays();
        pointCollections.clear();
        pointItems.clear();
        overlays.clear();
        labels.clear();
        // Resetting the counter means later ids can repeat ids handed out before the clear.
        overlayCounter = 0;
        fitPoints.clear();
    }

    /**
     * Destroys every collection, overlay layer and label but leaves their map entries in place;
     * clearAll removes those entries afterwards.
     */
    public final void releaseOverlays() {
        for (PointCollection pointCollection : pointCollections.values()) {
            pointCollection.destroy();
        }

        for (OverlayLayer overlayLayer : overlays.values()) {
            overlayLayer.destroy();
        }

        for (LabelLayer labelLayer : labels.values()) {
            labelLayer.destroy();
        }
    }

    /**
     * Searches in a fixed order and returns the first match. It checks for a collection with this
     * id, then asks each collection's findOverlay, then checks for an overlay layer with this id,
     * then asks each layer's findOverlay, and finally checks for a label. It returns null when
     * nothing matches. The top-level maps take ids from one counter, so their direct lookups
     * cannot hit two entries for the same id.
     */
    public MapOverlay findOverlay(int overlayId) {
        PointCollection collection = pointCollections.get(overlayId);
        if (collection != null) {
            return collection;
        } else {
            for (PointCollection col : pointCollections.values()) {
                MapOverlay overlay = col.findOverlay(overlayId);
                if (overlay != null) {
                    return overlay;
                }
            }
        }

        OverlayLayer overlayLayer = overlays.get(overlayId);
        if (overlayLayer != null) {
            return overlayLayer;
        } else {
            for (OverlayLayer layer : overlays.values()) {
                MapOverlay overlay = layer.findOverlay(overlayId);
                if (overlay != null) {
                    return overlay;
                }
            }
        }

        LabelLayer labelLayer = labels.get(overlayId);
        if (labelLayer != null) {
            return labelLayer;
        }

        return null;
    }

    /**
     * Builds {"params":{engineId 1, animaitonId -1, animationType, anmChangeContent
     * -1},"eventName":event} and returns it as a String. The script side receives the keys exactly
     * as spelled here, so renaming one changes the payload it sees.
     */
    public final Object buildActionEventJson(int actionType, String event) {
        JSONObject tipsObj;
        tipsObj = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("engineId", 1);
            paramsObject.put("animaitonId", -1);
            paramsObject.put("animationType", actionType);
            paramsObject.put("anmChangeContent", -1);
            tipsObj.put("params", paramsObject);
            tipsObj.put("eventName", event);
        } catch (JSONException e) {
        }

        return tipsObj.toString();
    }

    /**
     * Uses the same envelope. gestureState is 1 from the pan-start path and 3 from the finish
     * path, and this builder always sends hasInertia as 0.
     */
    public final Object buildGestureEventJson(int gestureType, int gestureState, String event) {
        JSONObject tipsObj;
        tipsObj = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("engineId", 1);
            paramsObject.put("gestureType", gestureType);
            paramsObject.put("gestureState", gestureState);
            paramsObject.put("hasInertia", 0);
            tipsObj.put("params", paramsObject);
            tipsObj.put("eventName", event);
        } catch (JSONException e) {
        }

        return tipsObj.toString();
    }

    /**
     * onMapLevelChange uses this builder for both zoom in and zoom out, so the payload is the same
     * in both directions: zoomIn 1 with no level value.
     */
    public final Object buildZoomInEventJson(String event) {
        JSONObject tipsObj;
        tipsObj = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("engineId", 1);
            paramsObject.put("zoomIn", 1);
            tipsObj.put("params", paramsObject);
            tipsObj.put("eventName", event);
        } catch (JSONException e) {
        }

        return tipsObj.toString();
    }

    /**
     * Sent as onMotionFinished after a finished move that changed the target. The payload carries
     * only motion 1.
     */
    public final Object buildMotionEventJson(String event) {
        JSONObject tipsObj;
        tipsObj = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("engineId", 1);
            paramsObject.put("motion", 1);
            tipsObj.put("params", paramsObject);
            tipsObj.put("eventName", event);
        } catch (JSONException e) {
        }

        return tipsObj.toString();
    }

    /**
     * The coordinates are stored as doubles. A NaN or infinite x or y makes JSONObject.put throw.
     * The exception is swallowed before params or eventName are added, so the returned string is
     * just {}.
     */
    public final Object buildXyEventJson(float x, float y, String event) {
        JSONObject tipsObj;
        tipsObj = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("engineId", 1);
            paramsObject.put("x", x);
            paramsObject.put("y", y);
            tipsObj.put("params", paramsObject);
            tipsObj.put("eventName", event);
        } catch (JSONException e) {
        }

        return tipsObj.toString();
    }

    /**
     * The zoom is stored under the key zoomIn, the latitude under lat and the longitude under lon.
     * As in the x/y builder, a NaN or infinite value makes the returned string {}.
     */
    public final String buildCameraEventJson(String eventName, float zoomLevel, double lat, double lon,
            int type) {
        JSONObject tipsObj;
        tipsObj = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("zoomIn", zoomLevel);
            paramsObject.put("lat", lat);
            paramsObject.put("lon", lon);
            paramsObject.put("type", type);
            tipsObj.put("params", paramsObject);
            tipsObj.put("eventName", eventName);
        } catch (JSONException e) {
        }

        return tipsObj.toString();
    }

    public Map<String, List<JsFunctionCallback>> getCallbacks() {
        return this.callbacks;
    }

    /**
     * Expects {"latitude":..,"longitude":..} and returns {"count":N}, where N is the intensity of
     * the heat-map item at that point cast to int, so 3.9 becomes 3. N is 0 when no heat map is
     * set or no item is found there. If a coordinate is missing or not numeric, or the input is
     * not JSON, a JSONException is thrown and the method returns an empty string.
     */
    public String queryHeatMapCount(String params) {
        try {
            JSONObject rootObject;
            rootObject = new JSONObject(params);
            double lat = rootObject.getDouble("latitude");
            double lon = rootObject.getDouble("longitude");

            JSONObject count = new JSONObject();
            int weight = 0;
            if (heatMapLayer != null) {
                HeatMapItem item = heatMapLayer.getHeatMapItem(new LatLng(lat, lon));
                if (item != null) {
                    weight = (int) item.getIntensity();
                }
            }

            count.put("count", weight);
            return count.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Throws NullPointerException if bindMapView has not supplied a view yet.
     */
    public AMap getAMap() {
        return mapView.getMap();
    }

    /**
     * Returns the two values from the layer's getPosition as boxed doubles, in the same order, or
     * null for an unknown id. Unlike findOverlay, it looks only at top-level overlay layers.
     */
    public Object[] getOverlayPosition(int collectionId) {
        OverlayLayer overlayLayer = overlays.get(collectionId);
        if (overlayLayer != null) {
            double[] lonlat = overlayLayer.getPosition();
            return new Object[]{lonlat[0], lonlat[1]};
        }

        return null;
    }

    /**
     * Installs gesture, touch, marker and camera listeners on the given view and keeps the view as
     * mapView. A null view is ignored and leaves any earlier binding in place.
     */
    public void bindMapView(MapView view) {
        if (view == null) {
            return;
        }

        mapView = view;
        mapView.setGestureListener(new AMapGestureListener() {
            @Override
            public void onUp(float x, float y) {
            }

            @Override
            public void onDown(float x, float y) {
            }

            @Override
            public void onScroll(float x, float y) {
            }

            @Override
            public void onFling(float x, float y) {
                // Only records that a fling happened. The flag is read and cleared when a tracked
                // move finishes.
                flinging = true;
            }

            @Override
            public void onSingleTap(float x, float y) {
                // Sends the tap's screen position to each onSingleTapUp callback, building a fresh
                // JSON string for each one.
                List<JsFunctionCallback> callbackList = (List<JsFunctionCallback>)
                        MapModule.getCallbacks(MapModule.this).get("onSingleTapUp");
                if (callbackList != null) {
                    for (JsFunctionCallback callback : callbackList) {
                        callback.callback(MapModule.buildXyEvent(MapModule.this, x, y,
                                "onSingleTapUp"));
                    }
                }
            }

            @Override
            public void onDoubleTap(float x, float y) {
            }

            @Override
            public void onLongPress(float x, float y) {
                // Works like the single tap, but under the event name onLongPress.
                List<JsFunctionCallback> callbackList = (List<JsFunctionCallback>)
                        MapModule.getCallbacks(MapModule.this).get("onLongPress");
                if (callbackList != null) {
                    for (JsFunctionCallback callback : callbackList) {
                        callback.callback(MapModule.buildXyEvent(MapModule.this, x, y,
                                "onLongPress"));
                    }
                }
            }

            @Override
            public void onMapStable() {
            }
        });

        mapView.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch clears the flag. If the user grabs the map during a programmatic move,
                // later panning is then reported as a gesture.
                programmaticMove = false;
            }
        });

        mapView.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                List<JsFunctionCallback> callbackList = (List<JsFunctionCallback>)
                        MapModule.getCallbacks(MapModule.this).get("onPointOverlayClick");
                if (callbackList != null) {
                    for (JsFunctionCallback callback : callbackList) {
                        // Sends the marker's map position projected to screen pixels, not the
                        // touch point. The projection is computed again for each callback.
                        Point point = getMapView(MapModule.this).getProjection().toScreenLocation(
                                marker.getPosition());
                        callback.callback(MapModule.buildXyEvent(MapModule.this, point.x, point.y,
                                "onPointOverlayClick"));
                    }
                }

                // Returning true tells AMap that this listener has handled the marker click.
                return true;
            }
        });

        mapView.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The first change after a finish stores the starting camera and does no pan
                // check. lastCamera is not replaced again until the finish sets it to null, so
                // every later comparison in this move is against the start of the move.
                if (getLastCamera(MapModule.this) == null) {
                    setLastCamera(MapModule.this, cameraPosition);
                } else {
                    // Zoom, bearing or tilt that differs from the start forwards the target to the
                    // point collections. Once the zoom differs from the start, every further
                    // change in the same move forwards again, while a pure pan forwards nothing
                    // here.
                    if (getLastCamera(MapModule.this).zoom != cameraPosition.zoom
                            || getLastCamera(MapModule.this).bearing != cameraPosition.bearing
                            || getLastCamera(MapModule.this).tilt != cameraPosition.tilt) {
                        forwardLocation(MapModule.this, cameraPosition.target);
                    }

                    // a pan not started by moveCamera/animateCamera2 counts as a user gesture
                    if (!isUserGesture(MapModule.this) && !programmaticMove
                            && !getLastCamera(MapModule.this).target.equals(
                            cameraPosition.target)) {
                        // Set before the callbacks run, so the start event (type 3, state 1) fires
                        // at most once per move; onCameraChangeFinish clears the flag.
                        setUserGesture(MapModule.this, true);

                        List<JsFunctionCallback> callbackList = (List<JsFunctionCallback>)
                                getCallbacks(MapModule.this).get("onEngineActionGesture");
                        if (callbackList != null) {
                            for (JsFunctionCallback callback : callbackList) {
                                callback.callback(
                                        buildGestureEvent(MapModule.this, 3, 1,
                                                "onEngineActionGesture"));
                            }
                        }
                    }
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // For each id that has a zoom range, shows the overlay when the view's current
                // zoom lies inside the range and hides it otherwise. Ids that findOverlay no
                // longer finds are skipped. The zoom is read from the view, not from
                // cameraPosition.
                if (getZoomRanges(MapModule.this) != null) {
                    for (int id : (Set<Integer>) getZoomRanges(MapModule.this).keySet()) {
                        MapOverlay overlay = findOverlay(id);
                        if (overlay != null) {
                            ZoomRange zoomRange = (ZoomRange) getZoomRanges(MapModule.this).get(id);
                            if (zoomRange.contains(getMapView(MapModule.this).getCameraPosition().zoom)) {
                                overlay.show();
                            } else {
                                overlay.hide();
                            }
                        }
                    }
                }

                // This is skipped when lastCamera is null, that is when onCameraChange did not run
                // since the last finish. That call has to stay ahead of the
                // programmaticMove branch, which nulls lastCamera.
                if (getLastCamera(MapModule.this) != null
                        && (getLastCamera(MapModule.this).zoom != cameraPosition.zoom
                        || getLastCamera(MapModule.this).bearing != cameraPosition.bearing
                        || getLastCamera(MapModule.this).tilt != cameraPosition.tilt)) {
                    forwardLocation(MapModule.this, cameraPosition.target);
                }

                // Cleared on every finish, programmatic or not, so the next user pan can raise a
                // new start event.
                setUserGesture(MapModule.this, false);
                // A programmatic move ends here. The state is reset and no gesture, motion,
                // animation, level or onMapLevelAndDragChange event is sent. lastZoom,
                // lastLatitude and lastLongitude keep their earlier values, so the next finish
                // compares against the position from before this move.
                if (programmaticMove) {
                    programmaticMove = false;
                    setLastCamera(MapModule.this, null);
                    setFlinging(MapModule.this, false);
                    return;
                } else if (getLastCamera(MapModule.this) != null) {
                    boolean zoomIn = false;
                    boolean zoomOut = false;
                    // Example: the move starts at zoom 12, bearing 0 and finishes at zoom 13,
                    // bearing 30 with the same target. zoomIn and rotate are then true,
                    // gestureEvent becomes 1 because zoom outranks move, rotate and tilt, and
                    // action becomes 8.
                    if (getLastCamera(MapModule.this).zoom < cameraPosition.zoom) {
                        zoomIn = true;
                    } else if (getLastCamera(MapModule.this).zoom > cameraPosition.zoom) {
                        zoomOut = true;
                    }

                    boolean move = !getLastCamera(MapModule.this).target.equals(
                            cameraPosition.target);
                    boolean rotate =
                            getLastCamera(MapModule.this).bearing != cameraPosition.bearing;
                    boolean tilt = getLastCamera(MapModule.this).tilt != cameraPosition.tilt;
                    // Priority order: zoom in gives 1, zoom out 2, move 3, rotate 5 and tilt 6.
                    // The value stays 0 when none of them changed.
                    int gestureEvent = 0;
                    if (zoomIn) {
                        gestureEvent = 1;
                    } else if (zoomOut) {
                        gestureEvent = 2;
                    } else if (move) {
                        gestureEvent = 3;
                    } else if (rotate) {
                        gestureEvent = 5;
                    } else if (tilt) {
                        gestureEvent = 6;
                    }

                    // Every branch below sets a non-zero action: 8 for zoom with rotation, 4 for
                    // zoom alone, 2 for a non-zoom move after a fling and 1 otherwise. The block
                    // that follows therefore always runs, and onMapAnimationFinished fires even
                    // when the camera did not change.
                    int action = 0;
                    if ((zoomIn || zoomOut) && rotate) {
                        action = 8;
                    } else {
                        if (!zoomIn && !zoomOut) {
                            if (isFlinging(MapModule.this)) {
                                action = 2;
                            } else {
                                action = 1;
                            }
                        } else {
                            action = 4;
                        }
                    }

                    if (gestureEvent != 0 || action != 0) {
                        if (gestureEvent != 0) {
                            List<JsFunctionCallback> callbackList = (List<JsFunctionCallback>)
                                    getCallbacks(MapModule.this).get("onEngineActionGesture");
                            if (callbackList != null) {
                                for (JsFunctionCallback callback : callbackList) {
                                    callback.callback(
                                            buildGestureEvent(MapModule.this, gestureEvent, 3,
                                                    "onEngineActionGesture"));
                                }
                            }
                        }

                        if (move) {
                            // onMotionFinished is sent only when the target moved and the app
                            // holds the coarse location permission. Otherwise it is skipped
                            // without any signal.
                            if (PermissionManager.getInstance()
                                    .hasPermission(AMapAppGlobal.getApplication(),
                                            android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                List<JsFunctionCallback> callbackList = (List<JsFunctionCallback>)
                                        getCallbacks(MapModule.this).get("onMotionFinished");
                                if (callbackList != null) {
                                    for (JsFunctionCallback callback : callbackList) {
                                        callback.callback(
                                                buildMotionEvent(MapModule.this,
                                                        "onMotionFinished"));
                                    }
                                }
                            }
                        }

                        if (action != 0) {
                            List<JsFunctionCallback> callbackList = (List<JsFunctionCallback>)
                                    getCallbacks(MapModule.this).get("onMapAnimationFinished");
                            if (callbackList != null) {
                                for (JsFunctionCallback callback : callbackList) {
                                    callback.callback(
                                            buildActionEvent(MapModule.this, action,
                                                    "onMapAnimationFinished"));
                                }
                            }
                        }

                        // The level change is announced for zoom in and zoom out alike, with the
                        // same payload.
                        if (zoomOut || zoomIn) {
                            List<JsFunctionCallback> callbackList = (List<JsFunctionCallback>)
                                    getCallbacks(MapModule.this).get("onMapLevelChange");
                            if (callbackList != null) {
                                for (JsFunctionCallback callback : callbackList) {
                                    callback.callback(
                                            buildZoomInEvent(MapModule.this,
                                                    "onMapLevelChange"));
                                }
                            }
                        }
                    }

                    // Resets the state so that the first onCameraChange of the next move captures
                    // a new start.
                    setLastCamera(MapModule.this, null);
                    setFlinging(MapModule.this, false);
                }

                // MapLevel & drag change
                if (Double.compare(getLastLatitude(MapModule.this),
                        cameraPosition.target.latitude) == 0
                        && Double.compare(getLastLongitude(MapModule.this),
                        cameraPosition.target.longitude) == 0) {
                    // When the target is unchanged, a type 2 event is sent only if the zoom
                    // changed, and nothing is sent if neither changed. Any change of target is
                    // reported as type 1, even when the zoom changed too. Double.compare needs an
                    // exact match of both coordinates.
                    if (getLastZoom(MapModule.this) != cameraPosition.zoom) {
                        // zoom
                        notifyCameraChange(MapModule.this, cameraPosition, 2);
                    }
                } else {
                    // pan
                    notifyCameraChange(MapModule.this, cameraPosition, 1);
                }

                // Records the end state that the next non-programmatic finish compares against.
                setLastZoom(MapModule.this, cameraPosition.zoom);
                setLastLatitude(MapModule.this, cameraPosition.target.latitude);
                setLastLongitude(MapModule.this, cameraPosition.target.longitude);
            }
        });

        // Seeds the last-state fields from the current camera, so the first finish compares
        // against the real starting position instead of 0,0. If the map or its camera is null, the
        // earlier values stay.
        if (mapView.getMap() != null && mapView.getMap().getCameraPosition() != null) {
            lastZoom = mapView.getMap().getCameraPosition().zoom;
            lastLatitude = mapView.getMap().getCameraPosition().target.latitude;
            lastLongitude = mapView.getMap().getCameraPosition().target.longitude;
        }
    }

    /**
     * Takes the next shared id and builds an OverlayLayer that uses the snapshot cache. The layer
     * is shown and stored only when parse succeeds, but the id is returned either way.
     */
    public int addOverlay(String params) {
        overlayCounter += 1;
        OverlayLayer overlayLayer = new OverlayLayer(mapView.getMap(), overlayCounter, snapshotCache);
        if (overlayLayer.parse(params)) {
            overlayLayer.show();
            overlays.put(overlayCounter, overlayLayer);
        }
        return overlayCounter;
    }

    /**
     * Destroys the layer before removing it. An unknown id does nothing. Any zoomRanges entry for
     * the id is kept.
     */
    public void removeOverlay(int id) {
        OverlayLayer layer = overlays.get(id);
        if (layer != null) {
            layer.destroy();
            overlays.remove(id);
        }
    }

    public void setOverlayStyle(int overlayId, int style) {
        OverlayLayer layer = overlays.get(overlayId);
        if (layer != null) {
            layer.setStyle(style);
        }
    }

    /**
     * Creates the range on first use; otherwise it only updates max, so an earlier setZoomMin
     * stays. Example: setZoomMin(5, 10) followed by setZoomMax(5, 16) gives one range for id 5
     * with min 10 and max 16.
     */
    public void setZoomMax(int id, double zoom) {
        if (zoomRanges == null) {
            zoomRanges = new HashMap<>();
        }

        ZoomRange zoomRange = zoomRanges.get(id);
        if (zoomRange == null) {
            zoomRange = new ZoomRange(Double.MIN_VALUE, zoom);
            zoomRanges.put(id, zoomRange);
        } else {
            zoomRange.max = zoom;
        }
    }

    /**
     * Mirrors setZoomMax. A new range gets Double.MAX_VALUE as its max, and an existing range
     * keeps its max.
     */
    public void setZoomMin(int id, double zoom) {
        if (zoomRanges == null) {
            zoomRanges = new HashMap<>();
        }

        ZoomRange zoomRange = zoomRanges.get(id);
        if (zoomRange == null) {
            zoomRange = new ZoomRange(zoom, Double.MAX_VALUE);
            zoomRanges.put(id, zoomRange);
        } else {
            zoomRange.min = zoom;
        }
    }

    /**
     * Increments the snapshot counter and builds the layer with a flag that is true only when
     * resolution is exactly 1. The layer goes into the cache only if parse succeeds. The snapshot
     * is still attached and the id still returned in either case.
     */
    public int addSnapshotLayer(IAjxContext ctx, String type, double resolution, String nodeId,
            String bundle) {
        snapshotCounter += 1;

        SnapshotLayer snapshotLayer = new SnapshotLayer(type, resolution == 1, snapshotCounter);
        if (snapshotLayer.parse(bundle)) {
            snapshotCache.put(snapshotCounter, snapshotLayer);
        }

        // A node snapshot is taken only for a non-empty nodeId that does not contain png. ctx must
        // be non-null in that case.
        if (!TextUtils.isEmpty(nodeId) && !nodeId.contains("png")) {
            snapshotLayer.setSnapshot(ctx, ctx.getJsContext().snapShotFromNodeID(nodeId));
        }

        return snapshotCounter;
    }

    /**
     * Releases the layer before removing it. Ids that were never cached, or that the LRU limit
     * already evicted, are ignored.
     */
    public void removeSnapshotLayer(int id) {
        SnapshotLayer layer = snapshotCache.get(id);
        if (layer != null) {
            layer.release();
            snapshotCache.remove(id);
        }
    }

    /**
     * Both the collection and the point must already exist; otherwise the call does nothing.
     */
    public void addPointToCollection(int collectionId, int pointId) {
        PointCollection collection = pointCollections.get(collectionId);
        if (collection == null) {
            return;
        }

        PointItem pointItem = pointItems.get(pointId);
        if (pointItem == null) {
            return;
        }

        collection.addPoint(pointItem);
    }

    /**
     * Unknown point ids are skipped one by one and the rest are still added. A null array throws
     * NullPointerException.
     */
    public void addPointsToCollection(int collectionId, int[] pointIds) {
        PointCollection collection = pointCollections.get(collectionId);
        if (collection == null) {
            return;
        }

        for (int pointId : pointIds) {
            PointItem pointItem = pointItems.get(pointId);
            if (pointItem != null) {
                collection.addPoint(pointItem);
            }
        }
    }

    /**
     * The collection is stored under its id whatever parse finds, because the parse result is not
     * checked.
     */
    public int createCollection(String params) {
        overlayCounter += 1;

        PointCollection collection = new PointCollection(mapView.getMap(), overlayCounter);
        collection.parse(params);

        pointCollections.put(overlayCounter, collection);
        return overlayCounter;
    }

    /**
     * Removes the map entry first and reads the point ids before destroy runs. It then drops each
     * of those points from pointItems, so addPointToCollection can no longer find them.
     */
    public void removeCollection(int collectionId) {
        PointCollection collection = pointCollections.get(collectionId);
        if (collection == null) {
            return;
        }

        pointCollections.remove(collectionId);
        List<Integer> list = collection.getPointIds();
        collection.destroy();
        for (int id : list) {
            pointItems.remove(id);
        }
    }

    /**
     * Returns -1 to signal an unknown collection id.
     */
    public int getCollectionSize(int collectionId) {
        PointCollection collection = pointCollections.get(collectionId);
        if (collection == null) {
            return -1;
        } else {
            return collection.getSize();
        }
    }

    /**
     * Reads phih, phnh and phbh from params and passes -1 for any key that is missing or not
     * numeric. Malformed JSON is ignored and the hints stay as they were.
     */
    public void setCollectionHints(int collectionId, int hintKey, String params) {
        PointCollection collection = pointCollections.get(collectionId);
        if (collection == null) {
            return;
        }

        try {
            JSONObject object = new JSONObject(params);
            collection.setHints(hintKey, object.optInt("phih", -1),
                    object.optInt("phnh", -1),
                    object.optInt("phbh", -1));
        } catch (JSONException e) {
        }
    }

    /**
     * Unknown point ids are ignored, here and in setPointBounds.
     */
    public void setPointOffset(int pointId, double xOffset, double yOffset, int angleOffset,
            int coordinateType) {
        PointItem pointItem = pointItems.get(pointId);
        if (pointItem == null) {
            return;
        }

        pointItem.setOffset(xOffset, yOffset, angleOffset, coordinateType);
    }

    public void setPointBounds(int pointId, double leftBottomX, double leftBottomY,
            double rightTopX, double rightTopY, int coordinateType) {
        PointItem pointItem = pointItems.get(pointId);
        if (pointItem == null) {
            return;
        }

        pointItem.setBounds(leftBottomX, leftBottomY, rightTopX, rightTopY, coordinateType);
    }

    /**
     * A failed parse returns -1 and stores nothing, even though the shared counter has already
     * advanced.
     */
    public int createPoint(String params) {
        overlayCounter += 1;

        PointItem pointItem = new PointItem(mapView.getMap(), overlayCounter, snapshotCache);
        if (pointItem.parse(params)) {
            pointItems.put(overlayCounter, pointItem);
            return overlayCounter;
        }
        return -1;
    }

    /**
     * Stops at the first collection that reports removing the point, so other collections holding
     * the same point are left unchanged. The point is removed from pointItems regardless.
     */
    public void removePointFromCollections(int pointId) {
        boolean remove = false;
        for (PointCollection collection : pointCollections.values()) {
            remove = collection.tryRemovePoint(pointId);
            if (remove) {
                break;
            }
        }

        pointItems.remove(pointId);
    }

    /**
     * Returns -1 for an unknown point.
     */
    public double getPointValue(int pointId) {
        PointItem pointItem = pointItems.get(pointId);
        if (pointItem != null) {
            return pointItem.getValue();
        } else {
            return -1;
        }
    }

    /**
     * Returns the same two-value shape as getOverlayPosition, or null for an unknown id.
     */
    public Object[] getPointPosition(int pointId, int expectType) {
        PointItem pointItem = pointItems.get(pointId);
        if (pointItem != null) {
            double[] lonlat = pointItem.getPosition();
            return new Object[]{lonlat[0], lonlat[1]};
        }

        return null;
    }

    /**
     * A visibility of 0 means shown; any other value hides.
     */
    public void setCollectionVisible(int collectionId, int hintKey, int visibility) {
        PointCollection collection = pointCollections.get(collectionId);
        if (collection != null) {
            collection.setVisible(hintKey, visibility == 0);
        }
    }

    public void setPointRotation(int pointId, double rotation) {
        PointItem pointItem = pointItems.get(pointId);
        if (pointItem != null) {
            pointItem.setRotation(rotation);
        }
    }

    public void setPointScale(int pointId, double scale, double focusX, double focusY,
            int coordinateType) {
        PointItem pointItem = pointItems.get(pointId);
        if (pointItem != null) {
            pointItem.setScale(scale, focusX, focusY);
        }
    }

    public void setCollectionText(int collectionId, int hintKey, String text) {
        PointCollection collection = pointCollections.get(collectionId);
        if (collection != null) {
            collection.setText(hintKey, text);
        }
    }

    /**
     * Removes the point from this collection only; it stays in pointItems.
     */
    public void removePointFromCollection(int collectionId, int pointId) {
        PointCollection collection = pointCollections.get(collectionId);
        if (collection == null) {
            return;
        }

        collection.removePoint(pointId);
    }

    public void removePointsFromCollection(int collectionId, int[] pointIds) {
        PointCollection collection = pointCollections.get(collectionId);
        if (collection == null) {
            return;
        }

        for (int pointId : pointIds) {
            collection.removePoint(pointId);
        }
    }

    /**
     * Only dataSize is passed on to the collection.
     */
    public void setCollectionLayer(int collectionId, int dataSize, String data) {
        PointCollection collection = pointCollections.get(collectionId);
        if (collection == null) {
            return;
        }

        collection.setLayer(dataSize);
    }

    /**
     * Parses, shows and stores the label without checking the parse result, and registers its
     * points in fitPoints under the same id. Adding a label does not call fitBounds.
     */
    public int createLabel(String params) {
        overlayCounter += 1;

        LabelLayer labelLayer = new LabelLayer(mapView.getMap(), overlayCounter);
        labelLayer.parse(params);
        labelLayer.show();

        labels.put(overlayCounter, labelLayer);
        fitPoints.put(overlayCounter, labelLayer.getPoints());
        return overlayCounter;
    }

    public void removeLabel(int labelId) {
        LabelLayer labelLayer = labels.get(labelId);
        if (labelLayer != null) {
            labelLayer.destroy();
            labels.remove(labelId);
        }

        // The camera is refitted only if the label had an entry in fitPoints. The remaining labels
        // decide the new frame.
        if (fitPoints.get(labelId) != null) {
            fitPoints.remove(labelId);
            fitBounds();
        }
    }

    /**
     * Removing entries while iterating keySet is allowed on a ConcurrentHashMap. fitPoints is then
     * emptied without calling fitBounds, so the camera stays where it is.
     */
    public void clearLabels() {
        if (!labels.isEmpty()) {
            for (int labelId : labels.keySet()) {
                LabelLayer labelLayer = labels.get(labelId);
                if (labelLayer != null) {
                    labelLayer.destroy();
                    labels.remove(labelId);
                }
            }
        }

        fitPoints.clear();
    }

    /**
     * A null params resets all four margins to 0. A missing key becomes 0 before the pixel
     * conversion, because optInt defaults to 0. Malformed JSON throws before any margin changes,
     * so the old margins stay. fitBounds runs in every case.
     */
    public void setMargins(String params) {
        if (params != null) {
            try {
                JSONObject object = new JSONObject(params);
                marginLeft = DimensionUtils.standardUnitToPixel(
                        object.optInt("marginLeft"));
                marginTop = DimensionUtils.standardUnitToPixel(
                        object.optInt("marginTop"));
                marginRight = DimensionUtils.standardUnitToPixel(
                        object.optInt("marginRight"));
                marginBottom = DimensionUtils.standardUnitToPixel(
                        object.optInt("marginBottom"));
            } catch (JSONException e) {
            }
        } else {
            marginLeft = 0;
            marginTop = 0;
            marginRight = 0;
            marginBottom = 0;
        }

        fitBounds();
    }

    /**
     * Builds a bounds box around every point of every registered label and animates the camera to
     * fit it inside the margins. Nothing happens when no label is registered. It does not set
     * programmaticMove, so the camera listener can report the resulting pan as a gesture start.
     */
    public final void fitBounds() {
        if (!fitPoints.isEmpty()) {
            LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
            for (LatLng[] latlons : fitPoints.values()) {
                for (LatLng latLng : latlons) {
                    latLngBounds.include(latLng);
                }
            }

            // The margins are passed to newLatLngBoundsRect in the order left, right, top, bottom.
            getAMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds.build(),
                    marginLeft, marginRight, marginTop, marginBottom));
        }
    }

    /**
     * Clears the list before removing it, so any code still holding a reference to the list sees
     * it empty.
     */
    public void unregisterCallback(String eventName) {
        List<JsFunctionCallback> list = callbacks.get(eventName);
        if (list == null) {
            return;
        }

        list.clear();
        callbacks.remove(eventName);
    }

    /**
     * Creates the list on the first registration for an event name. A callback equal to one
     * already in the list is not added again.
     */
    public void registerCallback(String eventName, JsFunctionCallback functionCallback) {
        List<JsFunctionCallback> list = callbacks.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(eventName, list);
        }

        if (!list.contains(functionCallback)) {
            list.add(functionCallback);
        }
    }

    /**
     * Does nothing when no grid layer is set.
     */
    public void removeHeatMapGrid() {
        if (heatMapGridLayer != null) {
            heatMapGridLayer.destroy();
            heatMapGridLayer = null;
        }
    }

    /**
     * input_grids is required and color_list must be non-empty; the method returns without changes
     * when either one is empty. Any exception while parsing, such as a null entry in point_list or
     * a color that cannot be parsed, is caught and leaves the options null, so the current grid
     * layer stays.
     */
    public void setHeatMapGrid(String json) {
        HeatMapGridLayerOptions heatMapGridLayerOptions = null;

        try {
            JSONObject rootObject = new JSONObject(json);
            JSONArray dataList = rootObject.getJSONArray("input_grids");
            JSONArray colorList = rootObject.optJSONArray("color_list");
            if (colorList == null || colorList.length() == 0) {
                return;
            }

            if (dataList.length() == 0) {
                return;
            }

            int colorCount = colorList.length();
            int dataSize = dataList.length();
            List<String> colors = new ArrayList<>();
            for (int i = 0; i < colorCount; i++) {
                colors.add(colorList.optString(i));
            }

            // Defaults to 1 when the key is absent.
            int maxWeight = rootObject.optInt("max_weight", 1);

            List<ColorLatLng> colorLatLngList = new ArrayList<>();
            for (int i = 0; i < dataSize; i++) {
                JSONObject object = dataList.getJSONObject(i);
                JSONArray points = object.optJSONArray("point_list");
                // Grid cells without points are skipped and add no colored entry.
                if (points == null || points.length() == 0) {
                    continue;
                }

                int size = points.length();
                ArrayList<LatLng> latLngList = new ArrayList<>();
                for (int k = 0; k < size; k++) {
                    JSONObject pointObject = points.optJSONObject(k);
                    double lat = pointObject.optDouble("latitude");
                    double lon = pointObject.optDouble("longitude");

                    latLngList.add(new LatLng(lat, lon));
                }

                int weight = object.optInt("weight", 0);
                // map the weight onto one of the configured colors
                int position = (int) Math.ceil((double) weight / maxWeight * colors.size()) - 1;
                // Example with 4 colors and max_weight 100: weight 30 gives ceil(1.2) - 1 = 1, and
                // weight 100 gives 3. Weight 150 gives 5, clamped to 3, and weight 0 gives -1,
                // clamped to 0. With max_weight 0, a positive weight divides to infinity and lands
                // on the last color, and weight 0 gives NaN, which casts to 0 and ends on the
                // first color.
                if (position >= colors.size()) {
                    position = colors.size() - 1;
                }

                if (position <= 0) {
                    position = 0;
                }

                String color = colors.get(position);
                // Each color string goes through ColorUtils before Color.parseColor reads it.
                String argb = ColorUtils.convertArgbToRgba(color);
                colorLatLngList.add(new ColorLatLng(latLngList, Color.parseColor(argb)));
            }

            int minZoom = rootObject.optInt("min_zoom", -1);
            int maxZoom = rootObject.optInt("max_zoom", -1);
            int type = rootObject.optInt("type", 2);
            int zIndex = rootObject.optInt("zIndex", 1);
            boolean visible = rootObject.optBoolean("visible", true);

            heatMapGridLayerOptions = new HeatMapGridLayerOptions();
            heatMapGridLayerOptions.data(colorLatLngList);
            heatMapGridLayerOptions.visible(visible);
            // -1 means the key was absent, and the option is then not set.
            if (minZoom != -1) {
                heatMapGridLayerOptions.minZoom(minZoom);
            }
            if (maxZoom != -1) {
                heatMapGridLayerOptions.maxZoom(maxZoom);
            }
            heatMapGridLayerOptions.type(type);
            heatMapGridLayerOptions.visible(true);
            heatMapGridLayerOptions.zIndex(zIndex);
        } catch (Exception e) {
        }

        if (heatMapGridLayerOptions == null) {
            return;
        }

        if (heatMapGridLayer != null && heatMapGridLayer.isVisible()) {
            heatMapGridLayer.destroy();
        }

        // Replaces the field with the newly added layer.
        heatMapGridLayer = mapView.addHeatMapGridLayer(heatMapGridLayerOptions);
    }

    public void removeHeatMap() {
        if (heatMapLayer != null) {
            heatMapLayer.destroy();
            heatMapLayer = null;
        }
    }

    /**
     * weight_data and colors are required. If either is missing, or an entry is malformed, the
     * JSONException is caught, the options stay null and the current heat map is kept. Each
     * point's weight is its integer count, or 0 when absent.
     */
    public void setHeatMap(String json) {
        HeatMapLayerOptions heatMapLayerOptions = null;

        try {
            JSONObject rootObject;
            rootObject = new JSONObject(json);
            JSONArray dataArray = rootObject.getJSONArray("weight_data");
            List<WeightedLatLng> weightLatLngList = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);
                double lat = object.optDouble("latitude");
                double lon = object.optDouble("longitude");

                WeightedLatLng weightLatLng =
                        new WeightedLatLng(new LatLng(lat, lon), object.optInt("count"));
                weightLatLngList.add(weightLatLng);
            }

            // -1 means the key was absent, and the maximum is then not set.
            int maxIntensity = rootObject.optInt("max_intensity", -1);
            JSONArray colorObject = rootObject.getJSONArray("colors");
            int length = colorObject.length();
            int[] colors = new int[length];
            for (int i = 0; i < length; i++) {
                colors[i] = Color.parseColor(colorObject.getString(i));
            }

            JSONArray startPointObject = rootObject.optJSONArray("start_points");
            float[] startPoints = new float[length];
            // start_points are used only when there is exactly one per color. Otherwise the colors
            // are spread evenly starting at 0; with 4 colors that gives 0, 0.25, 0.5, 0.75.
            if (startPointObject != null && startPointObject.length() == length) {
                for (int i = 0; i < length; i++) {
                    startPoints[i] = (float) startPointObject.getDouble(i);
                }
            } else {
                for (int i = 0; i < length; i++) {
                    startPoints[i] = 1.f * i / length;
                }
            }

            // Defaults when keys are absent: size 200, gap 0, type 2, zIndex 1 and opacity 0.85.
            int size = rootObject.optInt("size", 200);
            int gap = rootObject.optInt("gap", 0);
            int minZoom = rootObject.optInt("min_zoom", -1);
            int maxZoom = rootObject.optInt("max_zoom", -1);
            int type = rootObject.optInt("type", 2);
            int zIndex = rootObject.optInt("zIndex", 1);
            float opacity = (float) rootObject.optDouble("opacity", 0.85);

            heatMapLayerOptions = new HeatMapLayerOptions();
            heatMapLayerOptions.weightedData(weightLatLngList);
            if (maxIntensity != -1) {
                heatMapLayerOptions.maxIntensity(maxIntensity);
            }
            heatMapLayerOptions.gradient(new Gradient(colors, startPoints));
            heatMapLayerOptions.size(size);
            heatMapLayerOptions.gap(gap);
            if (minZoom != -1) {
                heatMapLayerOptions.minZoom(minZoom);
            }
            if (maxZoom != -1) {
                heatMapLayerOptions.maxZoom(maxZoom);
            }
            heatMapLayerOptions.opacity(opacity);
            heatMapLayerOptions.type(type);
            heatMapLayerOptions.zIndex(zIndex);
        } catch (JSONException e) {
        }

        if (heatMapLayerOptions == null) {
            return;
        }

        if (heatMapLayer != null && heatMapLayer.isVisible()) {
            heatMapLayer.destroy();
        }
        heatMapLayer = mapView.addHeatMapLayer(heatMapLayerOptions);
    }

    /**
     * Takes latitude first, unlike animateCamera2. Returns without moving when both coordinates
     * are within 1e-6 degrees of the current target, so no camera events fire.
     */
    public void moveCamera(double lat, double lon) {
        double currentLat = mapView.getCameraPosition().target.latitude;
        double currentLon = mapView.getCameraPosition().target.longitude;
        if (Math.abs(currentLat - lat) < 1e-6 && Math.abs(currentLon - lon) < 1e-6) {
            return;
        }

        // Set before the move so that onCameraChange does not report it as a user pan.
        programmaticMove = true;
        LatLng latLng = new LatLng(lat, lon);
        mapView.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // wait briefly until the camera listener has consumed the move
        int count = 0;
        // Polls up to 20 times at 5 ms, about 100 ms in total, and stops early once the finish
        // listener or a touch clears the flag. An interrupt is swallowed and still counts as one
        // attempt.
        while (count < 20) {
            try {
                Thread.sleep(5);
                if (!programmaticMove) {
                    break;
                }
            } catch (InterruptedException e) {
            }
            count++;
        }

        // Cleared in every case. If the finish has not arrived within the wait, a later finish for
        // this move is handled as non-programmatic.
        programmaticMove = false;
    }

    /**
     * Takes longitude first. The flag stays set after this returns; the finish of the animation or
     * a touch clears it. No completion callback is passed to animateCamera.
     */
    public void animateCamera2(double lon, double lat) {
        programmaticMove = true;
        LatLng latLng = new LatLng(lat, lon);
        mapView.animateCamera(CameraUpdateFactory.newLatLng(latLng), null);
    }

    /**
     * Passes the given target to every point collection; the camera listeners reach it through
     * forwardLocation.
     */
    public final void updateCollections(LatLng latLng) {
        for (PointCollection collection : pointCollections.values()) {
            collection.updateLocation(latLng);
        }
    }
}
