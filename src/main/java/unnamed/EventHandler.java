package unnamed;

/**
 * Handles the scheme intents of one host; HandlerRegistry finds the handlers of a host through
 * ServiceClassLookup and hands each the intent.
 */
public interface EventHandler {

    /** True when this handler acted on the intent. */
    boolean handle(IntentUri intent);
}
