package unnamed;

import android.util.ArrayMap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.valdevia.ajx3.views.AjxSMapView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 嵌入型地图 管理类
 */
public class SMapManager {
    public AMap aMap;
    public TextureMapView mapView;
    public List<AjxSMapView> views;
    public Map<AjxSMapView, Float> viewZooms;
    public static SMapManager instance;

    public SMapManager() {
        views = new ArrayList<>();
        viewZooms = new ArrayMap<>();
    }

    /**
     * Creates the instance lazily and checks again inside the lock, so two first callers racing
     * through the outer check still build only one manager.
     */
    public static SMapManager getInstance() {
        if (instance == null) {
            synchronized (SMapManager.class) {
                if (instance == null) {
                    instance = new SMapManager();
                }
            }
        }
        return instance;
    }

    public void setViewZoom(AjxSMapView v, float zoom) {
        viewZooms.put(v, zoom);
    }

    /**
     * Destroys the view before clearing the map and its cache; nulling both lets createMapView and
     * initMap build fresh ones later.
     */
    public void destroyMap() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (aMap != null) {
            aMap.clear();
            aMap.removecache();
            aMap = null;
        }
    }

    public AMap getAMap() {
        return aMap;
    }

    public TextureMapView getMapView() {
        return mapView;
    }

    /**
     * Configures the map only while aMap is null, so repeated calls keep the first setup.
     * createMapView must run first, because this dereferences mapView.
     */
    public void initMap() {
        if (aMap == null) {
            mapView.onCreate(null);
            aMap = mapView.getMap();
            aMap.getUiSettings().setRotateGesturesEnabled(false); // 禁止手势旋转
            aMap.getUiSettings().setGestureScaleByMapCenter(true);// 以地图中心进行缩放
            aMap.getUiSettings().setZoomInByScreenCenter(true);// 以屏幕中心进行缩放
            aMap.getUiSettings().setZoomControlsEnabled(false); // 设置缩放按钮是否可见
            aMap.getUiSettings().setTiltGesturesEnabled(false); //禁止手势倾斜
            aMap.setMapType(4);//设置图层模式
            aMap.setTrafficEnabled(true);
            aMap.setMyLocationEnabled(false);
            // Map load completion is reported to AppMonitor.
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    AppMonitor.getInstance().onMapLoaded();
                }
            });
        }
    }

    public void createMapView() {
        if (mapView == null) {
            mapView = new TextureMapView(ActivityProvider.getContext());
            FrameLayout.LayoutParams mapLayoutParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            mapView.setLayoutParams(mapLayoutParam);
        }
    }

    public void registerView(AjxSMapView ajxSMapView) {
        views.add(ajxSMapView);
    }

    /**
     * With one registered view, its entries are cleared only if it matches, but the map is
     * destroyed either way. With several, matches are removed and the shared map view moves to the
     * last remaining view. The map is then reloaded for that view's node and context.
     */
    public void unregisterView(AjxSMapView ajxSMapView) {
        if (views.size() == 0) return;
        if (views.size() == 1) {
            if (views.get(0) == ajxSMapView) {
                views.clear();
                viewZooms.clear();
            }

            destroyMap();
            return;
        }
        // Walks backwards so removing an index never shifts entries not yet visited.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i) == ajxSMapView) {
                // The map view is detached from every container before removal, because an Android
                // view can have only one parent at a time.
                clearViews();
                views.remove(i);
                viewZooms.remove(ajxSMapView);
            }
        }
        // The most recently registered remaining view becomes the new host of the shared map view.
        AjxSMapView ajxView = views.get(views.size() - 1);
        ajxView.addView(mapView);
        ComponentRegistry.getInstance().getMapHandler().loadMap(ajxView.getmProperty().getNode(), ajxView.getmIAjxContext(), aMap, new MapCallback() {
        });
    }

    /**
     * For each container that holds children, clears the map's overlays and removes its children,
     * which frees the shared map view to be re-added elsewhere.
     */
    public void clearViews() {
        if (views.size() == 0) return;
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getChildCount() > 0) {
                aMap.clear();
                views.get(i).removeAllViews();
            }
        }
    }

}
