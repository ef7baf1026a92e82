package unnamed;

/** A page opened for a result (BaseRouteActivity.navigateForResult): its request code and the stack entry that asked. */
public class RouteRequest {
    /**
     * Goes with the page's params under "requestCode" (RouterEngine.startPageForResult).
     */
    public final int requestCode;
    public final RouteTarget target;

    public RouteRequest(int requestCode, RouteTarget target) {
        this.requestCode = requestCode;
        this.target = target;
    }
}
