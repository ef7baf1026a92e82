package unnamed;

/** What a share goes to; for a photo, where the photo came from. */
public class ShareTarget {
    public static class Photo {
        public enum Origin {
            /**
             * The only origin, so every photo here counts as unknown.
             */
            Unknown
        }
    }
}
