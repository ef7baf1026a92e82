// Stands in for the iFlytek TTS engine (com.iflytek.tts.TtsService): only the PCM player contract it hands synthesized audio to.
package com.iflytek.tts;

public class TtsService {

    /** Plays the engine's PCM output. */
    public interface TtsPlayer {
        void play(byte[] pcm);

        void release();

        void stop();

        void onStateChange(int state);
    }
}
