package com.valdevia.pages.fragmentcontainer.page;

/**
 * Looks a page can declare by implementing the nested interfaces.
 */
public interface PageTheme {

    /** Drawn over the page below, which stays visible (paused) while this page is open. */
    interface Transparent {
    }
}
