package unnamed;

/** The file format of an image message. Values not known map to IMAGE_FILE_TYPE_UNKNOWN. */
public enum ImageFileType {
    /**
     * There is no 0. fromValue(0) gives IMAGE_FILE_TYPE_UNKNOWN, and so does -1.
     */
    IMAGE_FILE_TYPE_UNKNOWN(-1), IMAGE_FILE_TYPE_WEBP(1), IMAGE_FILE_TYPE_PNG(2), IMAGE_FILE_TYPE_JPG(3), IMAGE_FILE_TYPE_GIF(4);

    private final int value;

    ImageFileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A linear search over the constants; it never returns null.
     */
    public static ImageFileType fromValue(int value) {
        for (ImageFileType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return IMAGE_FILE_TYPE_UNKNOWN;
    }
}
