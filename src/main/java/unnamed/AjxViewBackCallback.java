/*
 * Back handler for one layer view. On back it removes the layer's entry from the owning listener's
 * layerViews, destroys the view and detaches it from the page it was added to. It does nothing if
 * the entry was already removed.
 */
package unnamed;

import com.valdevia.ajx3.views.AmapAjxView;

class AjxViewBackCallback implements AmapAjxView.BackCallBack {
    private final AjxDelegateListener outer;
    private final String layerId;
    private final PageView pageView;

    AjxViewBackCallback(AjxDelegateListener outer, String layerId, PageView pageView) {
        this.outer = outer;
        this.layerId = layerId;
        this.pageView = pageView;
    }

    @Override
    public void onBack(Object table, String msg) {
        AjxLayerView layerView = outer.layerViews.remove(layerId);
        if (layerView != null) {
            layerView.destroy();
            pageView.removeObserver(layerView);
        }
    }
}
