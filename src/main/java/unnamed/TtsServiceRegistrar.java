/*
 * Makes one ServiceLocator.register call that pairs AudioPlayer, an implementation class named by
 * string, and TtsServiceInterface.
 */
package unnamed;

/**
 * Registers the TTS service implementation.
 */
public class TtsServiceRegistrar {
    public static void registerTtsService() {
        ServiceLocator.register(
                AudioPlayer.class,
                "com.valdevia.tts.core.TtsServiceImpl",
                TtsServiceInterface.class,
                true
        );
    }
}
