package unnamed;

/** A web page to open: its url and how it is shown. */
public class H5Config {
    private final String url;
    /**
     * This field is not final: it stays null until setOptions is called.
     */
    private PageOptions options;

    public H5Config(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setOptions(PageOptions options) {
        this.options = options;
    }
}
