/*
 * Holds marker fields; the constructor stores start as position and the three icon strings as
 * title, subtitle and snippet, while the point list, end point and bitmap are not stored, so icon
 * stays null.
 */
package unnamed;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

public class MapMarkerData {
    public MapMarkerData(ArrayList<LatLng> poi, LatLng start, LatLng end, String markerIconNor, String markerIconSmall, String markerIconBig, Bitmap bitmap) {
        this.position = start;
        this.title = markerIconNor;
        this.subtitle = markerIconSmall;
        this.snippet = markerIconBig;
    }

    public Bitmap icon;
    public LatLng position;
    public String snippet;
    public String subtitle;
    public String title;
}
