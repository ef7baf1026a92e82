package unnamed;

/** An item of the set ItemSetSource supplies; no member of it is used. */
public class ResourceItem {
}
