package unnamed;

/** The send state of a message. Values not known map to MESSAGE_STATUS_UNKNOWN. */
public enum MessageStatus {
    MESSAGE_STATUS_UNKNOWN(-1), MESSAGE_STATUS_SENDING(1), MESSAGE_STATUS_SENT_SUCCESS(2), MESSAGE_STATUS_SENT_FAIL(3);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value outside the four listed, 0 for example, maps to MESSAGE_STATUS_UNKNOWN, so the
     * result is never null.
     */
    public static MessageStatus fromValue(int value) {
        for (MessageStatus t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return MESSAGE_STATUS_UNKNOWN;
    }
}
