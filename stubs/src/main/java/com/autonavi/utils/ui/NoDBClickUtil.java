// Stands in for the map app's internal NoDBClickUtil: click listeners that drop a second click within 500 ms.
package com.autonavi.utils.ui;

import android.os.SystemClock;
import android.view.View;

public final class NoDBClickUtil {
    private static final long INTERVAL = 500;

    private NoDBClickUtil() {
    }

    public static void setOnClickListener(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (now - last >= INTERVAL) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
