package unnamed;

public abstract class AbstractLocationHelper extends JsActionHandler {

    /**
     * Shared instance reachable from any handler.
     */
    public static LocationHelper sharedHelper;
}
