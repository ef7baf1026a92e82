package unnamed;

/**
 * Tells whether a page on the stack is the one a back-to url names.
 */
public interface PageMatcher {

    /**
     * Implementations decide how much of the url must agree; PathMatcher, for one, ignores the
     * query.
     */
    boolean matches(String url, PageView page);
}
