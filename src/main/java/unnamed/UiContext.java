package unnamed;

/** Where a page's UI state is asked from. */
public interface UiContext {
}
