/*
 * Process-wide hub that passes a visible index range to two listener lists: each FinishListener
 * through onFinish, then each ListAdapterBase through onRangeChanged. Listeners are added once
 * each, nulls are ignored, and clearListeners empties both lists together.
 */
package unnamed;

import java.util.ArrayList;

public class ListenerHub {

    /**
     * Volatile so that the double-checked creation in getInstance never hands out a partly built
     * hub.
     */
    public volatile static ListenerHub instance = null;

    public ArrayList<FinishListener> finishListeners;

    public ArrayList<ListAdapterBase> displayListeners;

    public ListenerHub() {
        finishListeners = new ArrayList();
        displayListeners = new ArrayList();
    }

    /**
     * The second null check under the class lock stops two threads that both saw null from
     * creating two hubs.
     */
    public static ListenerHub getInstance() {
        if (instance == null) {
            synchronized (ListenerHub.class) {
                if (instance == null) {
                    instance = new ListenerHub();
                }
            }
        }
        return instance;
    }

    public void addFinishListener(FinishListener finishListener) {
        if (finishListener == null) {
            return;
        }
        // contains compares with equals, so an equal listener is kept once and notified once per
        // call.
        if (this.finishListeners.contains(finishListener)) {
            return;
        } else {
            this.finishListeners.add(finishListener);
        }
    }

    public void addDisplayListener(ListAdapterBase displayListener) {
        if (displayListener == null) {
            return;
        }
        if (this.displayListeners.contains(displayListener)) {
            return;
        } else {
            this.displayListeners.add(displayListener);
        }
    }

    public void notifyFinish(int currentFirst, int currentLast) {
        // Every finish listener runs before any display listener; a call with first 3 and last 9
        // reaches each listener with exactly those values.
        for (int i = 0; i < finishListeners.size(); i++) {
            FinishListener listener = finishListeners.get(i);
            if (listener != null) {
                listener.onFinish(currentFirst, currentLast);
            }
        }
        for (int i = 0; i < displayListeners.size(); i++) {
            ListAdapterBase listener = displayListeners.get(i);
            if (listener != null) {
                listener.onRangeChanged(currentFirst, currentLast);
            }
        }
    }

    public void clearListeners() {
        this.finishListeners.clear();
        this.displayListeners.clear();
    }

}
