package unnamed;

/** The audio stream and volume of the playback in progress (set by AudioFilePlayer). */
public final class AudioSettings {
    private static final AudioSettings INSTANCE = new AudioSettings();
    /**
     * Defaults until a player sets them: the music stream at full volume (1.0).
     */
    private volatile int streamType = android.media.AudioManager.STREAM_MUSIC;
    private volatile float volume = 1f;

    public static AudioSettings getInstance() {
        return INSTANCE;
    }

    /**
     * The fields are volatile because the player writes them and other threads read them without a
     * lock.
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
