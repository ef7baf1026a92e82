package unnamed;

/** The result of a recording: the file, its duration (ms) and why it stopped (0 stop, 1 max duration). */
public class RecordingResult {
    private String filePath;
    private long duration;
    /**
     * Holds the stop reason; getStopReason returns it unchanged.
     */
    private int type;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The path given to setFilePath, or null until it is set.
     */
    public String getLocalPath() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }

    public int getStopReason() {
        return type;
    }
}
