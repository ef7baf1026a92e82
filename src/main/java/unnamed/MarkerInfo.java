/*
 * Holds one map marker: a required AMap position, an optional icon bitmap and a title. All three
 * are public and can be changed after construction.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;

public class MarkerInfo {
    public LatLng position;
    public Bitmap icon;
    public String title;

    public MarkerInfo(@NonNull LatLng position,
                      @Nullable Bitmap icon, String title) {
        this.icon = icon;
        this.position = position;
        this.title = title;
    }
}
