package unnamed;

/** The map's state for a share (e.g. a route snapshot), as the share context hands it out. */
public interface MapStateProvider {
}
