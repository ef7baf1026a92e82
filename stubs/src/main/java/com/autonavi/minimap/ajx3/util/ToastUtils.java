// Stand-in for the AJX engine's toast helper.
package com.autonavi.minimap.ajx3.util;

import android.widget.Toast;

import com.autonavi.minimap.ajx3.sdk.AjxDelegate;

public class ToastUtils {
    public static void showToast(String text, int duration) {
        if (AjxDelegate.getInstance().getContext() != null) {
            Toast.makeText(AjxDelegate.getInstance().getContext(), text,
                    duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
