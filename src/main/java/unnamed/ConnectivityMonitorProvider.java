package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/** Makes the lifecycle part that tells the listener when the network comes or goes. */
public interface ConnectivityMonitorProvider {
    /**
     * Implementations must return a monitor, never null.
     */
    @NonNull
    ConnectivityMonitor create(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener);
}
