package unnamed;

import java.util.HashMap;

/**
 * Arguments handed to a page when it is opened, and results handed back; keys are names, or small
 * ints for the stack's own entries (key 4 = how many stack entries a back-to walked).
 */
public class PageParams {

    /**
     * Object keys let String names and int keys share one map, so the key "4" and the int 4 are
     * separate entries.
     */
    private final HashMap<Object, Object> values = new HashMap<>();

    /**
     * Every put variant stores the value unchanged, and a later put under the same key replaces
     * the earlier one.
     */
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
        // Only an Integer counts here; a String "3" stored under the key gives the default.
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    /** A number given as a number or as its text; anything else gives the default. */
    public int getInt(String key, int defaultValue) {
        Object v = values.get(key);
        // Any Number is taken and truncated by intValue, so 2.9 gives 2.
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            // The text is trimmed first: " 12 " gives 12, while "12a" gives the default.
            return v == null ? defaultValue : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** True for Boolean.TRUE or the text "true"; false when absent. */
    public boolean getBoolean(String key) {
        Object v = values.get(key);
        // A Boolean is returned as it is; text other than "true" in any case gives false.
        return v instanceof Boolean ? (Boolean) v : v != null && Boolean.parseBoolean(String.valueOf(v));
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object v = values.get(key);
        // A value that is not a String is turned into text, so 5 gives "5".
        return v == null ? defaultValue : String.valueOf(v);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }
}
