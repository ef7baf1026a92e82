/*
 * Holds one request's code, permissions, rationale and listener in final fields; the permissions
 * array is kept as given, not copied.
 */
package unnamed;

/** One queued runtime permission request of {@link PermissionManager}. */
public class PermissionRequest {
    public final int requestCode;
    public final String[] permissions;
    public final String rationale;
    public final RouteListener listener;

    public PermissionRequest(int requestCode, String[] permissions, String rationale, RouteListener listener) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.rationale = rationale;
        this.listener = listener;
    }
}
