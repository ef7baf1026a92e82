package unnamed;

/** Handed to the native log service for its crash-dump events; the app defines no handling of its own. */
public class NativeDumpCallback {
}
