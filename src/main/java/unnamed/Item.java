package unnamed;

/** An item of a selection list (SelectionListener); no member of it is used. */
public class Item {
}
