package unnamed;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** Facts about the device: screen, disk, app storage and memory. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Screen size in pixels and density of the context's display. */
    public static final class ScreenInfo {
        private final int width;
        private final int height;
        private final float density;

        ScreenInfo(int width, int height, float density) {
            this.width = width;
            this.height = height;
            this.density = density;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public float getDensity() {
            return density;
        }
    }

    public static ScreenInfo getScreenInfo(Context context) {
        // The values follow the current orientation; width and height swap on rotation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new ScreenInfo(dm.widthPixels, dm.heightPixels, dm.density);
    }

    /** Total bytes of the data partition. */
    public static long getTotalDiskSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    /** Bytes the app's data directory takes. */
    public static long getAppSpace(Context context) {
        // The data directory contains the cache directory, so this total includes getCacheSpace's
        // bytes.
        return sizeOf(context.getFilesDir().getParentFile());
    }

    /** Bytes the app's cache directory takes. */
    public static long getCacheSpace(Context context) {
        return sizeOf(context.getCacheDir());
    }

    /** Total memory in megabytes (MemTotal of /proc/meminfo), 0 when it can't be read. */
    public static long getTotalRam() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // For example, "MemTotal:       3809880 kB" gives 3809880 / 1024 = 3720 MB;
                    // the division rounds down.
                    String kb = line.substring("MemTotal:".length()).replace("kB", "").trim();
                    return Long.parseLong(kb) / 1024;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when the file can't be read, has no MemTotal line, or its value doesn't parse.
        return 0;
    }

    /**
     * Sums file lengths only; directory entries add nothing. An unreadable directory (listFiles
     * null) counts as 0.
     */
    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** The app's device id (diu). */
    public static String getDeviceId() {
        return AppConfig5.getDiu();
    }

    /** The id used when the app's device id is empty: the system's ANDROID_ID. */
    public static String getFallbackDeviceId() {
        return getDeviceKey();
    }

    /** A per-device key: the system's ANDROID_ID, "" when there is none (or no application yet). */
    public static String getDeviceKey() {
        android.content.Context context = com.valdevia.global.AMapAppGlobal.getApplication();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Version of the on-device algorithm core (KIE); this build ships none, so "". */
    public static String getCoreVersion() {
        return "";
    }

    /** Version of the on-device algorithm framework; this build ships none, so "". */
    public static String getFrameworkVersion() {
        return "";
    }
    /**
     * Only set through getInstance, which makes a new object on every call.
     */
    private Context context;

    /** The device as the given context sees it (its last known position). */
    public static DeviceInfo getInstance(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.context = context;
        return info;
    }

    /** Longitude of the device's last known position in millionths of a degree, 0 when none. */
    public int getLongitude() {
        android.location.Location location = lastKnownLocation();
        // Scaled and truncated toward zero: 116.397128 becomes 116397128. ±180e6 fits in an int.
        return location == null ? 0 : (int) (location.getLongitude() * 1e6);
    }

    /** Latitude of the device's last known position in millionths of a degree, 0 when none. */
    public int getLatitude() {
        android.location.Location location = lastKnownLocation();
        return location == null ? 0 : (int) (location.getLatitude() * 1e6);
    }

    private android.location.Location lastKnownLocation() {
        android.location.LocationManager manager = context == null ? null
                : (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            // The passive provider only returns a fix some other request already obtained, so it
            // may be old. A missing location permission gives null.
            return manager.getLastKnownLocation(android.location.LocationManager.PASSIVE_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
