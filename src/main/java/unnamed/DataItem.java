package unnamed;

/** An item added or removed (DataChangeListener); no member of it is used. */
public class DataItem {
}
