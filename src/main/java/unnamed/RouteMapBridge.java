/*
 * Connects a page context (IAjxContext) to the native map. It parses route JSON and then either
 * draws polylines and markers on an AMap or hands start and end data to NewMapActivity so the
 * activity can request a route. It also switches the location overlay and pauses or clears the top
 * map. drawRoutes and drawRoutesOnMap both require the foreground activity to be a NewMapActivity
 * and pass the JSON to parseRouteJson, which picks the multi-route or single-route format by
 * versionCode. Routes drawn here go through drawTypedRoute or drawSingleRoute, after which a
 * CameraBoundsParams message is posted on the shared handler so BoundsHandler animates the camera
 * to the route bounds 200 ms later.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import com.valdevia.activity.NewMapActivity;
import com.valdevia.global.AMapAppGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteMapBridge implements RouteBridge {
    /**
     * Shared by every parseRouteJson call. Each request that draws routes here posts a what=1
     * message to it, and because BoundsHandler binds to the main looper, the camera animation runs
     * on the main thread whatever thread posted it.
     */
    public BoundsHandler handler = new BoundsHandler(this);

    /**
     * Returns the smallest LatLngBounds enclosing every point, or null for a null or empty list,
     * so bounds are never built from zero points. Example: (30.0, 120.0) and (31.0, 121.5) give
     * southwest (30.0, 120.0) and northeast (31.0, 121.5).
     */
    public LatLngBounds buildBounds(List<LatLng> path) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (path != null && path.size() != 0) {
            for (LatLng latLng : path) {
                builder.include(latLng);
            }

            return builder.build();
        } else {
            return null;
        }
    }

    @Override
    public String getActivityName() {
        // Fully qualified name of the class returned by getActivityClass, so the two methods
        // always name the same activity.
        return this.getActivityClass().getName();
    }

    @Override
    public void dismissTopMap() {
        // Acts only when the foreground activity is a NewMapActivity; any other top activity is
        // left untouched.
        Activity topActivity = AMapAppGlobal.getTopActivity();
        if (topActivity instanceof NewMapActivity) {
            NewMapActivity activity = (NewMapActivity)topActivity;
            activity.pauseMapView();
        }

    }

    @Override
    public void applyVisibility(String info) {
        // Nothing happens when MapModule has no AMap yet or the map activity is not a
        // NewMapActivity.
        if (MapModule.getInstance().getAMap() == null) {
            return;
        }
        Activity activity = AMapAppGlobal.getNewMapActivity();
        if (!(activity instanceof NewMapActivity)) {
            return;
        }
        NewMapActivity mapActivity = (NewMapActivity) activity;

        try {
            // Malformed JSON throws here before any overlay call, so the catch leaves the overlay
            // unchanged. The optInt defaults mean "{}" acts as visibility 1,
            // annotationViewVisibility 0 and pr 60.
            JSONObject json = new JSONObject(info);
            int visibility = json.optInt("visibility", 1);
            int annotationViewVisibility = json.optInt("annotationViewVisibility", 0);
            int pr = json.optInt("pr", 60);
            // The two flags are handled independently: visibility chooses between setting the
            // overlay mode with pr and resuming, and annotationViewVisibility chooses between
            // stopping and pausing. Only the exact value 1 selects the first call of each pair, so
            // "{}" calls setLocationOverlayMode(60) and then pauseLocationOverlay().
            if (visibility == 1) {
                mapActivity.setLocationOverlayMode(pr);
            } else {
                mapActivity.resumeLocationOverlay();
            }

            if (annotationViewVisibility == 1) {
                mapActivity.stopLocationOverlay();
            } else {
                mapActivity.pauseLocationOverlay();
            }
        } catch (JSONException e) {
        }

    }

    @Override
    public void refreshTopMap() {
        // The cut-off passed to clearRoutesBefore is the wall-clock time of this call, the same
        // clock the draw methods use for the now they hand to parseRouteJson.
        long now = System.currentTimeMillis();
        Activity topActivity = AMapAppGlobal.getTopActivity();
        if (topActivity instanceof NewMapActivity) {
            NewMapActivity activity = (NewMapActivity)topActivity;
            activity.clearRoutesBefore(now);
        }
    }

    @Override
    public boolean shouldHandleUri(Uri uri, Activity centerActivity) {
        // Accepts every uri for every activity; neither argument is inspected.
        return true;
    }

    @Override
    public void drawRoutes(String json, IAjxContext context) {
        // now is captured before parsing and travels into any RouteDisplayInfo that gets built. If
        // another activity is on top, the JSON is dropped without being parsed.
        long now = System.currentTimeMillis();
        Activity topActivity = AMapAppGlobal.getTopActivity();
        if (topActivity instanceof NewMapActivity) {
            NewMapActivity activity = (NewMapActivity)topActivity;
            this.parseRouteJson(activity, now, json, context, activity.getMapHolder().getAMap(), null); // the main map
        }
    }

    @Override
    public void drawRoutesOnMap(String s, IAjxContext ajxContext, AMap map, MapCallback ajxCallback) {
        // Same flow as drawRoutes, but it draws on the caller's map and passes ajxCallback on to
        // the camera parameters. The top activity must still be a NewMapActivity, because
        // requestRoute is called on it for routes that are not drawn here.
        long now = System.currentTimeMillis();
        Activity topActivity = AMapAppGlobal.getTopActivity();
        if (topActivity instanceof NewMapActivity) {
            NewMapActivity activity = (NewMapActivity)topActivity;
            this.parseRouteJson(activity, now, s, ajxContext, map, ajxCallback);
        }
    }

    @Override
    public PageView getPageFactory() {
        // Delegates to MapApiFacade's default callback; no state of this bridge is involved.
        return MapApiFacade.getDefaultCallback();
    }

    @Override
    public Class<?> getActivityClass() {
        return NewMapActivity.class;
    }

    /**
     * Draws one route with the fixed "no" texture at z-index 2, then start and end markers at
     * z-index 10 and via markers at z-index 11, so via markers always sit above the end points and
     * the line. start must not be null; a null end draws no end marker.
     */
    public final void drawSingleRoute(IAjxContext context, AMap aMap, StartMarkerData start, MarkerInfo end, JSONArray viaList, List<LatLng> latLngs, int width) throws JSONException {
        // The width arrives in dp (routeWidth, default 30 in parseRouteJson) and is converted to
        // pixels through the current activity context. The points are joined in list order with
        // round caps.
        aMap.addPolyline((new PolylineOptions()).zIndex(2.0F).width(RouteUtils.dpToPx(ActivityProvider.getContext(), width)).lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_no)).addAll(latLngs));
        // Both bubble views are inflated with no parent before it is known whether a title needs
        // them; fromView later renders the used ones into bitmaps.
        View startMarkerView = LayoutInflater.from(context.getNativeContext()).inflate(R.layout.marker_bubble_point, null);
        View endMarkerView = LayoutInflater.from(context.getNativeContext()).inflate(R.layout.marker_bubble_point, null);
        MarkerOptions startMarkerOption;
        // A non-empty title selects the bubble layout with icon and text; otherwise the marker is
        // start.icon alone. A titled marker with a null icon keeps the layout's own image.
        if (!TextUtils.isEmpty(start.title)) {
            ImageView icon = startMarkerView.findViewById(R.id.marker_icon);
            TextView text = startMarkerView.findViewById(R.id.bubble_text);
            if (start.icon != null) {
                icon.setImageBitmap(start.icon);
            }

            text.setText(start.title);
            startMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(startMarkerView)).position(start.position).zIndex(10.0F).draggable(true);
        } else {
            startMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(start.icon)).position(start.position).zIndex(10.0F).draggable(true);
        }

        MarkerOptions endMarkerOption;
        // A null end leaves endMarkerOption null, and only the start marker is added below.
        if (end == null) {
            endMarkerOption = null;
        } else if (!TextUtils.isEmpty(end.title)) {
            ImageView endIcon = endMarkerView.findViewById(R.id.marker_icon);
            TextView endText = endMarkerView.findViewById(R.id.bubble_text);
            if (end.icon != null) {
                endIcon.setImageBitmap(end.icon);
            }

            endText.setText(end.title);
            endMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(endMarkerView)).position(end.position).zIndex(10.0F).draggable(true);
        } else {
            endMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(end.icon)).position(end.position).zIndex(10.0F).draggable(true);
        }

        aMap.addMarker(startMarkerOption);
        if (endMarkerOption != null) {
            aMap.addMarker(endMarkerOption);
        }
        // Each via entry is a JSON object with icon, bubbleText, markerType, bubbleColor, lon and
        // lat; missing string keys read as empty strings.
        if (viaList != null && viaList.length() > 0) {
            for(int i = 0; i < viaList.length(); ++i) {
                JSONObject viaJsonContent = viaList.getJSONObject(i);
                String viaIcon = viaJsonContent.optString("icon");
                String bubbleText = viaJsonContent.optString("bubbleText");
                String markerType = viaJsonContent.optString("markerType", "");
                String bubbleColor = viaJsonContent.optString("bubbleColor", "");
                double lon = viaJsonContent.optDouble("lon");
                double lat = viaJsonContent.optDouble("lat");
                // An entry is drawn only when it has an icon and neither coordinate is exactly
                // 0.0. Otherwise a warning is logged and the loop moves on, so one unusable entry
                // does not stop the rest.
                if (!TextUtils.isEmpty(viaIcon) && lon != 0.0D && lat != 0.0D) {
                    MarkerOptions viaMarkerOption;
                    if (!TextUtils.isEmpty(bubbleText)) {
                        Object markerView;
                        // markerType "1" picks the centered bubble layout; any other value,
                        // including empty, uses the standard bubble.
                        if (!TextUtils.isEmpty(markerType) && TextUtils.equals("1", markerType)) {
                            markerView = LayoutInflater.from(context.getNativeContext()).inflate(R.layout.marker_bubble_point_center, null);
                        } else {
                            markerView = LayoutInflater.from(context.getNativeContext()).inflate(R.layout.marker_bubble_point, null);
                        }

                        ImageView viaMarkerIcon = ((View)markerView).findViewById(R.id.marker_icon);
                        TextView viaMarkerTitle = ((View)markerView).findViewById(R.id.bubble_text);
                        // The icon is loaded through BitmapLoader with the page context and set
                        // into the bubble before fromView renders it, so the rendered marker
                        // includes it.
                        Bitmap viaBitmap = BitmapLoader.load(context, viaIcon);
                        viaMarkerIcon.setImageBitmap(viaBitmap);
                        viaMarkerTitle.setText(bubbleText);
                        if (!TextUtils.isEmpty(bubbleColor)) {
                            // Color.parseColor throws IllegalArgumentException on an unparsable
                            // color; the default text color is then kept.
                            try {
                                viaMarkerTitle.setTextColor(Color.parseColor(bubbleColor));
                            } catch (IllegalArgumentException e) {
                            }
                        }

                        // LatLng takes latitude first, while the entry's keys were read lon then
                        // lat.
                        viaMarkerOption = (new MarkerOptions()).icon(BitmapDescriptorFactory.fromView((View)markerView)).position(new LatLng(lat, lon)).zIndex(11.0F).draggable(true);
                    } else {
                        // Without bubble text, the loaded bitmap alone is the marker.
                        Bitmap viaBitmap = BitmapLoader.load(context, viaIcon);
                        viaMarkerOption = (new MarkerOptions()).icon(BitmapDescriptorFactory.fromBitmap(viaBitmap)).position(new LatLng(lat, lon)).zIndex(11.0F).draggable(true);
                    }

                    aMap.addMarker(viaMarkerOption);
                } else {
                    Logger4.getLogger().warn("途径点扎标数据icon为空或者经度，纬度为0", null);
                }
            }
        }
    }

    /**
     * Draws markers the same way drawSingleRoute does; only the polyline texture differs. The
     * texture depends on pathType: "1" green, "2" the no texture, "3" grey, and anything else
     * green, including the empty string optString gives for a missing key.
     */
    public final void drawTypedRoute(IAjxContext context, AMap aMap, StartMarkerData start, MarkerInfo end, JSONArray viaList, List<LatLng> latLngs, String pathType, int width) throws JSONException {
        switch (pathType) {
            case "1":
                aMap.addPolyline((new PolylineOptions()).zIndex(2.0F).width(RouteUtils.dpToPx(ActivityProvider.getContext(), width)).lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green)).addAll(latLngs));
                break;
            case "2":
                aMap.addPolyline((new PolylineOptions()).zIndex(2.0F).width(RouteUtils.dpToPx(ActivityProvider.getContext(), width)).lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_no)).addAll(latLngs));
                break;
            case "3":
                aMap.addPolyline((new PolylineOptions()).zIndex(2.0F).width(RouteUtils.dpToPx(ActivityProvider.getContext(), width)).lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_grey)).addAll(latLngs));
                break;
            default:
                aMap.addPolyline((new PolylineOptions()).zIndex(2.0F).width(RouteUtils.dpToPx(ActivityProvider.getContext(), width)).lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green)).addAll(latLngs));

        }

        // From here the body repeats drawSingleRoute step for step, so a change to marker layout
        // or layering must be made in both methods to keep the two route formats consistent.
        View startMarkerView = LayoutInflater.from(context.getNativeContext()).inflate(R.layout.marker_bubble_point, null);
        View endMarkerView = LayoutInflater.from(context.getNativeContext()).inflate(R.layout.marker_bubble_point, null);
        MarkerOptions startMarkerOption;
        if (!TextUtils.isEmpty(start.title)) {
            ImageView icon = startMarkerView.findViewById(R.id.marker_icon);
            TextView text = startMarkerView.findViewById(R.id.bubble_text);
            if (start.icon != null) {
                icon.setImageBitmap(start.icon);
            }

            text.setText(start.title);
            startMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(startMarkerView)).position(start.position).zIndex(10.0F).draggable(true);
        } else {
            startMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(start.icon)).position(start.position).zIndex(10.0F).draggable(true);
        }

        MarkerOptions endMarkerOption;
        if (end == null) {
            endMarkerOption = null;
        } else if (!TextUtils.isEmpty(end.title)) {
            ImageView endIcon = endMarkerView.findViewById(R.id.marker_icon);
            TextView endText = endMarkerView.findViewById(R.id.bubble_text);
            if (end.icon != null) {
                endIcon.setImageBitmap(end.icon);
            }

            endText.setText(end.title);
            endMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(endMarkerView)).position(end.position).zIndex(10.0F).draggable(true);
        } else {
            endMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(end.icon)).position(end.position).zIndex(10.0F).draggable(true);
        }

        aMap.addMarker(startMarkerOption);
        if (endMarkerOption != null) {
            aMap.addMarker(endMarkerOption);
        }
        // Via entries are checked and drawn exactly as in drawSingleRoute; in the multi-route
        // format they come from the matching index of viaPosList.
        if (viaList != null && viaList.length() > 0) {
            for(int i = 0; i < viaList.length(); ++i) {
                JSONObject viaJsonContent = viaList.getJSONObject(i);
                String viaIcon = viaJsonContent.optString("icon");
                String bubbleText = viaJsonContent.optString("bubbleText");
                String markerType = viaJsonContent.optString("markerType", "");
                String bubbleColor = viaJsonContent.optString("bubbleColor", "");
                double lon = viaJsonContent.optDouble("lon");
                double lat = viaJsonContent.optDouble("lat");
                if (!TextUtils.isEmpty(viaIcon) && lon != 0.0D && lat != 0.0D) {
                    MarkerOptions viaMarkerOption;
                    if (!TextUtils.isEmpty(bubbleText)) {
                        Object markerView;
                        if (!TextUtils.isEmpty(markerType) && TextUtils.equals("1", markerType)) {
                            markerView = LayoutInflater.from(context.getNativeContext()).inflate(R.layout.marker_bubble_point_center, null);
                        } else {
                            markerView = LayoutInflater.from(context.getNativeContext()).inflate(R.layout.marker_bubble_point, null);
                        }

                        ImageView viaMarkerIcon = ((View)markerView).findViewById(R.id.marker_icon);
                        TextView viaMarkerTitle = ((View)markerView).findViewById(R.id.bubble_text);
                        Bitmap viaBitmap = BitmapLoader.load(context, viaIcon);
                        viaMarkerIcon.setImageBitmap(viaBitmap);
                        viaMarkerTitle.setText(bubbleText);
                        if (!TextUtils.isEmpty(bubbleColor)) {
                            try {
                                viaMarkerTitle.setTextColor(Color.parseColor(bubbleColor));
                            } catch (IllegalArgumentException e) {
                            }
                        }

                        viaMarkerOption = (new MarkerOptions()).icon(BitmapDescriptorFactory.fromView((View)markerView)).position(new LatLng(lat, lon)).zIndex(11.0F).draggable(true);
                    } else {
                        Bitmap viaBitmap = BitmapLoader.load(context, viaIcon);
                        viaMarkerOption = (new MarkerOptions()).icon(BitmapDescriptorFactory.fromBitmap(viaBitmap)).position(new LatLng(lat, lon)).zIndex(11.0F).draggable(true);
                    }

                    aMap.addMarker(viaMarkerOption);
                } else {
                    Logger4.getLogger().warn("途径点扎标数据icon为空或者经度，纬度为0", null);
                }
            }
        }
    }

    /**
     * Parses one route request and either draws it on aMap or asks activity to compute it. An
     * empty info string returns at once. A JSONException anywhere stops parsing silently and
     * leaves whatever was already drawn. now is stored in each RouteDisplayInfo, and mapCallback
     * only reaches CameraBoundsParams.
     */
    public final void parseRouteJson(NewMapActivity activity, long now, String info, IAjxContext context, AMap aMap, MapCallback mapCallback) {
        try {
            if (TextUtils.isEmpty(info)) {
                return;
            }

            JSONObject json = new JSONObject(info);
            String isNeedLine;

            String versionCode = json.optString("versionCode");
            // routeWidth is in dp, defaults to 30, and applies to every route drawn from this
            // request.
            int width = json.optInt("routeWidth", 30);
            JSONArray arrayViaPos;
            JSONArray arrayRoutePath;
            List<LatLng> allRoutePath;
            // versionCode "1": several routes given as parallel lists
            if (!TextUtils.isEmpty(versionCode) && "1".equals(versionCode)) {
                // The lists are read by the same index: route i uses pickUpPosList[i],
                // endPosList[i], routePathList[i] and viaPosList[i]. The loop runs over
                // routePathList, so a shorter start or end list gives null entries for the extra
                // routes.
                JSONArray arrayStartPos = json.optJSONArray("pickUpPosList");
                JSONArray arrayEndPos = json.optJSONArray("endPosList");
                arrayRoutePath = json.optJSONArray("routePathList");
                arrayViaPos = json.optJSONArray("viaPosList");
                int left = json.optInt("marginLeft");
                int top = json.optInt("marginTop");
                int right = json.optInt("marginRight");
                int bottom = json.optInt("marginBottom");
                // Margins are in standard units, and top and bottom get 100 extra units before
                // conversion. For example, marginTop 20 and marginBottom 0 convert 120 and 100,
                // while left and right convert as given. The resulting pixels become camera
                // padding or RouteDisplayInfo margins.
                int pl = DimensionUtils.standardUnitToPixel(left);
                int pt = DimensionUtils.standardUnitToPixel(top + 100);
                int pr = DimensionUtils.standardUnitToPixel(right);
                int pb = DimensionUtils.standardUnitToPixel(bottom + 100);
                // Collects the points of every route, including routes later skipped for lacking a
                // start, so the camera fit covers all of routePathList.
                List<LatLng> allRoutePath1 = new ArrayList<>();

                for(int i = 0; i < arrayRoutePath.length(); ++i) {
                    JSONObject routeObj = (JSONObject)arrayRoutePath.opt(i);
                    JSONArray multiRoutePath = routeObj.optJSONArray("routePath");

                    for(int j = 0; j < multiRoutePath.length(); ++j) {
                        JSONObject point = (JSONObject)multiRoutePath.get(j);
                        double lat = point.optDouble("lat");
                        double lon = point.optDouble("lon");
                        LatLng latLng = new LatLng(lat, lon);
                        allRoutePath1.add(latLng);
                    }
                }

                isNeedLine = json.optString("isNeedLine");
                int type = json.optInt("type");
                StartMarkerData startData;
                if (arrayRoutePath.length() > 0) {
                    // Each route is handled on its own, so a route without a usable start is
                    // skipped without affecting the others.
                    for(int ix = 0; ix < arrayRoutePath.length(); ++ix) {
                        JSONObject startJsonContent = arrayStartPos.optJSONObject(ix);
                        LatLng startLatLng = null;
                        Bitmap startIcon = null;
                        if (startJsonContent != null) {
                            double startLon = startJsonContent.optDouble("lon");
                            double startLat = startJsonContent.optDouble("lat");
                            String startIconUrl = startJsonContent.optString("icon");
                            // Both coordinates must be strictly positive. Zero, negative or
                            // missing values (optDouble gives NaN, which fails the test) leave
                            // startLatLng null, and the route is then skipped. Example: lon 116.4,
                            // lat 39.9 gives LatLng(39.9, 116.4).
                            if (startLon > 0.0D && startLat > 0.0D) {
                                startLatLng = new LatLng(startLat, startLon);
                            }

                            if (!TextUtils.isEmpty(startIconUrl)) {
                                startIcon = BitmapLoader.load(context, startIconUrl);
                            }

                            // bubbleText stays empty unless present and non-empty. An empty title
                            // makes the draw methods use the bare icon instead of the bubble
                            // layout.
                            String startBubbleText = "";
                            if (!TextUtils.isEmpty(startJsonContent.optString("bubbleText"))) {
                                startBubbleText = startJsonContent.optString("bubbleText");
                            }

                            startData = new StartMarkerData(startLatLng, startIcon, startBubbleText);
                        } else {
                            startData = null;
                        }

                        // The end follows the same rules as the start; endData is null only when
                        // endPosList has no object at this index.
                        JSONObject endJsonContent = arrayEndPos.optJSONObject(ix);
                        LatLng endLatLng = null;
                        Bitmap endIcon = null;
                        MarkerInfo endData;
                        if (endJsonContent != null) {
                            double endLon = endJsonContent.optDouble("lon");
                            double endLat = endJsonContent.optDouble("lat");
                            String endIconUrl = endJsonContent.optString("icon");
                            if (endLat > 0.0D && endLon > 0.0D) {
                                endLatLng = new LatLng(endLat, endLon);
                            }

                            if (!TextUtils.isEmpty(endIconUrl)) {
                                endIcon = BitmapLoader.load(context, endIconUrl);
                            }

                            String endBubbleText = "";
                            if (!TextUtils.isEmpty(endJsonContent.optString("bubbleText"))) {
                                endBubbleText = endJsonContent.optString("bubbleText");
                            }

                            endData = new MarkerInfo(endLatLng, endIcon, endBubbleText);
                        } else {
                            endData = null;
                        }

                        JSONArray routePath;
                        // The route's own points are read again for drawing, separately from the
                        // combined list used for bounds; pathType is empty when missing.
                        routePath = ((JSONObject)arrayRoutePath.opt(ix)).optJSONArray("routePath");
                        String pathType = ((JSONObject)arrayRoutePath.opt(ix)).optString("pathType");
                        // viaPosList is optional; when it is absent, no route in this request gets
                        // via markers.
                        JSONArray viaList = arrayViaPos != null ? arrayViaPos.optJSONArray(ix) : null;
                        // A route proceeds when it has a start and either an end or a non-null
                        // map, so with a map a start alone is enough.
                        if (startLatLng != null && endLatLng != null || aMap != null && startLatLng != null) {
                            // type 1 with points means the caller supplied the geometry, so it is
                            // drawn here. Otherwise the activity computes the route from the end
                            // points, with no waypoints or free markers in this format.
                            if (type == 1 && routePath != null && routePath.length() > 0) {
                                List<LatLng> routeLatLngs = new ArrayList<>();

                                for(int j = 0; j < routePath.length(); ++j) {
                                    JSONObject point = (JSONObject)routePath.get(j);
                                    double lat = point.optDouble("lat");
                                    double lon = point.optDouble("lon");
                                    LatLng latLng = new LatLng(lat, lon);
                                    routeLatLngs.add(latLng);
                                }

                                this.drawTypedRoute(context, aMap, startData, endData, viaList, routeLatLngs, pathType, width);
                            } else {
                                boolean isTrueNav = false;
                                // isTrueNav is true only when debug settings are enabled,
                                // isNeedLine is exactly "1" and an end point exists.
                                if (DebugSettings.isEnabled() && "1".contentEquals(isNeedLine) && endLatLng != null) {
                                    isTrueNav = true;
                                }

                                RouteDisplayInfo routeDisplayInfo = new RouteDisplayInfo(isTrueNav, now, startLatLng, endLatLng, startIcon, endIcon, pl, pt, pr, pb, null, null);
                                // Each requested route gets its own new, empty waypoint list, so
                                // the activity receives one request per route.
                                activity.requestRoute(routeDisplayInfo, aMap, new ArrayList<>());
                            }
                        }
                    }

                    // One camera fit per request, over every route's points, sent as a what=1
                    // message 200 ms later; requests whose type is not 1 post nothing here.
                    if (type == 1) {
                        LatLngBounds bounds = this.buildBounds(allRoutePath1);
                        RouteMapBridge.CameraBoundsParams param = new RouteMapBridge.CameraBoundsParams(bounds, pl, pr, pt, pb, aMap, mapCallback);
                        Message message = this.handler.obtainMessage();
                        message.what = 1;
                        message.obj = param;
                        this.handler.sendMessageDelayed(message, 200L);
                    }
                }
            } else {
                // Single-route format: pickUpPos, endPos, routePath, viaPos, routeWayPos and
                // freeMarkers sit at the top level of the same JSON that was already parsed into
                // json.
                JSONObject routeJson = new JSONObject(info);
                JSONObject startJson = routeJson.optJSONObject("pickUpPos");
                LatLng startLatLng = null;
                Bitmap startIcon = null;
                StartMarkerData startData;
                if (startJson != null) {
                    double lon = startJson.optDouble("lon");
                    double lat = startJson.optDouble("lat");
                    String startIconUrl = startJson.optString("icon");
                    if (lon > 0.0D && lat > 0.0D) {
                        startLatLng = new LatLng(lat, lon);
                    }

                    if (!TextUtils.isEmpty(startIconUrl)) {
                        startIcon = BitmapLoader.load(context, startIconUrl);
                    }

                    String startBubleText = "";
                    if (!TextUtils.isEmpty(startJson.optString("bubbleText"))) {
                        startBubleText = startJson.optString("bubbleText");
                    }

                    startData = new StartMarkerData(startLatLng, startIcon, startBubleText);
                } else {
                    startData = null;
                }

                // The destination follows the start's rules: both coordinates must be strictly
                // positive or destLatLng stays null, while any endPos object still yields endData.
                JSONObject destJson = routeJson.optJSONObject("endPos");
                LatLng destLatLng = null;
                Bitmap destIcon = null;
                MarkerInfo endData;
                if (destJson != null) {
                    double lon = destJson.optDouble("lon");
                    double lat = destJson.optDouble("lat");
                    String destIconUrl = destJson.optString("icon");
                    if (lat > 0.0D && lon > 0.0D) {
                        destLatLng = new LatLng(lat, lon);
                    }

                    if (!TextUtils.isEmpty(destIconUrl)) {
                        destIcon = BitmapLoader.load(context, destIconUrl);
                    }

                    String endBubleText = "";
                    if (!TextUtils.isEmpty(destJson.optString("bubbleText"))) {
                        endBubleText = destJson.optString("bubbleText");
                    }

                    endData = new MarkerInfo(destLatLng, destIcon, endBubleText);
                } else {
                    endData = null;
                }

                int marginLeft = routeJson.optInt("marginLeft");
                int marginTop = routeJson.optInt("marginTop");
                int marginRight = routeJson.optInt("marginRight");
                int marginBottom = routeJson.optInt("marginBottom");
                isNeedLine = routeJson.optString("isNeedLine");
                int strategy = routeJson.optInt("type");
                arrayRoutePath = routeJson.optJSONArray("routePath");
                arrayViaPos = routeJson.optJSONArray("viaPos");
                JSONArray waypoints = routeJson.optJSONArray("routeWayPos");
                List<RoutePoint> wayPointDatas = new ArrayList<>();
                List<LatLonPoint> wayPointList = new ArrayList<>();
                // Waypoints are read as strings with default "0". Every object goes into
                // wayPointDatas with the page id, but only those whose parsed coordinates are both
                // positive go into wayPointList as LatLonPoint(lat, lon); a waypoint with lon "0"
                // is kept for display data but left out of the routing list.
                if (waypoints != null && waypoints.length() > 0) {
                    for(int i = 0; i < waypoints.length(); ++i) {
                        JSONObject wayPoint = waypoints.getJSONObject(i);
                        if (wayPoint != null) {
                            String lonStr = wayPoint.optString("lon", "0");
                            String latStr = wayPoint.optString("lat", "0");
                            String iconStr = wayPoint.optString("icon", "");
                            RoutePoint data = new RoutePoint(lonStr, latStr, iconStr, context.getId());
                            wayPointDatas.add(data);
                            double lon = Double.parseDouble(data.lon);
                            double lat = Double.parseDouble(data.lat);
                            if (lon > 0.0D && lat > 0.0D) {
                                wayPointList.add(new LatLonPoint(lat, lon));
                            }
                        }
                    }
                }

                // Stays an empty list when FreeMarkerSet.fromJson returns null, so
                // RouteDisplayInfo gets an empty list rather than null in that case.
                List freeMarkerDatas = new ArrayList<>();
                FreeMarkerSet markerSet = FreeMarkerSet.fromJson(routeJson.optJSONArray("freeMarkers"), context.getId());
                if (markerSet != null) {
                    freeMarkerDatas = markerSet.markers;
                }

                int pl = DimensionUtils.standardUnitToPixel(marginLeft);
                int pt = DimensionUtils.standardUnitToPixel(marginTop + 100);
                int pr = DimensionUtils.standardUnitToPixel(marginRight);
                int pb = DimensionUtils.standardUnitToPixel(marginBottom + 100);
                // Same acceptance rule as the multi-route branch, checked after all parsing: with
                // no start, or with a start but neither an end nor a map, nothing is drawn or
                // requested.
                if ((startLatLng == null || destLatLng == null) && (aMap == null || startLatLng == null)) {
                    return;
                }

                // strategy 1 with points draws the route here and fits the camera to this route
                // alone; the via list is the top-level viaPos array.
                if (strategy == 1 && arrayRoutePath != null && arrayRoutePath.length() > 0) {
                    allRoutePath = new ArrayList<>();

                    for(int j = 0; j < arrayRoutePath.length(); ++j) {
                        JSONObject point = (JSONObject)arrayRoutePath.get(j);
                        double lat = point.optDouble("lat");
                        double lon = point.optDouble("lon");
                        LatLng latLng = new LatLng(lat, lon);
                        allRoutePath.add(latLng);
                    }

                    this.drawSingleRoute(context, aMap, startData, endData, arrayViaPos, allRoutePath, width);
                    LatLngBounds bounds = this.buildBounds(allRoutePath);
                    RouteMapBridge.CameraBoundsParams param = new RouteMapBridge.CameraBoundsParams(bounds, pl, pr, pt, pb, aMap, mapCallback);
                    Message message = this.handler.obtainMessage();
                    message.what = 1;
                    message.obj = param;
                    this.handler.sendMessageDelayed(message, 200L);
                } else {
                    // Otherwise the activity computes the route, this time with the parsed
                    // waypoints for routing and the waypoint and free-marker data for display.
                    boolean isTrueNav = false;
                    if (DebugSettings.isEnabled() && "1".contentEquals(isNeedLine) && destLatLng != null) {
                        isTrueNav = true;
                    }

                    RouteDisplayInfo routeDisplayInfo = new RouteDisplayInfo(isTrueNav, now, startLatLng, destLatLng, startIcon, destIcon, pl, pt, pr, pb, wayPointDatas, freeMarkerDatas);
                    activity.requestRoute(routeDisplayInfo, aMap, wayPointList);
                }
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Runs the delayed camera fits on the main thread (the bridge is made by a background startup
     * task). The weak reference it builds is not stored.
     */
    public static class BoundsHandler extends Handler {
        public BoundsHandler(RouteMapBridge bridge) {
            super(android.os.Looper.getMainLooper());
            new WeakReference<>(bridge);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Every message is treated as a camera fit: obj must be a CameraBoundsParams, which is
            // what parseRouteJson sends with what=1.
            RouteMapBridge.CameraBoundsParams params = (RouteMapBridge.CameraBoundsParams)msg.obj;
            // Padding is passed in the order left, right, top, bottom that newLatLngBoundsRect
            // takes, and each value comes from the field of the same name.
            params.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(params.bounds, params.left, params.right, params.top, params.bottom), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Carries one camera fit from parseRouteJson to BoundsHandler: the bounds, the pixel padding
     * derived from the JSON margins, and the map to move.
     */
    public class CameraBoundsParams {
        public LatLngBounds bounds;
        public int left;
        public int right;
        public int top;
        public int bottom;
        public AMap map;

        /**
         * The argument order is bounds, left, right, top, bottom, map, and parseRouteJson passes
         * pl, pr, pt, pb in that order.
         */
        public CameraBoundsParams(LatLngBounds bounds, int left, int right, int top, int bottom, AMap map, MapCallback callback) {
            this.bounds = bounds;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            this.map = map;
        }
    }
}
