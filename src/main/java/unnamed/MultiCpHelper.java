package unnamed;

import android.content.Context;

/**
 * The multi-CP (several car platforms in one app) settings kept in the "save_mult_cp" store: a
 * mode and a count per slot type, written when a platform is chosen and reset at exit when no
 * driver is signed in.
 */
public final class MultiCpHelper {

    private MultiCpHelper() {
    }

    /**
     * Each call makes a new ConfigStore, so reset clears and commits through one instance.
     */
    private static ConfigStore store() {
        return new ConfigStore(ConfigStore.PrefsSource.save_mult_cp);
    }

    /** The mode stored for the slot type (0 when none is stored; 1 = on). */
    public static int getMode(int type, Context context) {
        // The context is not used. Keys are the prefix plus the type, for example "mode_2".
        return store().getInt("mode_" + type, 0);
    }

    /** The count stored for the slot type (0 when none is stored). */
    public static int getCount(int type, Context context) {
        return store().getInt("count_" + type, 0);
    }

    /** Forgets every multi-CP setting. */
    public static void reset() {
        ConfigStore store = store();
        store.clear();
        store.commit();
    }
}
