package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

public interface Lifecycle extends LifecycleListener {

    /**
     * Reports a single boolean outcome.
     */
    interface ResultListener {

        void onResult(boolean result);

    }

}
