// Stand-in for the search SDK's com.amap.api.services.route.WalkRouteResult: a route result of another travel mode (never produced here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
