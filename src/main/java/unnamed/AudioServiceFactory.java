package unnamed;

/** The app's one AudioService (plays and records for the "audio" module). */
public final class AudioServiceFactory {
    /**
     * Created at class load; every caller shares its play and recording state.
     */
    private static final AudioService INSTANCE = new AudioService();

    private AudioServiceFactory() {
    }

    public static AudioService getInstance() {
        return INSTANCE;
    }
}
