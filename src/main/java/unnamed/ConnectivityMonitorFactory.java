/*
 * Builds the monitor that reports connectivity changes to a listener, choosing its kind by whether
 * the app holds ACCESS_NETWORK_STATE at call time.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class ConnectivityMonitorFactory implements ConnectivityMonitorProvider {
@Override
@NonNull
public ConnectivityMonitor create(
  @NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
  int res =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
  // Without ACCESS_NETWORK_STATE, a NullConnectivityMonitor is returned instead of a
  // DefaultConnectivityMonitor.
  boolean hasPermission = res == PackageManager.PERMISSION_GRANTED;
  Log.isLoggable("ConnectivityMonitor", Log.DEBUG);

  // The permission is checked on each call, so a later grant affects only monitors created
  // afterwards.
  return hasPermission
      ? new DefaultConnectivityMonitor(context, listener)
      : new NullConnectivityMonitor();
}
}
