/*
 * Lazily created, process-wide singleton that forwards an event code and string to each non-null
 * HubListener in its public list, in index order; clearListeners empties the list.
 */
package unnamed;

import java.util.ArrayList;

public class ListenerHub2 {
    public static volatile ListenerHub2 instance = null;
    public ArrayList<HubListener> listeners = new ArrayList();

    public static ListenerHub2 getInstance() {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads.
        if (instance == null) {
            synchronized (ListenerHub2.class) {
                if (instance == null) {
                    instance = new ListenerHub2();
                }
            }
        }
        return instance;
    }

    public void notifyListeners(int event, String eventCode) {
        for (int i = 0; i < listeners.size(); i++) {
            HubListener listener = listeners.get(i);
            if (listener != null) {
                listener.onNotify(event, eventCode);
            }
        }
    }

    public void clearListeners() {
        listeners.clear();
    }
}
