// Stand-in for the map SDK's com.amap.api.maps.model.BaseOverlay: an object drawn on an AMap.
package com.amap.api.maps.model;

public abstract class BaseOverlay {
    /** Set by AMap when the overlay is added; cleared when it is removed. */
    protected OverlayHost host;
    protected boolean removed;

    /** What an overlay needs from the map that holds it. */
    public interface OverlayHost {
        void removeOverlay(BaseOverlay overlay);

        void invalidateOverlays();
    }

    public void setHost(OverlayHost host) {
        this.host = host;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (host != null) {
                host.removeOverlay(this);
            }
        }
    }

    protected void changed() {
        if (host != null) {
            host.invalidateOverlays();
        }
    }
}
