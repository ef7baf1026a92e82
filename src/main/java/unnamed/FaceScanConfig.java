package unnamed;

/**
 * The settings of one face scan view, filled from its JS attributes. cameraId "1" is the front
 * camera, "0" the back one; the clip rect is in screen pixels, all zero for the whole frame.
 */
public class FaceScanConfig {
    public String id;
    public String autoScan = "false";
    /**
     * Samples per second. FaceScanner treats values below 1 as 1.
     */
    public int samplingFrequency = 3;
    public String cameraType = "front";
    public String cameraId = "1";
    /**
     * The clip applies only when right > left and bottom > top. Otherwise the whole frame is
     * saved.
     */
    public int clipLeft;
    public int clipTop;
    public int clipRight;
    public int clipBottom;
    /**
     * JPEG quality, 0 to 100.
     */
    public int compressRate = 90;
}
