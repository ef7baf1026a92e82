package unnamed;

/** A page address (its path) with the name it is reported under. */
public class AddressInfo {
    /**
     * The name the page is reported under; PageTracker uses the page's text when it is missing.
     */
    public String name;
}
