package unnamed;

/** The orientation of an image message. Values not known map to ORIENTATION_UNKNOWN. */
public enum ImageOrientation {
    /**
     * Here 0 is the unknown value, unlike -1 in the other image enums.
     */
    ORIENTATION_UNKNOWN(0), ORIENTATION_UP(1), ORIENTATION_DOWN(2), ORIENTATION_LEFT(3), ORIENTATION_RIGHT(4);

    private final int value;

    ImageOrientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, 7 gives ORIENTATION_UNKNOWN; it never returns null.
     */
    public static ImageOrientation fromValue(int value) {
        for (ImageOrientation t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return ORIENTATION_UNKNOWN;
    }
}
