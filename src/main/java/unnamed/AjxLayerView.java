package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.valdevia.ajx3.views.AmapAjxView;

/**
 * A native layer over the current page that shows the AJX page className for node nodeID. It
 * observes the page: back presses go to its view's back callback.
 */
public class AjxLayerView implements PageLayer {
    private final AmapAjxView view;
    private final String nodeID;

    public AjxLayerView(Context context, String className, String nodeID, Object info) {
        this.nodeID = nodeID;
        this.view = new AmapAjxView(context);
        // The page starts loading in the constructor, so the layer's view is ready once it is
        // built.
        view.load(className, info, nodeID);
    }

    @Override
    public AmapAjxView getView() {
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return view.onBackPressed();
    }

    @Override
    public void setActive(boolean active) {
        // An inactive layer's view is disabled, not hidden.
        view.setEnabled(active);
    }

    /**
     * Configuration changes are not passed on to the AJX view.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
    }

    /**
     * This releases the AJX view; call it once the layer is removed.
     */
    public void destroy() {
        view.destroy();
    }
}
