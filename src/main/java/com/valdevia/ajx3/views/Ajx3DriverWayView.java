package com.valdevia.ajx3.views;

import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.DriverWayViewProperty;

/** Tag "navidriveway": the lane guide box of navigation, its content clipped to rounded corners. */
public class Ajx3DriverWayView extends FrameLayout implements ViewExtension {
    private final DriverWayViewProperty property;
    private final RoundRectLayout mRoundRectLayout;

    public Ajx3DriverWayView(IAjxContext context) {
        super(context.getNativeContext());
        mRoundRectLayout = new RoundRectLayout(getContext());
        addView(mRoundRectLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        property = new DriverWayViewProperty(this, context);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }

    public RoundRectLayout getmRoundRectLayout() {
        return mRoundRectLayout;
    }
}
