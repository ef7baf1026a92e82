/*
 * Plain holder for a map marker's position, optional icon bitmap and title; the constructor stores
 * the given references as is.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;

public class StartMarkerData {
    public LatLng position;
    public Bitmap icon;
    public String title;
    public StartMarkerData(@NonNull LatLng latLng, @Nullable Bitmap bitmap, String title) {
        this.icon = bitmap;
        this.position = latLng;
        this.title = title;
    }
}
