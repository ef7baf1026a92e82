// Stand-in for the map app's com.autonavi.utils.ui.CompatDialog: the framework Dialog with a theme.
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
