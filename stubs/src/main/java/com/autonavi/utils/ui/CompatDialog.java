// Stands in for the map app's internal dialog base (com.autonavi.utils.ui.CompatDialog): an Android Dialog.
package com.autonavi.utils.ui;

import android.app.Dialog;
import android.content.Context;

public class CompatDialog extends Dialog {

    public CompatDialog(Context context) {
        super(context);
    }

    public CompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
