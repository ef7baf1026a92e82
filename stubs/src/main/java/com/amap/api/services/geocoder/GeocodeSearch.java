// Stand-in for the search SDK's com.amap.api.services.geocoder.GeocodeSearch: reverse geocoding with no place data: the address is the point itself.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
    }

    /** Without a place database the address names the coordinates; city and codes stay empty. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint p = query == null ? null : query.getPoint();
        if (p == null || Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180) {
            throw new AMapException("invalid point", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        return new RegeocodeAddress(String.format(Locale.ROOT, "%.6f,%.6f", p.getLatitude(), p.getLongitude()), "", "", "");
    }
}
