package unnamed;

/**
 * The settings of one OCR scan view, filled from its JS attributes. The frame is in pixels of the
 * view; all zero means the whole view.
 */
public class OcrScanConfig {
    public int type;
    public int count;
    /**
     * Frame edges in view pixels; all four zero selects the whole view.
     */
    public int frameLeft;
    public int frameTop;
    public int frameRight;
    public int frameBottom;
    public String id;
    public boolean closeClip;
    public boolean autoScan;
    public boolean landscape;
    public boolean hiddenMask;
}
