/*
 * Process-wide fan-out for dialog shown and dismissed events: getInstance lazily creates one hub
 * with double-checked locking on the volatile INSTANCE, and each event goes to every non-null
 * listener in the static list.
 */
package unnamed;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class DialogListenerHub implements DialogRefListener {
    public static volatile DialogListenerHub INSTANCE;
    public static List<DialogRefListener> listeners;

    public DialogListenerHub() {
        // listeners is static yet reset by each construction, so creating another hub directly
        // replaces the shared list.
        listeners = new LinkedList<>();
    }

    public static DialogListenerHub getInstance() {
        if (INSTANCE == null) {
            synchronized (DialogListenerHub.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DialogListenerHub();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onDialogShown(WeakReference<? extends Dialog> dialogWR) {
        for (DialogRefListener listener : listeners) {
            if (listener != null) {
                listener.onDialogShown(dialogWR);
            }
        }
    }

    @Override
    public void onDialogDismissed(WeakReference<? extends Dialog> dialogWR) {
        for (DialogRefListener listener : listeners) {
            if (listener != null) {
                listener.onDialogDismissed(dialogWR);
            }
        }
    }
}
