/*
 * Wraps a map SDK RouteSearch built from a context, together with a nested holder that builds a
 * driving route query from endpoints, mode, waypoints, avoid polygons and an avoid road.
 */
package unnamed;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import java.util.List;

/**
 * 路径搜索底层接口管理类
 */
public class RouteSearchManager {
    public RouteSearch routeSearch;

    public RouteSearchManager(Context context) {
        // An AMapException during construction is swallowed and routeSearch stays null, so callers
        // of getRouteSearch must handle null.
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
        }
    }

    public static class DriveQueryHolder {
        public RouteSearch.DriveRouteQuery driveQuery;

        public DriveQueryHolder(RouteSearch.FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo, mode, passedByPoints, avoidPolygons, avoidRoad);
        }

        public RouteSearch.DriveRouteQuery getDriveQuery() {
            return driveQuery;
        }

        /**
         * Extensions are set on the query created in the constructor, so every holder always has a
         * query to set them on.
         */
        public void setExtensions(String extensions) {
            driveQuery.setExtensions(extensions);
        }
    }

    public RouteSearch getRouteSearch() {
        return routeSearch;
    }
}
