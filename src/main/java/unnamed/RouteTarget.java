package unnamed;

/** What a route opens or closes on the page stack: a stack entry (PageRecord). */
public interface RouteTarget {
}
