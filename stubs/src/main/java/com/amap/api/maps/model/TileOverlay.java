// Stand-in for the map SDK's com.amap.api.maps.model.TileOverlay: a tile layer on the map.
package com.amap.api.maps.model;

public final class TileOverlay extends BaseOverlay {
    /**
     * The provider is never asked for tiles, so nothing is drawn, unlike the SDK's tile layer.
     */
    private final TileProvider provider;
    private boolean visible;

    public TileOverlay(TileOverlayOptions options) {
        this.provider = options.tileProvider;
        this.visible = options.visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }
}
