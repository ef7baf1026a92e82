package unnamed;

/**
 * Page class for a page action name (implemented by PageActionRegistry); null for an unknown action.
 */
public interface PageClassProvider {

    /**
     * Callers must expect null for an action that has no page.
     */
    Class getPageClass(String action);
}
