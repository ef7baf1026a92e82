package unnamed;

import java.util.List;

/**
 * Receives route requests and URL lists.
 */
public interface RouteListener {
   void onRouteRequest(StringPartition partition);
   void onRouteUrls(List<String> urls, String id);
}
