package unnamed;

import com.valdevia.ajx3.Ajx3Page;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Hands AJX page lifecycle events (onPageShow, onPageHide, onPageDestroy) to the registered
 * observers; each event carries the name under "lifecycleKey" and the page under "paramsKey".
 */
public final class PageEventRegistry {

    private static final Observable OBSERVABLE = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            // Observable notifies only after setChanged, so it is set on every post; without it
            // observers would hear nothing.
            setChanged();
            super.notifyObservers(arg);
        }
    };

    public static void register(Observer observer) {
        // Adding the same observer again has no effect.
        OBSERVABLE.addObserver(observer);
    }

    public static void post(String lifecycle, Ajx3Page page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lifecycleKey", lifecycle);
        params.put("paramsKey", page);
        // Observers run synchronously on the posting thread; each post builds a fresh params map.
        OBSERVABLE.notifyObservers(new LifecycleEvent(params));
    }

    public static final class LifecycleEvent {
        private final HashMap<String, Object> params;

        LifecycleEvent(HashMap<String, Object> params) {
            this.params = params;
        }

        public HashMap<String, Object> getParams() {
            return params;
        }
    }
}
