package unnamed;

import android.content.res.Configuration;

import java.util.ArrayList;

/**
 * Static view of the page stack of the current RouterEngine (the one MapApiFacade holds).
 */
public final class PageManager {

    private PageManager() {
    }

    public static PageView getCurrentPage() {
        // With no engine there is no stack, so every lookup here gives null or an empty list.
        RouterEngine engine = MapApiFacade.getCallback();
        // An empty stack has no top, so this also gives null.
        PageRecord top = engine == null ? null : engine.getStack().top();
        return top == null ? null : top.page;
    }

    /** A copy of the stack, bottom first; empty without an engine. */
    public static ArrayList<PageRecord> getPageStacks() {
        RouterEngine engine = MapApiFacade.getCallback();
        return engine == null ? new ArrayList<PageRecord>() : engine.getStack().getRecords();
    }

    public static PageView getPageAt(int index) {
        ArrayList<PageRecord> stack = getPageStacks();
        // Index 0 is the bottom (home) page; an index out of range gives null, not an exception.
        return index < 0 || index >= stack.size() ? null : stack.get(index).page;
    }

    public static Class<?> getPageClass() {
        PageView page = getCurrentPage();
        return page == null ? null : page.getClass();
    }

    /** Tells every page on the stack that implements ComponentCallbacks of the new configuration. */
    public static void onConfigurationChanged(Configuration configuration) {
        for (PageRecord record : getPageStacks()) {
            // Only such pages hear of the change; the others are skipped without a word.
            if (record.page instanceof android.content.ComponentCallbacks) {
                ((android.content.ComponentCallbacks) record.page).onConfigurationChanged(configuration);
            }
        }
    }
}
