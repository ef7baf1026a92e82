/*
 * Combines audio progress and encode progress into one figure and passes their plain average, each
 * weighted half, to the listener. Encode progress arrives as a time in milliseconds, optionally
 * multiplied by timeScale, and becomes a fraction of the window set through setStartMs and
 * setEndMs, so that window must be set before encode updates arrive.
 */
package unnamed;

public class AudioEncodeProgress {
    public int startMs;
    public int endMs;
    public ProgressListener listener;
    public float encodeProgress;
    public float audioProgress;
    public Float timeScale;

    public AudioEncodeProgress(ProgressListener listener) {
        this.listener = listener;
    }

    public void onAudioProgress(float progress) {
        this.audioProgress = progress;
        if (listener != null) {
            listener.onProgress((encodeProgress + audioProgress) / 2.0f);
        }
        Logger5.info("mAudioProgress:" + audioProgress);
    }

    public void onEncodeProgress(long timeMs) {
        // With no listener the method returns before storing anything, so encodeProgress keeps its
        // old value.
        if (listener == null) return;

        // 应用时间缩放因子
        if (timeScale != null) {
            timeMs = (long) (timeMs * timeScale);
        }

        // 起止时间之差
        long totalDuration = ( endMs - startMs);

        // Example: start 1000, end 11000 and time 2500 with scale 2 give 5000 / 10000 = 0.5; with
        // audio at 0.3 the listener receives 0.4.
        encodeProgress = (float) timeMs / (float) totalDuration;

        // 确保进度在0...1范围内
        encodeProgress = Math.max(0, Math.min(1, encodeProgress));
        listener.onProgress((encodeProgress + audioProgress) / 2.0f);

        Logger5.info("mEncodeProgress:" + encodeProgress);
    }

    public void setEndMs(int endMs) {
        this.endMs = endMs;
    }

    public void setTimeScale(Float timeScale) {
        this.timeScale = timeScale;
    }

    public void setStartMs(int startMs) {
        this.startMs = startMs;
    }
}
