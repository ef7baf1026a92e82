/*
 * Builds the navigation speed widget as a fixed tree of children and exposes each one through a
 * getter for SpeedViewProperty and CrossWayViewHolder to style and fill. Only the tree is set up
 * here, along with the centred gravity of the speed text and, last of all, the registration with
 * the holder. No layout rules or text are set.
 */
package com.valdevia.ajx3.views;

import unnamed.CrossWayViewHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.SpeedViewProperty;

/**
 * Tag "navispeed": the speed circle of navigation, with the interval-speed section below it (a
 * rounded box holding the remaining distance text and tip) and the animation box behind.
 */
public class Ajx3SpeedView extends RelativeLayout implements ViewExtension {
    private final SpeedViewProperty property;
    private final TextView mTextView;
    private final View mCircleView;
    private final RoundRectLayout animationLayout;
    private final RelativeLayout sectionParentLayout;
    private final RoundRectLayout mRoundRectLayout;
    private final LinearLayout sectionLayout;
    private final TextView sectionResidueDistanceText;
    private final TextView sectionResidueDistanceTip;

    public Ajx3SpeedView(IAjxContext context) {
        super(context.getNativeContext());
        // RelativeLayout draws children in the order they were added, so the animation box, added
        // first, sits behind everything else.
        animationLayout = new RoundRectLayout(getContext());
        addView(animationLayout);
        // The section part is a RelativeLayout that holds the rounded box and, added after it and
        // so drawn over it, a row with the remaining-distance text and its tip.
        sectionParentLayout = new RelativeLayout(getContext());
        mRoundRectLayout = new RoundRectLayout(getContext());
        sectionParentLayout.addView(mRoundRectLayout);
        sectionLayout = new LinearLayout(getContext());
        sectionResidueDistanceText = new TextView(getContext());
        sectionResidueDistanceTip = new TextView(getContext());
        sectionLayout.addView(sectionResidueDistanceText);
        sectionLayout.addView(sectionResidueDistanceTip);
        sectionParentLayout.addView(sectionLayout);
        addView(sectionParentLayout);
        // The circle and then the speed text are added last, so the text is drawn over the circle.
        mCircleView = new View(getContext());
        addView(mCircleView);
        mTextView = new TextView(getContext());
        mTextView.setGravity(android.view.Gravity.CENTER);
        addView(mTextView);
        property = new SpeedViewProperty(this, context);
        // Registered after the property exists, with the same AJX context.
        CrossWayViewHolder.getInstance().setSpeedView(this, context);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }

    public TextView getmTextView() {
        return mTextView;
    }

    public View getmCircleView() {
        return mCircleView;
    }

    public RoundRectLayout getAnimationLayout() {
        return animationLayout;
    }

    public RelativeLayout getSectionParentLayout() {
        return sectionParentLayout;
    }

    public RoundRectLayout getmRoundRectLayout() {
        return mRoundRectLayout;
    }

    public LinearLayout getSectionLayout() {
        return sectionLayout;
    }

    public TextView getSectionResidueDistanceText() {
        return sectionResidueDistanceText;
    }

    public TextView getSectionResidueDistanceTip() {
        return sectionResidueDistanceTip;
    }
}
