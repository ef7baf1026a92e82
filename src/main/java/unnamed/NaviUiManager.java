package unnamed;

/**
 * The navigation screen's look as the page sets it through the speed view (SpeedViewProperty):
 * images and colours of the speed circle and of the interval-speed section, kept for the
 * navigation that draws them.
 */
public final class NaviUiManager {
    /**
     * One shared instance: what a page sets stays for every later navigation until set again.
     */
    private static final NaviUiManager INSTANCE = new NaviUiManager();

    /** Pixel height of the interval-speed section. */
    public int intervalHeight;
    /**
     * Null until the page sets it; paths and colours are kept as given, with no check of their
     * format.
     */
    public String overSpeedImagePath;
    public String intervalImagePath;
    public String overSpeedIntervalImagePath;
    public String overSpeedColor;
    public String bgImagePath;
    public String color;
    public String intervalBgColor;
    public String intervalOverSpeedBgColor;

    private NaviUiManager() {
    }

    public static NaviUiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each setter only stores the value; the navigation reads the public fields when it draws.
     */
    public void setIntervalHeight(int intervalHeight) {
        this.intervalHeight = intervalHeight;
    }

    public void setOverSpeedImagePath(String path) {
        this.overSpeedImagePath = path;
    }

    public void setIntervalImagePath(String path) {
        this.intervalImagePath = path;
    }

    public void setOverSpeedIntervalImagePath(String path) {
        this.overSpeedIntervalImagePath = path;
    }

    public void setOverSpeedColor(String color) {
        this.overSpeedColor = color;
    }

    public void setBgImagePath(String path) {
        this.bgImagePath = path;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIntervalBgColor(String color) {
        this.intervalBgColor = color;
    }

    public void setIntervalOverSpeedBgColor(String color) {
        this.intervalOverSpeedBgColor = color;
    }
}
