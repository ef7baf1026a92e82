/*
 * Receives batches of data items added or removed, keyed by integer.
 */
package unnamed;

import java.util.HashMap;

public interface DataChangeListener {
    void onItemsAdded(HashMap<Integer, DataItem> hashMap);

    void onItemsRemoved(HashMap<Integer, DataItem> hashMap);
}
