package unnamed;

/** A playback or recording failure with its code (e.g. -6 file not found, -9 read error). */
public class PlayerException extends Exception {
    private final int code;

    public PlayerException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * The message is the cause's string form, or "null" when the cause is null.
     */
    public PlayerException(int code, Throwable cause) {
        super(String.valueOf(cause), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
