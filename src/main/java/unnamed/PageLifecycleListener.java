/*
 * Observer that turns lifecycle events into page callbacks. update reads the lifecycle name under
 * "lifecycleKey" and the Ajx3Page under "paramsKey", then calls onPageHide, onPageShow or
 * onPageDestroy. Other data objects and other names are ignored.
 */
package unnamed;

import com.valdevia.ajx3.Ajx3Page;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public abstract class PageLifecycleListener implements Observer {
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof PageEventRegistry.LifecycleEvent) {
            HashMap<String, Object> params = ((PageEventRegistry.LifecycleEvent) data).getParams();
            String lifecycle = (String) params.get("lifecycleKey");
            // The cast is unchecked, so the event must carry an Ajx3Page or null under this key.
            Ajx3Page page = (Ajx3Page) params.get("paramsKey");
            switch (lifecycle) {
                case "onPageHide":
                    this.onPageHide(page);
                    break;
                case "onPageShow":
                    this.onPageShow(page);
                    break;
                case "onPageDestroy":
                    this.onPageDestroy(page);
                    break;
                default:
                    break;
            }

        }
    }

    public abstract void onPageHide(Ajx3Page page);

    public abstract void onPageShow(Ajx3Page page);

    public abstract void onPageDestroy(Ajx3Page page);
}
