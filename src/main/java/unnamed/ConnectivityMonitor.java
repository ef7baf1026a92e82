package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * As a Glide LifecycleListener, it follows its owner's start, stop and destroy.
 */
public interface ConnectivityMonitor extends LifecycleListener {

    /**
     * Told when the device connects or disconnects (true when a network is connected).
     */
    interface ConnectivityListener {

        void onConnectivityChanged(boolean isConnected);

    }

}
