package unnamed;

import android.text.TextUtils;

/**
 * Server protocol setting from app_config.data / custom.txt (key "protocol"). 1, the default,
 * means the stored per-domain server map is used.
 */
public class ProtocolConfig {
    private static ProtocolConfig instance;

    public final int protocol;

    /**
     * Read once: the first getInstance call fixes the value for the process.
     */
    private ProtocolConfig() {
        String value = AppConfig4.getInstance().getValue("protocol");
        int parsed = 1;
        if (!TextUtils.isEmpty(value)) {
            try {
                // Spaces are trimmed, so " 2 " gives 2. A value that cannot be parsed falls back
                // to 1.
                parsed = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                parsed = 1;
            }
        }
        protocol = parsed;
    }

    /**
     * Synchronized so that two first calls cannot both build an instance.
     */
    public static synchronized ProtocolConfig getInstance() {
        if (instance == null) {
            instance = new ProtocolConfig();
        }
        return instance;
    }
}
