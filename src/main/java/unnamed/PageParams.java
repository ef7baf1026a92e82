package unnamed;

import java.util.HashMap;

/**
 * Arguments handed to a page when it is opened, and results handed back; keys are names, or small
 * ints for the stack's own entries (key 4 = how many stack entries a back-to walked).
 */
public class PageParams {

    private final HashMap<Object, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putObject(String key, Object value) {
        values.put(key, value);
    }

    public void putRaw(String key, Object value) {
        values.put(key, value);
    }

    public void putInt(int key, int value) {
        values.put(key, value);
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    /** The same lookup as getObject, under the names other callers use. */
    public Object getValue(String key) {
        return values.get(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public int getInt(int key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object v = values.get(key);
        return v == null ? defaultValue : String.valueOf(v);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }
}
