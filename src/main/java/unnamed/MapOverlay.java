package unnamed;

/** Something the JS side put on the map under an id: it can be shown, hidden and taken off. */
public interface MapOverlay {
    void show();

    /**
     * hide() keeps the overlay, so show() can bring it back.
     */
    void hide();

    void destroy();
}
