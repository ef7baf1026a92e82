/*
 * A ConnectivityMonitor whose start, stop and destroy callbacks all do nothing, for use where no
 * monitoring should take place.
 */
package unnamed;

public class NullConnectivityMonitor implements ConnectivityMonitor {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
