package unnamed;

import java.util.List;

/** Marks pages of the stack active or not (a page leaving in a transition takes no more input). */
public final class PageStackManager {

    private PageStackManager() {
    }

    public static void setPagesActive(List<? extends PageFragment> pages, boolean active) {
        // Each page gets the same value, and an empty list does nothing.
        for (PageFragment page : pages) {
            page.setActive(active);
        }
    }
}
