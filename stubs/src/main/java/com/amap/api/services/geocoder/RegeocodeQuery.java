// Stand-in for the search SDK's com.amap.api.services.geocoder.RegeocodeQuery: a reverse-geocoding question.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;
    private String poiType;
    private String extensions = "base";

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    /** "all" asks for the roads and places around the point too. */
    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }
}
