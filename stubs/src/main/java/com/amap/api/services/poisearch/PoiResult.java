// Stand-in for the search SDK's com.amap.api.services.poisearch.PoiResult: the result of a place search (type only).
package com.amap.api.services.poisearch;

public class PoiResult {
}
