package unnamed;

/**
 * A virtual app: a part of the program that the Application starts with {@link #onCreateApp}
 * after the startup engines have run, in the order of {@link ApplicationRegistry}. This base is
 * also the main map app itself, which needs nothing more at start.
 */
public class MapApplication2 {

    /**
     * Empty for the main map app; a subclass overrides it to start its part.
     */
    public void onCreateApp() {
    }

    public void onDestroyApp() {
    }
}
