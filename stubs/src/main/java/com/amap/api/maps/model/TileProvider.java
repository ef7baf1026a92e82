// Stand-in for the map SDK's com.amap.api.maps.model.TileProvider: the source of a tile overlay.
package com.amap.api.maps.model;

/**
 * Declares no methods here, unlike the SDK's interface, which supplies a tile for each x, y and
 * zoom.
 */
public interface TileProvider {
}
