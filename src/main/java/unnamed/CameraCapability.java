package unnamed;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** The media formats the recorder may capture or pick. */
public enum CameraCapability {
    JPEG, PNG, GIF, WEBP, MP4, MPEG, THREEGPP, AVI;

    public static Set<CameraCapability> format(CameraCapability first, CameraCapability... rest) {
        return Collections.unmodifiableSet(EnumSet.of(first, rest));
    }

    /** Every format. */
    public static Set<CameraCapability> getDefault() {
        return Collections.unmodifiableSet(EnumSet.allOf(CameraCapability.class));
    }

    /** The picture formats. */
    public static Set<CameraCapability> primaryModes() {
        return Collections.unmodifiableSet(EnumSet.of(JPEG, PNG, GIF, WEBP));
    }

    /** The video formats. */
    public static Set<CameraCapability> secondaryModes() {
        return Collections.unmodifiableSet(EnumSet.of(MP4, MPEG, THREEGPP, AVI));
    }
}
