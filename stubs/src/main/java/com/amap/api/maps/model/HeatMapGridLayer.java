// Stand-in for the map SDK's com.amap.api.maps.model.HeatMapGridLayer: a layer of coloured grid cells.
package com.amap.api.maps.model;

import java.util.List;

public class HeatMapGridLayer extends BaseOverlay {
    private final HeatMapGridLayerOptions options;
    private boolean visible;

    public HeatMapGridLayer(HeatMapGridLayerOptions options) {
        this.options = options;
        this.visible = options.visible;
    }

    public List<ColorLatLng> getData() {
        return options.data;
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    public void destroy() {
        visible = false;
        remove();
    }
}
