/*
 * Callback interface for route requests and for permission requests that come with a rationale.
 */
package unnamed;

import java.util.List;

public interface RouteListener {
   void onRouteRequest(StringPartition partition);
   void onPermissionsRequested(List<String> permissions, String rationale);
}
