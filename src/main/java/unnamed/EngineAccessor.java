package unnamed;

/**
 * Utility class for accessing the MapEngine instance
 */
public class EngineAccessor {
    
    /**
     * Get the MapEngine instance
     * Delegates to EngineHolder singleton
     * 
     * @return The current MapEngine instance
     */
    public static MapEngine getEngine() {
        // Returns whatever the holder currently keeps; callers should not cache it across engine
        // changes.
        return EngineHolder.getInstance().getEngine();
    }
}
