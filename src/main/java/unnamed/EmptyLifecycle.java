package unnamed;

/**
 * No-op Lifecycle for callers that need one but have nothing to do on start, stop or destroy.
 */
public class EmptyLifecycle implements Lifecycle {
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
