package unnamed;

/**
 * State of the first-run guide over the main screen: active while the guide flow runs (the map
 * screen pauses/resumes the splash presenter with it), showing while its view is on screen.
 */
public class GuideState {

    /**
     * The two flags are volatile, so writes are seen on other threads without locking, but they
     * are not updated together atomically.
     */
    public static volatile boolean active;

    public static volatile boolean showing;

    /** Also kept for the pages' JS in the "_native" store (AdCacheUtils.setGuideViewShown), as the message "_native_guideview_show" tells it. */
    public static void setShowing(boolean value) {
        showing = value;
        AdCacheUtils.setGuideViewShown(value);
    }
}
