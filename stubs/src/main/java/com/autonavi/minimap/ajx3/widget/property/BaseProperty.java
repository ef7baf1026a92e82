// Stand-in for the AJX engine's view property: applies attributes and layout values from JS to a view.
package com.autonavi.minimap.ajx3.widget.property;

import android.view.View;
import android.view.ViewGroup;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseProperty<V extends View> {
    protected final V mView;
    protected final IAjxContext mAjxContext;
    private final Map<String, Object> attributes = new HashMap<>();
    private final Map<String, Float> sizes = new HashMap<>();

    public BaseProperty(V view, IAjxContext context) {
        mView = view;
        mAjxContext = context;
    }

    public void updateAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /** Records a value the native side changed (as the DOM node keeps it), without applying it again. */
    public void updateAttribute(String key, Object value, boolean isStyle, boolean notify, boolean isAnimation, boolean isFromJs) {
        attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    /** Layout value in standard units; width and height size the view. */
    public void updateSize(String key, float value, boolean wAuto, boolean hAuto, boolean wFitContent, boolean hFitContent) {
        sizes.put(key, value);
        if ("width".equals(key) || "height".equals(key)) {
            ViewGroup.LayoutParams lp = mView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int px = DimensionUtils.standardUnitToPixel(value);
            if ("width".equals(key)) {
                lp.width = px;
            } else {
                lp.height = px;
            }
            mView.setLayoutParams(lp);
        }
    }

    public void notifyUpdateSize(String key, float value) {
        sizes.put(key, value);
    }

    public long getNodeId() {
        return mAjxContext.getDomTree().getNodeId(mView);
    }
}
