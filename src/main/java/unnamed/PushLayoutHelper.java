package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * The main screen's push layer (in-app push banners): attached once the layout exists, shown
 * while the screen is in front (start) and hidden when it leaves (stop).
 */
public class PushLayoutHelper {

    private static final PushLayoutHelper INSTANCE = new PushLayoutHelper();

    /**
     * Weak, so the singleton does not keep a gone screen's layout alive. Once it is collected,
     * apply does nothing.
     */
    private WeakReference<FrameLayout> layout = new WeakReference<>(null);
    /**
     * Can be set before any layout is attached; attach then applies it.
     */
    private boolean started;

    public static PushLayoutHelper getInstance() {
        return INSTANCE;
    }

    public static void attach(FrameLayout pushLayout) {
        // Applied at once, so a layout attached after start() shows straight away.
        INSTANCE.layout = new WeakReference<>(pushLayout);
        INSTANCE.apply();
    }

    public void start() {
        started = true;
        apply();
    }

    public void stop() {
        started = false;
        apply();
    }

    private void apply() {
        FrameLayout view = layout.get();
        if (view != null) {
            view.setVisibility(started ? View.VISIBLE : View.GONE);
        }
    }
}
