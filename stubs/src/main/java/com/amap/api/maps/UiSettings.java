// Stand-in for the map SDK's com.amap.api.maps.UiSettings: which gestures and controls the map view allows.
package com.amap.api.maps;

public final class UiSettings {
    boolean rotateGestures = true, tiltGestures = true, zoomControls = true;
    boolean scaleByMapCenter, zoomInByScreenCenter;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
        scaleByMapCenter = enabled;
    }

    public void setZoomInByScreenCenter(boolean enabled) {
        zoomInByScreenCenter = enabled;
    }
}
