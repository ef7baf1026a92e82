package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class ConnectivityMonitorFactory implements ConnectivityMonitorProvider {
@Override
@NonNull
public ConnectivityMonitor create(
  @NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
  int res =
    ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE");
  // 0 is PackageManager.PERMISSION_GRANTED. Without ACCESS_NETWORK_STATE, a NullConnectivityMonitor
  // is returned instead of a DefaultConnectivityMonitor.
  boolean hasPermission = res == 0;
  Log.isLoggable("ConnectivityMonitor", 3);

  return hasPermission
      ? new DefaultConnectivityMonitor(context, listener)
      : new NullConnectivityMonitor();
}
}
