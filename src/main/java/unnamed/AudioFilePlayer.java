/*
 * Plays one audio file at a time through a single reused MediaPlayer and passes start, completion
 * and error events on to a PlaybackListener. play resets the player, registers this object again
 * as completion and error listener, prepares synchronously and then starts. pause, resume and stop
 * all act on that same player. The prepared flag lets resume restart only a player that finished
 * prepare and has not been stopped since.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public class AudioFilePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public MediaPlayer player;

    public PlaybackListener listener;

    /**
     * Set only after prepare() succeeds. It is cleared by play before each new file and by stop,
     * because a stopped MediaPlayer must be prepared again before start.
     */
    private boolean prepared;

    public AudioFilePlayer() {
        player = new MediaPlayer();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Unregisters itself on completion so a finished file reports code 1 only once; the next play
     * registers the listener again.
     */
    public final void onPlaybackComplete() {
        player.setOnCompletionListener(null);
        if (listener != null) {
            listener.onCode(1);
        }
    }

    public final void onPlaybackError(PlayerException e) {
        player.setOnErrorListener(null);
        if (listener != null) {
            listener.onResult(e);
        }
    }

    public final void onPlaybackStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void play(@NonNull String filepath, double volume)
            throws PlayerException {
        AppLog.log("AudioFilePlayer", "play: " + filepath);

        if (!new File(filepath).exists()) {
            throw new PlayerException(-6,
                    "AudioFilePlayer file not found: " + filepath);
        }

        player.reset();
        prepared = false;
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        // Fires before the data source is set, so the listener hears onStart even when the file
        // then fails to prepare and play throws -9.
        onPlaybackStart();

        try {
            player.setDataSource(filepath);
            player.prepare();
            prepared = true;

            float volumeSetting;
            // Keeps only volumes strictly between 0 and 1: 0.5 stays 0.5, while 0, a negative
            // value or 1.0 all become 0.8.
            if (!(volume <= 0) && !(volume >= 1)) {
                volumeSetting = (float) volume;
            } else {
                volumeSetting = 0.8F;
            }

            AudioSettings.getInstance().setStreamType(AudioManager.STREAM_MUSIC);
            AudioSettings.getInstance().setVolume(volumeSetting);
            player.setVolume(volumeSetting, volumeSetting);
            player.start();
        } catch (IOException e) {
            throw new PlayerException(-9, e);
        }
    }

    public void resume() {
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Stops playback.
     *
     * @return whether it was playing.
     */
    public boolean stop() {
        AppLog.log("AudioFilePlayer", "stop.");
        boolean playing = player.isPlaying();
        if (playing) {
            player.stop();
            prepared = false;
            return true;
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onPlaybackComplete();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onPlaybackError(new PlayerException(-1,
                "play error: " + what + "/" + extra));
        return true;
    }

}
