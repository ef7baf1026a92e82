package unnamed;

/** A page's UI state as the share context fills it: whether the page is still valid and its payload. */
public class UiState {
    /**
     * Starts false with a null payload until the share context fills both.
     */
    public boolean valid;
    public Object payload;
}
