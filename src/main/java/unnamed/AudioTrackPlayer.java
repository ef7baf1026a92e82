/*
 * Plays TTS PCM chunks through a streaming AudioTrack created on first use: 16 kHz, mono, 16-bit,
 * with a 20480-byte buffer. play() writes the chunk and then starts the track. stop() halts and
 * flushes but keeps the track for reuse. release() frees the track and nulls it, so the next
 * play() builds a fresh one. Failures are reported through TtsErrorReporter rather than thrown.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.iflytek.tts.TtsService.TtsPlayer;

public class AudioTrackPlayer implements TtsPlayer {

    /**
     * Stays null until the first non-empty play() and again after release().
     */
    public AudioTrack audioTrack;

    @Override
    public void play(byte[] bytes) {
        // Null or empty input is reported, and no track is created for it.
        if (bytes == null || bytes.length == 0) {
            TtsErrorReporter.report("P0009", "E003", "07");
            return;
        }
        if (audioTrack == null) {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, 20480, AudioTrack.MODE_STREAM);
        }
        try {
            // A track that failed to initialize is never written; its state code is reported
            // instead.
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.write(bytes, 0, bytes.length);
                audioTrack.play();

            } else {
                TtsErrorReporter.report("P0009", "E003", "09:" + audioTrack.getState());
            }
        } catch (Throwable t) {
            TtsErrorReporter.report("P0009", "E003", "08" + t);
        }
    }

    @Override
    public void release() {
        if (audioTrack != null) {
            audioTrack.flush();
            audioTrack.release();
            audioTrack = null;
        }
    }

    @Override
    public void stop() {
        if (audioTrack != null) {
            try {
                // Uses pause() below API 16 and stop() from API 16 on; the flush follows in both
                // cases.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    audioTrack.pause();
                } else {
                    audioTrack.stop();
                }
                audioTrack.flush();
            } catch (IllegalStateException e1) {
            }
        }
    }


    @Override
    public void onStateChange(int i) {

    }
}
