/*
 * Groups IntSize sets by AspectRatio.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.valdevia.ajx3.ocr.cameraview.AspectRatio;

import java.util.SortedSet;

public class SizeMap {
    /**
     * 按AspectRatio存放的Size集合
     *
     */
    public final ArrayMap<AspectRatio, SortedSet<IntSize>> sizesByRatio = new ArrayMap<>();

    public SortedSet<IntSize> getSizes(AspectRatio aspectRatio) {
        // Returns null when no sizes are stored for that ratio.
        return sizesByRatio.get(aspectRatio);
    }

}
