// Stand-in for the search SDK's com.amap.api.services.route.RideRouteResult: a route result of another travel mode (never produced here).
package com.amap.api.services.route;

public class RideRouteResult {
}
