package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/** Makes the lifecycle part that tells the listener when the network comes or goes. */
public interface ConnectivityMonitorProvider {
    /**
     * The context, the listener and the returned part are all non-null.
     */
    @NonNull
    Lifecycle create(@NonNull Context context, @NonNull Lifecycle.ResultListener listener);
}
