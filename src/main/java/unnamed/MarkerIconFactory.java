package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the icon of each station annotation: template "1" is drawn by the charging renderer,
 * "2" by the petrol renderer, any other template is the plain point image (selected image when
 * highlighted). Rendered bitmaps are cached by the options' cache key.
 */
public class MarkerIconFactory {
    /**
     * imageCache holds point images by path and is shared with both renderers. iconCache holds
     * finished icons by cacheKey.
     */
    public final BitmapCache imageCache = new BitmapCache();
    public final BitmapCache iconCache = new BitmapCache();
    public final StationIconRenderer chargingRenderer;
    public final StationIconRenderer petrolRenderer;

    public MarkerIconFactory(Context context) {
        chargingRenderer = new ChargingStationBitmapRenderer(context, imageCache);
        petrolRenderer = new PetrolStationBitmapRenderer(context, imageCache);
    }

    /** Ids whose icon could not be made are left out. */
    public Map<String, BitmapDescriptor> createIcons(Context context, Map<String, MarkerOptions2> options) {
        // A new map is built on each call; the input map is left as it is.
        Map<String, BitmapDescriptor> icons = new HashMap<>();
        for (Map.Entry<String, MarkerOptions2> entry : options.entrySet()) {
            BitmapDescriptor icon = createIcon(context, entry.getValue());
            if (icon != null) {
                icons.put(entry.getKey(), icon);
            }
        }
        return icons;
    }

    public BitmapDescriptor createIcon(Context context, MarkerOptions2 options) {
        if (options == null) {
            return null;
        }
        // On a hit nothing is rendered, so cacheKey must differ wherever the icon differs,
        // highlight state included.
        Bitmap bitmap = iconCache.get(options.cacheKey);
        if (bitmap == null) {
            if (TextUtils.equals(options.templateType, "1")) {
                bitmap = chargingRenderer.render(context, options);
            } else if (TextUtils.equals(options.templateType, "2")) {
                bitmap = petrolRenderer.createBitmap(context, options);
            } else {
                String path = options.highlighted ? options.pointSelectedImage : options.pointImage;
                // Point images are shared by every option that names the same path.
                bitmap = imageCache.get(path);
                if (bitmap == null) {
                    bitmap = BitmapUtils.loadBitmap(context, path);
                    imageCache.put(path, bitmap);
                }
            }
            // Stored even when null; a null hit simply renders again next time.
            iconCache.put(options.cacheKey, bitmap);
        }
        return bitmap == null ? null : BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
