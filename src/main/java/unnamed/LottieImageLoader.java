/*
 * Lottie image delegate that returns null for every image asset it is asked to fetch.
 */
package unnamed;

import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

public class LottieImageLoader implements ImageAssetDelegate {
    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        return null;
    }
}
