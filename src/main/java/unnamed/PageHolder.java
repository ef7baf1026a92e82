package unnamed;

/**
 * The stack entry type the main activity gives its RouterEngine.
 */
public class PageHolder extends PageRecord {

    /**
     * The same page as the inherited public field, for callers that hold a PageHolder.
     */
    public PageView getPage() {
        return page;
    }
}
