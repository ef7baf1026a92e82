package unnamed;

import android.text.TextUtils;

/**
 * Server protocol setting from app_config.data / custom.txt (key "protocol"). 1, the default,
 * means the stored per-domain server map is used.
 */
public class AppConfig270 {
    private static AppConfig270 instance;

    public final int protocol;

    private AppConfig270() {
        String value = AppConfig4.getInstance().getValue("protocol");
        int parsed = 1;
        if (!TextUtils.isEmpty(value)) {
            try {
                // Spaces are trimmed; an unparsable value keeps the default 1.
                parsed = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                parsed = 1;
            }
        }
        protocol = parsed;
    }

    /**
     * Read once and kept for the life of the process; later changes to the file are not seen.
     */
    public static synchronized AppConfig270 getInstance() {
        if (instance == null) {
            instance = new AppConfig270();
        }
        return instance;
    }
}
