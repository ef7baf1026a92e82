package unnamed;

/** Settings of the main screen that other parts ask the registry for. */
public interface MainService {
    /**
     * Other parts get these settings through the registry; MainServiceProvider holds the app's
     * values.
     */
    boolean isDarkMode();

    boolean isLocateInBackground();

    String getClientType();

    int getRouteLineWidth();

    boolean isEnableAdvanceInitSCTX();
}
