package unnamed;

import java.util.Set;

/** What the recorder's camera captures: formats, duration limits (max in seconds, min and range in ms) and bit rate. */
public class CameraSetting {
    public Set<CameraCapability> formats = CameraCapability.getDefault();
    public int maxDuration = 10;
    public int minDuration = 1500;
    public int rangeStart;
    public int rangeEnd;
    public int bitRate;

    public CameraSetting setFormat(Set<CameraCapability> formats) {
        this.formats = formats;
        return this;
    }

    public CameraSetting setMaxDuration(int seconds) {
        this.maxDuration = seconds;
        return this;
    }

    public CameraSetting setMinDuration(int millis) {
        this.minDuration = millis;
        return this;
    }

    public CameraSetting setDurationRange(int startMillis, int endMillis) {
        this.rangeStart = startMillis;
        this.rangeEnd = endMillis;
        return this;
    }

    public CameraSetting setBitRate(int bitsPerSecond) {
        this.bitRate = bitsPerSecond;
        return this;
    }
}
