package unnamed;

import android.view.View;

/**
 * One entry of a RouterEngine's page stack: the page and the view it shows.
 */
public class PageRecord implements PageFragment, RouteTarget {

    public PageView page;
    public View view;
    PageTypes.Callback2 resultCallback;
    PageParams resultParams;
    /**
     * Starts active; only setActive clears it.
     */
    boolean active = true;

    @Override
    public View getView() {
        return view;
    }

    /** A page leaving in a transition is inactive: back no longer reaches it. */
    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    public PageView getPageView() {
        return page;
    }

    public void onBackPressed() {
        // A record without a page, or an inactive one, ignores back, so back never reaches a page
        // leaving in a transition.
        if (page != null && active) {
            page.onBackPressed();
        }
    }
}
