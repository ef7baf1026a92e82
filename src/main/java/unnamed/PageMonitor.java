package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps track of the pages the page stack creates (weakly) and logs each creation with the
 * number of pages still alive, which shows pages that are never released.
 */
public final class PageMonitor {

    /**
     * Weak references, so tracking never keeps a page alive; cleared entries are pruned on each
     * track.
     */
    private static final List<WeakReference<PageView>> PAGES = new ArrayList<>();

    private PageMonitor() {
    }

    public static synchronized void track(PageView page) {
        for (Iterator<WeakReference<PageView>> it = PAGES.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        PAGES.add(new WeakReference<>(page));
        // The count is taken after pruning, so it is the pages not yet collected plus the new one.
        Logger4.info("PageMonitor", "created " + page.getClass().getSimpleName() + ", alive " + PAGES.size());
    }
}
