package unnamed;

/** The app's own {@link MainService} values, which the registered MainServiceImpl hands on to. */
public final class MainServiceProvider {
    /**
     * Made once when this class loads; every caller gets the same instance.
     */
    private static final MainService SERVICE = new com.valdevia.main.MainServiceImpl();

    private MainServiceProvider() {
    }

    public static MainService getService() {
        return SERVICE;
    }
}
