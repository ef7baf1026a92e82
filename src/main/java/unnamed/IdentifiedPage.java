package unnamed;

/**
 * A page that a scheme url can name by page name (path) and id.
 */
public interface IdentifiedPage {

    /**
     * The id that, together with the page name, a scheme url names.
     */
    String getId();

    String getPageName();
}
