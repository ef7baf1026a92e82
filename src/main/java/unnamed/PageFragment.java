package unnamed;

import android.view.View;

/** A page of the stack as a transition sees it: its view, and whether it still takes input. */
public interface PageFragment {

    View getView();

    /**
     * Called with false for a page leaving in a transition; PageStackManager sets many at once.
     */
    void setActive(boolean active);
}
