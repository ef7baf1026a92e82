package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.autonavi.minimap.ajx3.Ajx;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AJX bundle settings of the app: the workspace folder in assets, the environment and the
 * bundle group (from app_config.data), and the SaaS constants of the driver bundle, whose
 * "0x" colour values the engine gives to pages by name.
 */
public class AjxConfigManager {
    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static final AjxConfigManager INSTANCE = new AjxConfigManager();

    /**
     * This is the assets folder of the bundles until setWorkspace changes it.
     */
    public String workspace = "ajx_file_base";
    public String env;
    public String group;
    /**
     * It starts empty and is never null; reanalyzeJson replaces it only when the JSON is valid.
     */
    public JSONObject saasConfig = new JSONObject();

    public static AjxConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        env = AppConfig2.getEnv();
        String tenant = AppConfig4.getInstance().getValue("tenant");
        // With no tenant value the bundle group is "default".
        group = TextUtils.isEmpty(tenant) ? "default" : tenant;
    }

    public void setWorkspace(String workspace) {
        this.workspace = workspace;
    }

    public String getWorkspace() {
        return workspace;
    }

    public String getEnv() {
        return env;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Reads the SaaS constants again (the bundle's const_app.json); a string value starting with
     * "0x" is a colour and is registered with the engine under its key. Unreadable JSON keeps the
     * last constants.
     */
    public void reanalyzeJson(String json, String from) {
        try {
            JSONObject config = new JSONObject(json);
            // The whole object is replaced, not merged, so keys missing from the new JSON are
            // gone.
            saasConfig = config;
            for (Iterator<String> it = config.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = config.opt(key);
                // Only string values starting with "0x" count as colours, for example
                // "0xFF3366CC". Numbers and other strings are kept but not registered.
                if (value instanceof String && ((String) value).startsWith("0x")) {
                    Ajx.getInstance().putSaasColorConfig(key, (String) value);
                }
            }
        } catch (JSONException e) {
            // Only the source is logged; saasConfig keeps its previous value.
            Logger4.log("AjxConfigManager", "bad saas config from " + from);
        }
    }
}
