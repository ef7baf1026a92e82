package unnamed;

/** The kind of a message body, as sent to JS. Values not known map to CONTENT_TYPE_UNKNOWN. */
public enum ContentType {
    CONTENT_TYPE_UNKNOWN(-1), CONTENT_TYPE_TEXT(1), CONTENT_TYPE_IMAGE(2), CONTENT_TYPE_AUDIO(3), CONTENT_TYPE_GEO(5), CONTENT_TYPE_CUSTOM(101);

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Searches the six values; any other number, such as 4, gives CONTENT_TYPE_UNKNOWN and never
     * null.
     */
    public static ContentType fromValue(int value) {
        for (ContentType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return CONTENT_TYPE_UNKNOWN;
    }
}
