/*
 * Builds a lane guide box: a RoundRectLayout fills the view and an ImageView fills that layout, so
 * the picture sits inside the rounded layout. A DriverWayViewProperty is created with this view,
 * the getters expose both children, and the view registers itself with CrossWayViewHolder.
 */
package com.valdevia.ajx3.views;

import android.widget.ImageView;
import unnamed.CrossWayViewHolder;
import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.DriverWayViewProperty;

/** Tag "navidriveway": the lane guide box of navigation, its content clipped to rounded corners. */
public class Ajx3DriverWayView extends FrameLayout implements ViewExtension {
    private final DriverWayViewProperty property;
    private final RoundRectLayout mRoundRectLayout;
    private final ImageView mDriveWayView;

    public Ajx3DriverWayView(IAjxContext context) {
        super(context.getNativeContext());
        mRoundRectLayout = new RoundRectLayout(getContext());
        addView(mRoundRectLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDriveWayView = new ImageView(getContext());
        mRoundRectLayout.addView(mDriveWayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        property = new DriverWayViewProperty(this, context);
        // Registration happens last, after both children and the property exist.
        CrossWayViewHolder.getInstance().setDriveWayLayout(this);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }

    public RoundRectLayout getmRoundRectLayout() {
        return mRoundRectLayout;
    }

    /** The lane picture inside the rounded box. */
    public ImageView getmDriveWayView() {
        return mDriveWayView;
    }
}
