package unnamed;

/**
 * The JS action names of the web bridge and the handler class of each (ActionRegistryImpl); an
 * unknown name gives null.
 */
public interface ActionRegistry {

    /**
     * Callers must check for null, since an unknown action name has no handler class.
     */
    Class<? extends JsActionHandler> getActionClass(String name);
}
