package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One play task of the audio service: its id (the task id JS gets), owner (entry), type
 * (0 text, 1 file, 2 group), volume and the listener told of start, finish code and errors.
 */
public class BaseSession {
    /**
     * Ids start from the clock in ms mod 100000, times 1000. For example, 1234567890123 ms gives
     * 90123000, so the first id is 90123001.
     */
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);

    public long id;
    public short entry;
    public int type;
    public double volume;
    public PlaybackListener listener;

    public static long nextId() {
        // This is atomic, so concurrent tasks never share an id.
        return IDS.incrementAndGet();
    }

    public long getId() {
        return id;
    }

    public short getEntry() {
        return entry;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public PlaybackListener getListener() {
        return listener;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        setListener(listener);
    }

    /**
     * Without a listener, start, finish and error events are dropped.
     */
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    public void onFinish(int code) {
        if (listener != null) {
            // The finish code is delivered through onCode.
            listener.onCode(code);
        }
    }

    public void onError(PlayerException e) {
        if (listener != null) {
            listener.onResult(e);
        }
    }
}
