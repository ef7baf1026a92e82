/*
 * Holds camera capture settings and state as mutable static fields shared by every caller, with no
 * synchronization; any code can read or overwrite them.
 */
package unnamed;

public class CameraConfig {

    public static String imageDir = "/CameraDemo/Image/";
    public static String lastPath = "";

    // capture
    public static int imageWidth = 1920;
    public static int imageHeight = 1280;
    public static int jpegQuality = 100;
    public static CameraLauncher.CaptureCallback captureCallback;
    public static boolean autoFocus = true;
    public static boolean soundEnabled = true;
    public static boolean mirrored = false;
    public static float zoomRatio;

    public static int orientation;
    public static int rotation;
    public static boolean flashOn = false;
    public static boolean locked = false;
    public static boolean previewing = false;
    public static boolean recording = false;
    public static int focusX = 0;
    public static int focusY = 0;
}
