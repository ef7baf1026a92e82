package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Config of the driving black box's risk SDK: where to ask for it, and its download checked against its MD5. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public interface ConfigCallback {
        void onFailure(String errorMsg);

        void onSuccess(String result);
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The settings the cloud config gave the app (page colours and icons among them). */
    public ConfigStore getSettings() {
        return new ConfigStore(ConfigStore.PrefsSource.APP_Cloud_Config);
    }

    public String getConfigUrl() {
        return AppInfo.getApiHost() + "/api/v1/cro/config";
    }

    /** Downloads on a background thread; an MD5 given must match the content. */
    public void downloadConfig(String url, String md5, ConfigCallback callback) {
        BackgroundExecutor.getInstance().execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                int code = conn.getResponseCode();
                if (code != 200) {
                    callback.onFailure("http " + code);
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                }
                byte[] body = out.toByteArray();
                if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5Hex(body))) {
                    callback.onFailure("md5 mismatch");
                    return;
                }
                callback.onSuccess(new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                callback.onFailure(String.valueOf(e));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    static String md5Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
