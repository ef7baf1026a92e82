/*
 * Splits a string array into plain and flagged lists using a parallel flag array: a zero flag puts
 * the item in plainItems, and any other value puts it in flaggedItems. For example, items {a,b,c}
 * with flags {0,2,0} give plain [a,c] and flagged [b]. The inverted flag is only stored and
 * reported back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringPartition {
    public final List<String> plainItems = new ArrayList();
    public final List<String> flaggedItems = new ArrayList();
    public final boolean inverted;

    public StringPartition(String[] items, int[] flags, boolean inverted) {
        this.inverted = inverted;
        // With no flags every item gets -1 and is therefore flagged; a flags array shorter than
        // items throws ArrayIndexOutOfBoundsException in the loop.
        int[] normalizedFlags = resolveFlags(items, flags);

        // items must not be null here even though resolveFlags accepts null, because the loop
        // reads items.length.
        for(int i = 0; i < items.length; ++i) {
            if (normalizedFlags[i] == 0) {
                this.plainItems.add(items[i]);
            } else {
                this.flaggedItems.add(items[i]);
            }
        }

    }

    public static int[] resolveFlags(String[] items, int[] flags) {
        if (items != null && items.length != 0) {
            if (flags != null && flags.length != 0) {
                return flags;
            } else {
                int[] defaultFlags = new int[items.length];
                Arrays.fill(defaultFlags, -1);
                return defaultFlags;
            }
        } else {
            // Null or empty items give an empty array whatever flags holds.
            return new int[0];
        }
    }

    public List<String> getFlaggedItems() {
        return this.flaggedItems;
    }

    public boolean hasNoFlagged() {
        return this.flaggedItems.isEmpty();
    }

    public boolean isEmpty() {
        return this.plainItems.isEmpty() && this.flaggedItems.isEmpty();
    }

    public boolean containsPlain(String item) {
        return this.plainItems.contains(item);
    }

    public boolean isInverted() {
        return this.inverted;
    }
}
