package unnamed;

/** A service reacting to page events, looked up through ServiceLocator. */
public interface PageEventListener {
}
