package unnamed;

/**
 * The settings the TTS player reads (TtsOptions' settings): remove a key, read a long or a boolean
 * with a default. TtsPlayerFacade backs it with its ConfigStore.
 */
public interface TtsSettings {
    void remove(String key);

    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);
}
