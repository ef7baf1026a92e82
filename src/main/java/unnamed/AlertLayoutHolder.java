package unnamed;

import android.widget.FrameLayout;

/**
 * The layer above the page container where alert-style pages are shown.
 */
public class AlertLayoutHolder {

    private final FrameLayout layout;

    public AlertLayoutHolder(FrameLayout layout) {
        // The layer is fixed at construction; there is no setter.
        this.layout = layout;
    }

    public FrameLayout getLayout() {
        return layout;
    }
}
