package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valdevia.global.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the in-app camera (CameraSourceActivity) for a result and reads the photo it returns: the
 * path under "camera_pic_path" and the device orientation under "shooted_orientation".
 */
public final class CameraCapture {
    public static final String EXTRA_PIC_PATH = "camera_pic_path";
    public static final String EXTRA_ORIENTATION = "shooted_orientation";
    public static final String EXTRA_DIR = "save_dir";
    public static final String EXTRA_EXAMPLE = "example";

    private CameraCapture() {
    }

    /** The photo is saved under dir; the result comes back to the activity with requestCode. */
    public static void startCamera(String dir, boolean isShowAlbumAccess, Context context, int requestCode,
            Callback<Object> callback, boolean frontCamera) {
        CameraLauncher.setFolderName(dir);
        CameraLauncher.launchCamera(isShowAlbumAccess, (Activity) context, requestCode, frontCamera);
    }

    public static void takePicture(String dir, boolean isShowAlbumAccess, Context context, int requestCode,
            Callback<Object> callback, boolean frontCamera) {
        startCamera(dir, isShowAlbumAccess, context, requestCode, callback, frontCamera);
    }

    /** The camera with an example picture (its JSON) shown over the preview. */
    public static void startCameraWithExample(String dir, Context context, int requestCode,
            Callback<Object> callback, String exampleJson) {
        CameraLauncher.setFolderName(dir);
        Intent intent = new Intent(context, com.valdevia.camera.CameraSourceActivity.class);
        intent.putExtra(EXTRA_EXAMPLE, exampleJson);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** Null when the result has no photo path. */
    public static Map<String, Object> parseResult(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_PIC_PATH) == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_PIC_PATH, data.getStringExtra(EXTRA_PIC_PATH));
        map.put(EXTRA_ORIENTATION, data.getIntExtra(EXTRA_ORIENTATION, 0));
        return map;
    }
}
