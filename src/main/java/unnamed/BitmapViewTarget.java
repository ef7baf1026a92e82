/*
 * Shows a loaded Bitmap by setting it directly on the target ImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapViewTarget extends ImageViewTarget<Bitmap> {
    public BitmapViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void showResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
