package com.valdevia.ajx3.views;

import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;

/** Tag "smapview": the holder of the small embedded map. */
public class AjxSMapView extends FrameLayout {
    public final IAjxContext mIAjxContext;
    public final SMapProperty mProperty;

    public AjxSMapView(IAjxContext context) {
        super(context.getNativeContext());
        mIAjxContext = context;
        mProperty = new SMapProperty(this, context);
    }

    public IAjxContext getmIAjxContext() {
        return mIAjxContext;
    }

    public SMapProperty getmProperty() {
        return mProperty;
    }

    /** The view's attributes from JS; "data" is the route JSON the small map draws. */
    public static class SMapProperty extends BaseProperty<AjxSMapView> {
        public SMapProperty(AjxSMapView view, IAjxContext context) {
            super(view, context);
        }

        public String getNode() {
            Object data = getAttribute("data");
            return data == null ? null : data.toString();
        }
    }
}
