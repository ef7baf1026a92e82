package unnamed;

/** How a web page is shown: its title and whether back closes it. */
public interface PageOptions {
    String getTitle();

    /**
     * False means the back key leaves the web page open.
     */
    boolean isCancelable();
}
