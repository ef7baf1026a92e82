/*
 * Listener called when a dialog is shown or dismissed; the dialog comes as a weak reference, so
 * listeners do not keep it alive.
 */
package unnamed;

import android.app.Dialog;

import java.lang.ref.WeakReference;

public interface DialogRefListener {
	
	public void onDialogShown(WeakReference<? extends Dialog> dialog);
	
	public void onDialogDismissed(WeakReference<? extends Dialog> dialog);

}
