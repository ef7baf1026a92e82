/*
 * A two-button confirmation dialog that stays registered in DialogRegistry under its dialogType
 * while shown. show wires the cancel and confirm views so that each dismisses the dialog and then
 * forwards the click to one shared confirmListener. The back key is routed to that listener as a
 * click on the cancel view.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.ui.CompatDialog;

public class ConfirmDialog extends CompatDialog {

  public int dialogType;
	public boolean confirmed;
	public View.OnClickListener confirmListener;

	protected ConfirmDialog() {
		super(null);
	}

  @Override
  public void dismiss() {
    // Unregistering before the superclass dismiss keeps the registry from still holding a dialog
    // that is closing.
    DialogRegistry.unregister(dialogType, this);
    super.dismiss();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // After confirm was pressed, every key event is consumed, so a back press can no longer report
    // a cancel.
    if (confirmed) {
      return true;
    }
    if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
      View viewById = findViewById(R.id.cancel);
      // The listener gets the cancel view, so it can tell a back press apart from confirm by the
      // view it receives.
      if (confirmListener != null && viewById != null) {
        confirmListener.onClick(viewById);
      }
      dismiss();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
	public void show() {
		// Reset on each show, so a dialog shown again after a confirm reacts to keys again.
		confirmed = false;
		View cancelButton = this.findViewById(R.id.cancel);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (confirmListener != null) {
							// Without a listener a click does nothing, and the dialog also stays
							// open.
							ConfirmDialog.this.dismiss();
							confirmListener.onClick(v);
						}
					} catch (Exception e) {
						ExceptionUtils.rethrowUnlessNetwork(e);
					}
				}
			});
		}

		View confirmButton = this.findViewById(R.id.confirm);
		if(confirmButton != null){
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before the listener runs, so key presses during or after the confirm
					// callback are swallowed.
					confirmed = true;
					try {
						if (confirmListener != null) {
							ConfirmDialog.this.dismiss();
							confirmListener.onClick(v);
						}
					} catch (Exception e) {
						ExceptionUtils.rethrowUnlessNetwork(e);
					}
				}
			});
		}
    // Registered before the superclass show, matching the unregister in dismiss.
    DialogRegistry.register(dialogType, this);
		super.show();
	}
}
