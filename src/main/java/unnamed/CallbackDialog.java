/*
 * A Dialog that reports every show and dismiss to DialogListenerHub while still letting callers
 * set their own listeners. The constructor registers fixed internal listeners through the
 * superclass, and the overridden setters only store the caller's listener, which the internal ones
 * call first before notifying the hub with a weak reference to the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class CallbackDialog extends Dialog {
    public OnDismissListener dismissListener;
    public OnShowListener showListener;

    public CallbackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        addInternalListeners();
    }

    public final void addInternalListeners() {
        // Registered through super so the overridden setters below cannot replace these hub
        // notifications.
        super.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (showListener != null) {
                    showListener.onShow(dialogInterface);
                }
                // 显示都要更新
                DialogListenerHub.getInstance().onDialogShown(new WeakReference<>(CallbackDialog.this));
            }
        });
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }
                // 消失都要更新
                DialogListenerHub.getInstance().onDialogDismissed(new WeakReference<>(CallbackDialog.this));
            }
        });
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // Stores the caller's listener, or clears it when null; the hub is still notified either
        // way.
        this.dismissListener = listener;
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        this.showListener = listener;
    }
}
