package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page on the stack of a RouterEngine. The engine drives the lifecycle hooks: onCreate when
 * opened, onStart/onResume when on top, onPause/onStop when covered, onDestroy when closed;
 * onResult when a page above it closes with a result.
 */
public interface PageView extends PageNavigator {

    Context getContext();

    Activity getActivity();

    /** The params the page was opened with. */
    default PageParams getArguments() {
        // Null by default, so callers must handle pages that have no params.
        return null;
    }

    void finish();

    void startPage(Class<?> pageClass, PageParams params);

    /** Opens a page; the flags say how (-1: the default way, on top of this one). */
    void navigateTo(Class<?> pageClass, PageParams params, int flags);

    void showWithCallback(PageTypes.Callback2 callback, PageParams params);

    /**
     * Opens a page whose result, when it closes, also goes with the request code to the
     * AmapAjxView.AjxFragmentResultExecutor in the params' "resultExecutor".
     */
    default void startPageForResult(Class<?> pageClass, PageParams params, int requestCode) {
        // This changes the caller's params: the request code is stored as "requestCode", replacing
        // any earlier one. params must not be null.
        params.put("requestCode", requestCode);
        startPage(pageClass, params);
    }

    /** Called by the engine before onCreate, with the engine that holds the page and its params. */
    default void attach(RouterEngine engine, PageParams params) {
    }

    default void onCreate(Context context) {
    }

    /** The page's view, added to the engine's container while the page is shown. */
    default View getContentView() {
        return null;
    }

    /** Before the page's view is made for a transition: false cancels the opening. */
    default boolean prepare(PageRecord record) {
        return true;
    }

    /** The opening was cancelled (prepare failed or no view). */
    default void cancel() {
    }

    /** The view shown in the container for this page. */
    default View createView(ViewGroup container) {
        // Defaults to the content view, so a page that overrides neither has no view and its
        // opening is cancelled.
        return getContentView();
    }

    /** The page's own top view, whose bars the page's script may hide. */
    default View getRootView() {
        // Also the content view by default; override it when the bars live in some other view.
        return getContentView();
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    /** A layer over the page (alert, AJX layer): its view goes on top of the content view. */
    default void addObserver(PageLayer layer) {
        View content = getContentView();
        // Only a ViewGroup can hold the layer, and a view that already has a parent is left where
        // it is, since a view can have only one parent.
        if (content instanceof ViewGroup && layer.getView().getParent() == null) {
            ((ViewGroup) content).addView(layer.getView());
        }
    }

    /** Takes the layer's view off the page; a layer not shown is ignored. */
    default void removeObserver(PageLayer layer) {
        View view = layer.getView();
        // The view is taken from whatever parent it has, not only from the content view.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Back key on this page; the default closes it. */
    default void onBackPressed() {
        // The default closes the page; override it to keep the page open or to go back within it.
        finish();
    }

    default void onResult(PageTypes.Callback2 callback, PageParams params) {
    }
}
