/*
 * Tracks dialogs by integer id in a static map that keeps registration order, and registering an
 * id again replaces its entry. dismissAll closes only the ConfirmDialog entries and leaves every
 * entry registered.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class DialogRegistry {

    public static Map<Integer, Object> dialogs = new LinkedHashMap<>();

    public static void register(int id, Object object) {
        dialogs.put(id, object);
    }

    public static void unregister(int id, Object object) {
        if (dialogs.containsKey(id)) {
            dialogs.remove(id);
        }
    }

    public static void dismissAll() {
        for (Object object : dialogs.values()) {
            if (object instanceof ConfirmDialog) {
                ((ConfirmDialog) object).dismiss();
            }
        }
    }
}
