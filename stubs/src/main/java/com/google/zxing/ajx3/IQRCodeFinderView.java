// Stand-in for AMap's QR scanner widget (com.google.zxing.ajx3, not served): the finder frame over the preview.
package com.google.zxing.ajx3;

import android.graphics.Rect;

public interface IQRCodeFinderView {
    interface StateChangedHandler {
        void onFrameRectChanged(Rect frameRect);
    }

    void setStateChangedListner(StateChangedHandler handler);
}
