package unnamed;

/** How an image message is sent: compressed or original. Values not known map to IMAGE_COMPRESS_TYPE_UNKNOWN. */
public enum ImageCompressType {
    /**
     * -1 is only the fallback of fromValue, for values no constant has.
     */
    IMAGE_COMPRESS_TYPE_UNKNOWN(-1), IMAGE_COMPRESS_TYPE_COMPRESS(0), IMAGE_COMPRESS_TYPE_ORIGINAL(1);

    private final int value;

    ImageCompressType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, 5 and -1 both give IMAGE_COMPRESS_TYPE_UNKNOWN. It never returns null.
     */
    public static ImageCompressType fromValue(int value) {
        for (ImageCompressType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return IMAGE_COMPRESS_TYPE_UNKNOWN;
    }
}
