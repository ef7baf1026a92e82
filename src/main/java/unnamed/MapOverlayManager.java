/*
 * Keeps AMap markers and heat-map tile overlays in step with JSON strings, indexing each one by an
 * integer overlay id in concurrent maps. update() records the calling context and dispatches by
 * action: 1 adds markers, 2 restyles existing ones, and 3 removes listed markers or clears them
 * all. Marker taps go through selectMarker, which notifies registered callbacks, restores earlier
 * selected icons and gives the tapped marker its selected icon. Camera changes show or hide each
 * heat map by its stored zoom range.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapOverlayManager {
    public static volatile MapOverlayManager instance;

    /** 底图覆层ID -> Markeroptions */
    public final Map<Integer, MarkerOptions> markerOptions = new ConcurrentHashMap<>();

    /** 底图覆层ID -> Marker */
    public final Map<Integer, Marker> markers = new ConcurrentHashMap<>();

    /** 热力图覆层ID -> TileOverlay */
    public final Map<Integer, TileOverlay> heatmapOverlays = new ConcurrentHashMap<>();

    /** 底图覆层ID -> markerOptions.snippet */
    public final Map<Integer, String> selectedSnippets = new ConcurrentHashMap<>();

    /** 热力图覆层ID -> float[]{minLevel, maxLevel} */
    public final Map<Integer, float[]> zoomRanges = new ConcurrentHashMap<>();

    /** 底图覆层ID -> markerOptions.snippet */
    public final Map<Integer, String> snippetsById = new ConcurrentHashMap<>();

    /** 当前选中的 ID */
    public int selectedId = 0;

    /** 保存底图/热力图的上次更新 contextId */
    public long contextId;

    /**
     * Double-checked locking; the volatile field makes a fully constructed instance visible to
     * threads that skip the lock.
     */
    public static MapOverlayManager getInstance() {
        if (instance == null) {
            synchronized (MapOverlayManager.class) {
                if (instance == null) {
                    instance = new MapOverlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Listener registration needs MapModule's AMap, so the map must be available when
     * getInstance() first runs.
     */
    public MapOverlayManager() {
        // 注册监听器
        registerListeners();
    }

    /**
     * Example traces: action 3 with empty args clears every marker but keeps the heat maps; action
     * 3 with args removes the listed ids and adds nothing; action 1 or 2 with empty args returns
     * early; any other action only records contextId. Recording contextId first lets later icon
     * loads in setMarkerSelected and updateMarkerIcon use this context.
     */
    public void update(long contextId, String args, int action) {
        this.contextId = contextId;

        // 清理所有覆盖物(保留热力图)
        if (action == 3) {
            if (TextUtils.isEmpty(args)) {
                clearAll();
            } else {
                removeMarkers(args);
            }
        } else if (TextUtils.isEmpty(args)) {
            return; // 没有添加参数
        }

        if (action == 1 || action == 2) {
            // 添加/替换 marker
            addMarkers(action, args, contextId);
        }
    }

    /**
     * 删除热力图
     */
    public void removeHeatmaps(int[] ids) {
        // Passing null removes every heat map and every zoom range; an empty array, or having no
        // heat maps at all, does nothing.
        if (heatmapOverlays.size() < 1) {
            return;
        }

        // Removing entries while iterating the key set is allowed, because ConcurrentHashMap
        // iterators never throw ConcurrentModificationException.
        if (ids == null) {
            // 删除所有
            for (int id : heatmapOverlays.keySet()) {
                removeHeatmap(id);
            }
            zoomRanges.clear();
        } else if (ids.length > 0) {
            // 删除指定 id 的热力图
            for (int id : ids) {
                removeHeatmap(id);
                zoomRanges.remove(id);
            }
        }
    }

    /**
     * 删除指定 id 热力图
     *
     * @param id heat map ID
     */
    public final void removeHeatmap(int id) {
        // Takes the overlay off the map as well as out of the index; unknown ids are ignored.
        TileOverlay tileOverlay = heatmapOverlays.remove(id);
        if (tileOverlay != null) {
            tileOverlay.remove();
        }
    }

    //region == Marker ==

    public final void addMarker2(MarkerBatch ajxMarkers, int type, String snippet, long id) {
        // Type 1 builds fresh options and adds a new marker, destroying any marker already stored
        // under the same id. Type 2 restyles the stored options and marker, and returns if no
        // options are stored for the id. In both cases the raw snippet is indexed in snippetsById
        // first, so updateSelectedState can find it later.
        MarkerData data = MarkerData.parse(snippet);
        if (data == null) {
            return;
        }

        snippetsById.put(data.id, snippet);

        MarkerOptions options = new MarkerOptions();
        Marker marker = null;
        if (type == 2) {
            options = markerOptions.get(data.id);
            marker = markers.get(data.id);
        }

        if (options == null) {
            return;
        }

        if (!TextUtils.isEmpty(data.icon)) {
            Bitmap bitmap = loadBitmap(id, data.icon);
            if (bitmap != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        }

        LatLng position;
        // An animated batch places the marker 0.005 degrees of latitude north of its target and
        // slides it back over 300 ms; for example, latitude 39.900 starts at 39.905.
        if (ajxMarkers.animated) {
            position = new LatLng(data.latitude + 0.005, data.longitude);
        } else {
            position = new LatLng(data.latitude, data.longitude);
        }
        options.anchor(data.anchorU, data.anchorV);
        options.position(position);
        options.snippet(data.snippet);
        options.zIndex(data.zIndex);

        if (type == 1) {
            if (markers.containsKey(data.id)) {
                // The destroyed marker's options are dropped, and the new options are stored right
                // after.
                Marker busMarker = markers.remove(data.id);
                if (busMarker != null) {
                    busMarker.destroy();
                    markerOptions.remove(data.id); // 清理  options 数据
                }
            }
            marker = MapModule.getInstance().getAMap().addMarker(options);
            markerOptions.put(data.id, options);
            markers.put(data.id, marker);
        } else if (marker != null) {
            // For type 2, the options object held in markerOptions is changed in place and
            // reapplied to the existing marker.
            marker.setMarkerOptions(options);
        }

        if (ajxMarkers.animated && marker != null) {
            // Add translate animation to the real position
            Animation animation = new TranslateAnimation(new LatLng(data.latitude, data.longitude));
            animation.setDuration(300);
            animation.setInterpolator(new LinearInterpolator());
            marker.setAnimation(animation);
            marker.startAnimation();
        }
    }

    /**
     * 添加 Marker
     */
    public final void addMarkers(int action, String data, long contextId) {
        // Every snippet in the batch goes through addMarker2 with the batch's action. A positive
        // zoom then moves the camera; zero or less leaves it where it is.
        MarkerBatch markers = MarkerBatch.parse(data);
        if (markers == null || markers.marks == null || markers.marks.size() < 1) {
            return;
        }

        // 遍历添加
        for (String snippet : markers.marks) {
            addMarker2(markers, action, snippet, contextId);
        }

        // 移动地图
        int zoom = markers.zoom;
        if (zoom > 0) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
            MapModule.getInstance().getAMap().moveCamera(cameraUpdate);
        }
    }

    /**
     * 删除 Marker
     */
    public final void removeMarkers(String snippet) {
        // Expects an object whose marks array holds objects with an id. Entries that are not
        // objects are skipped, and a missing id is taken as 0. Malformed JSON removes nothing,
        // because the parse fails before any removal.
        try {
            JSONArray markerIds = new JSONObject(snippet).optJSONArray("marks");
            if (markerIds == null || markerIds.length() < 1) {
                return;
            }

            for (int i = 0; i < markerIds.length(); i++) {
                JSONObject idObject = markerIds.optJSONObject(i);
                if (idObject != null) {
                    int id = idObject.optInt("id", 0);
                    // Clearing the selection first resets selectedId when the removed marker was
                    // the selected one.
                    removeSnippet(id);
                    Marker marker = this.markers.remove(id);
                    if (marker != null) {
                        marker.destroy();
                    }
                    markerOptions.remove(id);
                    snippetsById.remove(id);
                }
            }
        } catch (JSONException e) {
        }
    }

    public final void removeSnippet(int id) {
        String removed = selectedSnippets.remove(id);
        // selectedId resets only when this id had a recorded selection.
        if (removed != null) {
            selectedId = 0;
        }
    }

    public final void clearAll() {
        // Heat maps are left alone; only marker and selection state is reset.
        if (markers.size() > 0) {
            for (Marker marker : markers.values()) {
                marker.destroy();
            }
            markers.clear();
        }
        if (markerOptions.size() > 0) {
            markerOptions.clear();
        }
        if (selectedSnippets.size() > 0) {
            selectedSnippets.clear();
        }
        if (snippetsById.size() > 0) {
            snippetsById.clear();
        }
        selectedId = 0;
    }

    /**
     * 设置 Marker 选中/非选中的样式
     *
     * @param snippet Marker snippet
     * @param focused Mark focus
     */
    public final void setMarkerSelected(String snippet, boolean focused) {
        // Focused with a selectedIcon records this marker as selected. Unfocused with an icon sets
        // selectedId to 0 and clears every recorded selection, not only this id. In any other case
        // the icon stays the same, but anchor, position, snippet and z-index are still reapplied
        // from the parsed snippet.
        if (TextUtils.isEmpty(snippet)) {
            return;
        }

        if (markerOptions.isEmpty() || markers.isEmpty()) {
            return;
        }

        MarkerData data = MarkerData.parse(snippet);
        if (data == null) {
            return;
        }

        MarkerOptions options = markerOptions.get(data.id);
        Marker marker = markers.get(data.id);
        if (options == null || marker == null) {
            return;
        }

        Bitmap bitmap = null;
        if (focused && !TextUtils.isEmpty(data.selectedIcon)) {
            bitmap = loadBitmap(contextId, data.selectedIcon);
            selectedSnippets.put(data.id, snippet);
            selectedId = data.id;
        } else if (!focused && !TextUtils.isEmpty(data.icon)) {
            bitmap = loadBitmap(contextId, data.icon);
            selectedId = 0;
            selectedSnippets.clear();
        }

        if (bitmap != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        options.anchor(data.anchorU, data.anchorV);
        options.position(new LatLng(data.latitude, data.longitude));
        options.snippet(snippet);
        options.zIndex(data.zIndex);
        marker.setMarkerOptions(options);
    }

    public void updateSelectedState(String data) {
        // Expects id and selectedState fields, which default to 0 and false. An id with no stored
        // snippet gives null, which setMarkerSelected ignores; malformed JSON is only printed.
        if (TextUtils.isEmpty(data) || snippetsById.isEmpty()) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            int id = jsonObject.optInt("id");
            boolean state = jsonObject.optBoolean("selectedState");
            String s = snippetsById.get(id);
            setMarkerSelected(s, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新 Marker 选中状态
     *
     * @param action 1:selected; 2: un-selected
     * @param data   marker data
     */
    public final void updateMarkerIcon(int action, String data) {
        // Unlike setMarkerSelected, this swaps only the icon and leaves selectedId and
        // selectedSnippets alone. Any action other than 1 or 2 keeps the current icon.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        MarkerData markerData = MarkerData.parse(data);
        if (markerData == null) {
            return;
        }

        MarkerOptions options = markerOptions.get(markerData.id);
        Marker marker = markers.get(markerData.id);
        if (options == null || marker == null) {
            return;
        }

        Bitmap bitmap = null;
        if (action == 1 && !TextUtils.isEmpty(markerData.selectedIcon)) {
            bitmap = loadBitmap(contextId, markerData.selectedIcon);
        } else if (action == 2 && !TextUtils.isEmpty(markerData.icon)) {
            bitmap = loadBitmap(contextId, markerData.icon);
        }

        if (bitmap != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        options.anchor(markerData.anchorU, markerData.anchorV);
        options.position(new LatLng(markerData.latitude, markerData.longitude));
        options.snippet(data);
        options.zIndex(markerData.zIndex);
        marker.setMarkerOptions(options);
    }

    /**
     * 恢复其它底图样式
     */
    public final void restoreSnippets() {
        // Returns every recorded selection to its normal icon and empties the record, but leaves
        // selectedId untouched. This lets selectMarker recognise a second tap on the same marker.
        if (selectedSnippets.size() < 1) {
            return;
        }

        for (String data : selectedSnippets.values()) {
            updateMarkerIcon(2, data);
        }
        selectedSnippets.clear();
    }

    //endregion

    //region == Heat map ==

    /**
     * 添加热力图
     */
    public void addHeatmap(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // 解析
        HeatmapOptions options = HeatmapOptions.parse(data);
        // A parse failure or an empty point list adds nothing.
        if (options == null
                || options.points == null
                || options.points.isEmpty()
                || heatmapOverlays.containsKey(options.id)) {
            // 如果已经存在同 ID 的 heat map, 则忽略
            return;
        }

        // 创建数据提供者
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        builder.weightedData(options.points)
                .radius(options.radius)
                .transparency(options.transparency);

        // A custom gradient applies only when colors and stops are non-empty and equal in length;
        // otherwise the builder keeps its default.
        if (options.colors.length > 0
                && options.gradient.length > 0
                && options.colors.length == options.gradient.length) {
            // 创建热力图 gradient
            Gradient gradient = new Gradient(options.colors, options.gradient);
            builder.gradient(gradient);
        }

        // 记录当前 zoom 范围
        float minZoom = (float) options.minLevel;
        float maxZoom = (float) options.maxLevel;
        float currentZoom = MapModule.getInstance().getAMap().getCameraPosition().zoom;

        // 创建叠加
        HeatmapTileProvider heatmapProvider = builder.build();
        TileOverlayOptions overlayOptions = new TileOverlayOptions();
        overlayOptions.tileProvider(heatmapProvider);
        // Initial visibility uses the current camera and the half-open range [minLevel, maxLevel).
        // For example, with min 10 and max 15 the overlay shows at zoom 10 and 14.9 and hides at
        // 15. Later changes come from updateOverlayVisibility.
        overlayOptions.visible((currentZoom >= minZoom && currentZoom < maxZoom));

        TileOverlay overlay = MapModule.getInstance().getAMap().addTileOverlay(overlayOptions);
        heatmapOverlays.put(options.id, overlay);
        zoomRanges.put(options.id, new float[] {minZoom, maxZoom});
    }
    //endregion

    //region == MAP ==

    /**
     * 更新 heat map 显示状态
     */
    public final void updateOverlayVisibility(CameraPosition position) {
        if (position == null) {
            return;
        }

        if (zoomRanges.size() < 1 || heatmapOverlays.size() < 1) {
            return;
        }

        float zoom = position.zoom;
        for (int id : heatmapOverlays.keySet()) {
            TileOverlay overlay = heatmapOverlays.get(id);
            float[] ranges = zoomRanges.get(id);
            // Ids without a stored range, or removed concurrently, are skipped.
            if (ranges == null || ranges.length < 1 || overlay == null) {
                continue;
            }

            // 归属中间 ([minLevel, maxLevel))
            boolean visible = (zoom >= ranges[0] && zoom < ranges[1]);
            overlay.setVisible(visible);
        }
    }

    /**
     * 加载 bitmap 对象
     *
     * @param id   当前运行的 ajx context id
     * @param icon 指定的 icon 字符串格式
     * @return bitmap 或者 null
     */
    public final Bitmap loadBitmap(long id, String icon) {
        IAjxContext ajxContext = Ajx.getInstance().getAjxContext(id);
        Bitmap bitmap = null;
        if (icon.startsWith("path://") && ajxContext != null) {
            bitmap = BitmapLoader.load(ajxContext, icon);
        } else if (icon.startsWith("file://")) {
            String realPath = icon.replace("file://", "/");
            bitmap = BitmapFactory.decodeFile(realPath);
        }
        return bitmap;
    }

    //endregion

    //region == Map Listener ==

    public final void registerListeners() {
        // Map Listener
        MapModule.getInstance().getAMap()
                .addOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                    // Every marker click goes to selectMarker with the marker's snippet; returning
                    // true marks the click as handled.
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        handleMarkerClick(MapOverlayManager.this, marker.getSnippet());
                        return true;
                    }
                });
        MapModule.getInstance().getAMap()
                .addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition position) {
                        // Fires repeatedly while the camera moves, so heat maps appear and
                        // disappear as the zoom passes through their ranges.
                        handleCameraChange(MapOverlayManager.this, position);
                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition position) {
                    }
                });
    }

    public static void handleMarkerClick(MapOverlayManager overlayManager, String data) {
        overlayManager.selectMarker(data);
    }

    public static void handleCameraChange(MapOverlayManager overlayManager, CameraPosition position) {
        overlayManager.updateOverlayVisibility(position);
    }

    /**
     * 当前 marker 用户点击事件处理
     * 1. 更新当前 marker 图标
     * 2. 通知客户端用户点击了 marker
     *
     * @param data markers data
     */
    public final void selectMarker(String data) {
        // Tapping the selected marker again restores its icon through restoreSnippets and clears
        // selectedId, toggling it off. Tapping another marker restores the old one and selects the
        // new one. The tap is reported to callbacks before any state changes, even on a deselect.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject dataObject = new JSONObject(data);
            // A snippet without an id gives 0, which equals selectedId when nothing is selected,
            // so such a tap only notifies, restores icons and returns.
            int id = dataObject.optInt("id", 0);

            // 通知客户端
            notifyMarkerTap(id);

            // 恢复其它 marker 样式
            restoreSnippets();

            if (selectedId == id) {
                // 用户取消选择当前 markerId
                selectedId = 0;
                return;
            }
            // 将选中的 marker 图标修改为 select 状态
            updateMarkerIcon(1, data);

            // 记录当前数据及 id
            selectedSnippets.put(id, data);
            selectedId = id;
        } catch (JSONException e) {
        }
    }

    /**
     * 通知客户端当前 marker 用户点击事件
     *
     * @param id marker id
     */
    public final void notifyMarkerTap(int id) {
        // Sends eventName markAnnotationViewTap with params.handle set to the id, as a JSON
        // string, to each callback registered under that event. When none are registered, nothing
        // is sent.
        JSONObject object = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("handle", id);
            object.put("params", jsonObject);
            object.put("eventName", "markAnnotationViewTap");
            List<JsFunctionCallback> callbacks = MapModule.getInstance().getCallbacks()
                    .get("markAnnotationViewTap");
            if (callbacks != null) {
                for (JsFunctionCallback callback : callbacks) {
                    callback.callback(object.toString());
                }
            }
        } catch (JSONException e) {
        }
    }
    //endregion
}
