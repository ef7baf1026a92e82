package unnamed;

/** Handed to the native log service for its signal events; the app defines no handling of its own. */
public class NativeSignalCallback {
}
