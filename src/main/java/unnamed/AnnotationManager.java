/*
 * Keeps AMap markers keyed by a string handle, tracks at most one selected handle, and forwards
 * marker tap events to script callbacks grouped by bridge id and event tag. addMarkers drops
 * handles already on the map, draws icons through MarkerIconFactory, builds MarkerOptions and
 * stores each added Marker with its MarkerOptions2 attached as the marker object. Selection
 * changes from onMarkerClick or setSelectedState gather the previous and new entries into one map
 * and hand it to updateMarkers. updateMarkers compares each marker's attached MarkerOptions2 with
 * the new one and only redraws the icon or moves the marker when style or geometry differ. The
 * markers map and selectedId are shared by every method, and removing a marker clears selectedId
 * when it matches.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnotationManager {

    /* bridge callback id */
    public final Map<Long, Map<String, List<JsFunctionCallback>>> callbacks = new HashMap<Long, Map<String, List<JsFunctionCallback>>>();

    /* map marker id */
    public final Map<String, Marker> markers = new HashMap<>();

    /* 选定的marker id */
    public String selectedId;

    /* marker icon 绘制 */
    public final MarkerIconFactory iconFactory;

    public AnnotationManager(Context context) {
        iconFactory = new MarkerIconFactory(context);
    }

    /**
     * Adds cb under bridgeId and tag, creating the inner map and list on first use. A repeated cb
     * is skipped only on the branch where the bridge already has a map; the first registration for
     * a bridge goes into a fresh list.
     */
    public void registerCallback(long bridgeId, String tag, JsFunctionCallback cb) {
        Map<String,List<JsFunctionCallback>> temp = callbacks.get(bridgeId);
        if(temp == null) {
            temp = new HashMap<>();
            List<JsFunctionCallback> temps = new ArrayList<>();
            temps.add(cb);
            temp.put(tag, temps);

            callbacks.put(bridgeId, temp);
        } else {
            List<JsFunctionCallback> list = temp.get(tag);
            if(list == null) {
                list = new ArrayList<>();
                temp.put(tag, list);
            }
            if(!list.contains(cb)) {
                list.add(cb);
            }
        }
    }

    /**
     * Returns ADD_ERROR when no handle is new (including null or empty input), OPTIONS_ERROR when
     * the options map is empty, otherwise OK. Entries for which addMarker returns null are not
     * stored and do not change the result.
     */
    public AnnotationResult addMarkers(
            Context context, AMap map, Map<String, MarkerOptions2> annots) {

        Map<String, MarkerOptions2> noAdds = filterNewMarkers(annots);
        if(noAdds.isEmpty()) {
            return AnnotationResult.ADD_ERROR;
        }

        Map<String, BitmapDescriptor> icons = iconFactory.createIcons(context, noAdds);
        Map<String, MarkerOptions> options = buildMarkerOptionsMap(noAdds, icons);
        if(options.isEmpty()) {
            return AnnotationResult.OPTIONS_ERROR;
        }

        Set<Entry<String, MarkerOptions>> set = options.entrySet();
        for (Entry<String, MarkerOptions> entry : set) {
            Marker m = map.addMarker(entry.getValue());
            MarkerOptions2 mo = noAdds.get(entry.getKey());
            if(m != null && mo != null) {
                // Attaching the MarkerOptions2 lets onMarkerClick and updateMarkers read back the
                // handle and the last applied state from the Marker itself.
                m.setObject(mo);
                markers.put(entry.getKey(), m);
                animateMarker(m, mo);
            }
        }

        return AnnotationResult.OK;
    }

    /**
     * Builds one payload {eventName: markAnnotationViewTap, params: {handle, isUserTap}} and
     * passes its string to every callback registered under that tag for any bridge. The handle
     * "-1" means the selection was cleared. If building the JSON throws, no callback is called.
     */
    public final void fireMarkerTap(String id, int userTap) {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("handle", id);
            params.put("isUserTap", userTap);

            json.put("params", params);
            json.put("eventName", "markAnnotationViewTap");

            Set<Entry<Long, Map<String, List<JsFunctionCallback>>>> entrySet =
                    callbacks.entrySet();

            for(Entry<Long, Map<String, List<JsFunctionCallback>>> entry : entrySet) {
                Map<String, List<JsFunctionCallback>> temp = entry.getValue();
                List<JsFunctionCallback> list = temp.get("markAnnotationViewTap");
                if(null != list) {
                    for(JsFunctionCallback callback : list) {
                        callback.callback(json.toString());
                    }
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Tapping the selected marker deselects it and reports handle -1; tapping another marker
     * unhighlights the previous one and highlights the tapped one in a single updateMarkers call,
     * then reports the tapped handle. The marker's object is cast to MarkerOptions2 without a
     * check, as addMarkers sets it.
     */
    public void onMarkerClick(Context cxt, Marker m, int userTap) {

        Map<String, MarkerOptions2> needToUpdates = new HashMap<>();
        MarkerOptions2 mo = (MarkerOptions2) m.getObject();
        if(TextUtils.equals(mo.id, selectedId)) {
            selectedId = null;
            // 取消选中
            MarkerOptions2 unhighlighted = mo.copyWithHighlight(false);;
            needToUpdates.put(unhighlighted.id, unhighlighted);
            updateMarkers(cxt, needToUpdates);
            //触发消息回调
            fireMarkerTap("-1", userTap);
        } else {
            // 取消前一个
            if(!TextUtils.isEmpty(selectedId)){
                Marker previous = markers.get(selectedId);
                if(previous != null && previous.getObject() instanceof MarkerOptions2) {
                    MarkerOptions2 unhighlighted = ((MarkerOptions2) previous.getObject()).copyWithHighlight(false);
                    needToUpdates.put(unhighlighted.id, unhighlighted);
                }
            }

            // 选中当前的
            MarkerOptions2 highlighted = mo.copyWithHighlight(true);
            needToUpdates.put(highlighted.id, highlighted);
            // Must be set before updateMarkers, which re-highlights any entry whose id equals
            // selectedId; with the old id still there, the previous marker's unhighlighted copy
            // would be highlighted again.
            selectedId = highlighted.id;
            updateMarkers(cxt, needToUpdates);

            //触发消息回调
            fireMarkerTap(mo.id, userTap);
        }
    }

    /**
     * 创建大头针
     */
    public final MarkerOptions buildMarkerOptions(MarkerOptions2 mo, BitmapDescriptor icon) {
        // Returns null when either input is missing; no MarkerOptions is built without an icon.
        if(mo == null || icon == null) return null;
        MarkerOptions markerOptions = new MarkerOptions();//在地图上标记位置的图标
        markerOptions.icon(icon);

        LatLng temp = null;
        // A selected marker starts 0.005 degrees north of its point, e.g. lat 39.900 becomes
        // 39.905, and animateMarker then slides it down to mo.lat.
        if(mo.selected) {
            temp = new LatLng(mo.lat + 0.005, mo.lon);
        } else {
            temp = new LatLng(mo.lat, mo.lon);
        }
        markerOptions.anchor(mo.anchorX, mo.anchorY);
        markerOptions.position(temp);
        markerOptions.zIndex(mo.zIndex);

        return markerOptions;
    }

    /**
     * Returns a new map with only the entries whose handle is not yet in markers; null or empty
     * input gives an empty map, which addMarkers reports as ADD_ERROR.
     */
    public Map<String, MarkerOptions2> filterNewMarkers(Map<String, MarkerOptions2> newMarkers) {
        if(newMarkers == null || newMarkers.isEmpty()) {
            return new HashMap<>();
        }

        Map<String, MarkerOptions2> map = new HashMap<>();
        Set<String> keys = newMarkers.keySet();

        //添加到新的map表
        for(String key : keys) {
            if(!markers.containsKey(key)) {
                map.put(key, newMarkers.get(key));
            }
        }

        return map;
    }

    /**
     * Only selected markers move: a 300 ms linear translation to the unshifted lat/lon, undoing
     * the 0.005 offset applied in buildMarkerOptions.
     */
    public final void animateMarker(Marker marker, MarkerOptions2 mo) {
        if(mo.selected) {
            Animation animation = new TranslateAnimation(new LatLng(mo.lat, mo.lon));
            animation.setDuration(300);
            animation.setInterpolator(new LinearInterpolator());

            marker.setAnimation(animation);
            marker.startAnimation();
        }
    }


    public void removeCallbacks(long bridgeId) {
        callbacks.remove(bridgeId);
    }

    /**
     * Destroys every stored Marker, then empties the map and resets the selection; registered
     * callbacks are kept.
     */
    public void clearMarkers() {
        Collection<Marker> list = markers.values();
        for(Marker m : list) {
            if(m != null) {
                m.destroy();
            }
        }
        markers.clear();
        selectedId = null;
    }

    /**
     * null gives INVALID and an empty set gives EMPTY; handles not in markers are skipped and the
     * call still returns OK.
     */
    public AnnotationResult removeMarkers(Set<String> handles) {
        if(null == handles){
            return AnnotationResult.INVALID;
        }
        if(handles.isEmpty()){
            return AnnotationResult.EMPTY;
        }
        for(String h : handles) {
            Marker m = markers.remove(h);
            if(m == null) {
                continue;
            }

            // Clearing the selection here keeps selectedId from naming a handle that is no longer
            // in markers.
            clearSelectedIfMatches(h);
            m.destroy();
        }
        return AnnotationResult.OK;
    }

    public final void clearSelectedIfMatches(String handle) {
        if (TextUtils.equals(handle, selectedId)) {
            selectedId = null;
        }
    }

    /**
     * Applies each entry to the existing marker with the same handle, skipping handles not in
     * markers and markers with no options or no MarkerOptions2 object. An entry whose id equals
     * selectedId is highlighted first, so callers set selectedId before calling. Icon and geometry
     * are each changed only when the hash differs or the same-style or same-geometry check fails.
     * The new MarkerOptions2 is stored back on each processed marker for the next comparison. Null
     * or empty input returns CONVERT_ERROR.
     */
    public AnnotationResult updateMarkers(Context cxt, Map<String, MarkerOptions2> list) {
        if(list == null || list.isEmpty()) {
            return AnnotationResult.CONVERT_ERROR;
        }

        Set<Entry<String, MarkerOptions2>> set = list.entrySet();
        for (Entry<String, MarkerOptions2> entry : set) {
            Marker m = markers.get(entry.getKey());
            if(m == null || m.getOptions() == null) {
                continue;
            }

            MarkerOptions2 tempMo = entry.getValue();

            if(TextUtils.equals(tempMo.id, selectedId)) {
                tempMo = tempMo.copyWithHighlight(true);
            }

            Object object = m.getObject();
            if(!(object instanceof MarkerOptions2)) {
                continue;
            }

            MarkerOptions2 mo = (MarkerOptions2)object;

            /* update marker icon */
            if (mo.styleHash != tempMo.styleHash
                    || !tempMo.isSameStyle(mo)) {
                // 更新marker icon
                BitmapDescriptor bitDes = iconFactory.createIcon(cxt, tempMo);// 根据属性产生view
                // A null icon keeps the current one, while geometry and the stored object are
                // still updated.
                if(bitDes != null) {
                    m.setIcon(bitDes);
                }
            }

            /* update geometry: lat/lng/anchorX/anchorY/zIndex */
            if (mo.geometryHash != tempMo.geometryHash
                    || !tempMo.isSameGeometry(mo)) {
                // Uses the exact lat/lon with no selection offset, unlike buildMarkerOptions.
                LatLng pos = new LatLng(tempMo.lat, tempMo.lon);
                m.setAnchor(tempMo.anchorX, tempMo.anchorY);
                m.setPosition(pos);
                m.setZIndex(tempMo.zIndex);
            }

            m.setObject(tempMo);
        }
        return AnnotationResult.OK;
    }

    /**
     * Reads id and selectedState from JSON text: empty text gives NULL, a missing key LACK, an id
     * not in markers NOT_FIND, and any thrown error, such as malformed JSON, INVALID. Example:
     * {"id":"b","selectedState":true} while a is selected unhighlights a, highlights b and fires a
     * tap for b with isUserTap 0.
     */
    public AnnotationResult setSelectedState(Context cxt, String params) {
        try {
            if(TextUtils.isEmpty(params)) {
                return AnnotationResult.NULL;
            }

            JSONObject json = new JSONObject(params);
            if(!json.has("id")||!json.has("selectedState")) {
                return AnnotationResult.LACK;
            }

            String id = json.optString("id", "");
            boolean selectstate = json.optBoolean("selectedState");

            AnnotationResult result = AnnotationResult.OK;

            // Same id as the current selection: true changes nothing, false deselects. Unlike
            // onMarkerClick, no tap event is fired on this deselect.
            if(TextUtils.equals(selectedId, id)) {
                if(selectstate) {
                    return AnnotationResult.OK;
                }
                // 取消选中
                Map<String, MarkerOptions2> needToUpdates = new HashMap<>();
                Marker tempMarker = markers.get(selectedId);
                if(tempMarker != null && tempMarker.getObject() instanceof MarkerOptions2) {
                    MarkerOptions2 unhighlighted = ((MarkerOptions2) tempMarker.getObject()).copyWithHighlight(false);
                    needToUpdates.put(unhighlighted.id, unhighlighted);
                }
                // Cleared before updateMarkers so the unhighlighted copy is not highlighted again.
                selectedId = null;
                updateMarkers(cxt, needToUpdates);
                result = AnnotationResult.OK;
            } else {
                // 选中其他的
                Marker m = markers.get(id);
                if(m == null) {
                    result = AnnotationResult.NOT_FIND;
                } else {
                    // A false state for a marker that is not selected changes nothing and returns
                    // OK.
                    if(selectstate) {
                        Map<String, MarkerOptions2> needToUpdates = new HashMap<>();
                        if(!TextUtils.isEmpty(selectedId)){
                            Marker previous = markers.get(selectedId);
                            if(previous != null && previous.getObject() instanceof MarkerOptions2) {
                                MarkerOptions2 unhighlighted = ((MarkerOptions2) previous.getObject()).copyWithHighlight(false);
                                needToUpdates.put(unhighlighted.id, unhighlighted);
                            }
                        }

                        if(m.getObject() instanceof MarkerOptions2) {
                            MarkerOptions2 highlighted = ((MarkerOptions2) m.getObject()).copyWithHighlight(true);
                            needToUpdates.put(highlighted.id, highlighted);
                            selectedId = highlighted.id;
                            updateMarkers(cxt, needToUpdates);

                            //触发消息回调
                            fireMarkerTap(highlighted.id, 0);
                            result = AnnotationResult.OK;
                        }
                    }
                }
            }
            return result;
        } catch (Throwable t) {
        }
        return AnnotationResult.INVALID;
    }

    /**
     * Pairs each data entry with the icon under the same key; a null argument gives an empty map.
     * A key with no icon or no MarkerOptions2 is still put, with a null value.
     */
    public final Map<String, MarkerOptions> buildMarkerOptionsMap(
            Map<String, MarkerOptions2> data,
            Map<String, BitmapDescriptor> icons) {
        if (data == null || icons == null) {
            return new HashMap<String, MarkerOptions>();
        }

        Map<String, MarkerOptions> markerOptions = new HashMap<>();
        Set<Entry<String, MarkerOptions2>> set = data.entrySet();
        for (Entry<String, MarkerOptions2> entry : set) {
            MarkerOptions2 mo = entry.getValue();
            MarkerOptions option = buildMarkerOptions(mo, icons.get(entry.getKey()));
            markerOptions.put(entry.getKey(), option);
        }
        return markerOptions;
    }
}
