/*
 * Contract for an audio player: initialise it with a Context and options, attach listeners and a
 * playback source, then play, queue, pause, clear or release items by media id.
 */
package unnamed;

import android.content.Context;

public interface AudioPlayer {
    void init(Context context, TtsOptions options);
    void setPlayerListener(PlayerListener playerListener);
    void playLocal(String text);
    void addPlayerListener(PlayerListener playerListener);
    void clear();
    boolean isPlaying();
    void play(String mediaId);
    void setSource(PlaybackSource playbackSource);
    void pause();
    void enqueue(String mediaId);
    void release();
    String getCachedPath(String mediaId, int actionType);
}
