package unnamed;

import java.util.HashMap;

/** The result a page hands down (BaseRouteActivity.dispatchResult): its params under "CUSCTOM_BUNDLE" in data. */
public class RouteResultMessage {
    public final Object source;
    /**
     * May be null; the page below then gets no params.
     */
    public final HashMap<String, Object> data;

    public RouteResultMessage(Object source, HashMap<String, Object> data) {
        this.source = source;
        this.data = data;
    }
}
