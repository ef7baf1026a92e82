package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.autonavi.minimap.ajx3.context.IAjxContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture the JS side registers for points and overlays to draw with: a snapshot of a JS node
 * or an image file ("path" in the bundle), with the anchor the icon hangs from. A picture taken
 * at one pixel per unit (resolution 1) is scaled to the screen density when drawn.
 */
public class SnapshotLayer {
    private final boolean oneToOne;
    private float anchorX = 0.5f;
    private float anchorY = 1f;
    private Bitmap bitmap;

    public SnapshotLayer(String type, boolean oneToOne, int id) {
        this.oneToOne = oneToOne;
    }

    /** Reads the bundle: anchorX/anchorY (0..1) and an optional image "path"; false when it is not JSON. */
    public boolean parse(String bundle) {
        if (bundle == null) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(bundle);
            // A key missing from the bundle keeps the current value, so the anchor stays
            // bottom-centre (0.5, 1) unless the bundle names it.
            anchorX = (float) object.optDouble("anchorX", anchorX);
            anchorY = (float) object.optDouble("anchorY", anchorY);
            String path = object.optString("path", "");
            // An empty or missing path keeps the picture already set. An unreadable file returns
            // false, but the anchors read above have already changed.
            if (!path.isEmpty()) {
                Bitmap image = BitmapFactory.decodeFile(path);
                if (image == null) {
                    return false;
                }
                bitmap = image;
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void setSnapshot(IAjxContext ctx, Bitmap snapshot) {
        // A null snapshot leaves the current picture in place.
        if (snapshot != null) {
            bitmap = snapshot;
        }
    }

    /** The picture to draw, scaled to the screen for a one-to-one snapshot; null before one is set. */
    public Bitmap getBitmap() {
        if (bitmap == null || !oneToOne) {
            return bitmap;
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        // At density 1 the stored bitmap itself is returned, with no copy.
        if (density == 1f) {
            return bitmap;
        }
        // Each call makes a new bitmap. For example, 100x40 at density 2.75 gives 275x110. The
        // max(1) keeps a tiny picture at least one pixel wide.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * density)),
                Math.max(1, Math.round(bitmap.getHeight() * density)), true);
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void release() {
        bitmap = null;
    }
}
