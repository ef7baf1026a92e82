package unnamed;

/**
 * Plain mutable holder with public fields.
 */
public final class RequestHolder {


    public Operation operation;
    public PageTransitionProvider parameters;
    public boolean enabled;
}
