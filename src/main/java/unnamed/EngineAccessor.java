package unnamed;

/**
 * Utility class for accessing the TTS settings
 */
public class EngineAccessor {
    
    /**
     * Get the TTS settings
     * Delegates to EngineHolder singleton
     * 
     * @return The current TTS settings
     */
    public static TtsSettings getSettings() {
        // Returns whatever the holder currently keeps; callers should not cache it across engine
        // changes.
        return EngineHolder.getInstance().getSettings();
    }
}
