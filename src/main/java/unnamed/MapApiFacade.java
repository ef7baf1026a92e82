/*
 * Static entry point for the page registry and for one router engine. The page methods forward
 * straight to PageRegistry, and the engine is kept only by weak reference, so holding it here does
 * not keep it alive.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class MapApiFacade {

    public static WeakReference<RouterEngine> callbackRef;

    public static void add(PageView pageView) {
        // add and remove both take entries out of the registry: add removes the page's loader, and
        // remove removes its state listener.
        PageRegistry.removePageLoader(pageView);
    }

    public static void remove(PageView pageView) {
        PageRegistry.removePageState(pageView);
    }

    public static void attachOptions(PageView pageView, PageLifecycle loader) {
        PageRegistry.putPageLoader(pageView, loader);
    }

    public static void attachListener(PageView pageView, StateListener stateListener) {
        PageRegistry.putPageState(pageView, stateListener);
    }

    public static void setCallback(@Nullable RouterEngine engine) {
        // A null engine is ignored, so an earlier engine stays set; nothing here clears the
        // reference.
        if (engine != null) {
            callbackRef = new WeakReference<>(engine);
        }
    }

    @Nullable
    public static RouterEngine getCallback() {
        // Null when no engine was ever set or the engine has been garbage collected.
        return callbackRef == null ? null : callbackRef.get();
    }

    @Nullable
    @Deprecated
    public static PageView getDefaultCallback() {
        return PageRegistry.getCurrentPage();
    }

}
