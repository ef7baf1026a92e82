// Stand-in for the AJX engine's native JS context handle: draws a DOM node's view into a bitmap.
package com.autonavi.minimap.ajx3.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;

public class JsContextRef {
    private final IAjxContext context;

    public JsContextRef(IAjxContext context) {
        this.context = context;
    }

    /** A picture of the node's view as it is laid out, or null for an unknown node or an empty view. */
    public Bitmap snapShotFromNodeID(String nodeId) {
        View view;
        try {
            view = context.getDomTree().getView(Long.parseLong(nodeId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        if (view == null) {
            return null;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
