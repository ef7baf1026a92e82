package unnamed;

public interface Lifecycle extends LifecycleOwner {

    /**
     * Reports a single boolean outcome.
     */
    interface ResultListener {

        void onResult(boolean result);

    }

}
