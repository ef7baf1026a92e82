/*
 * Holds one ImageView that fills the frame and shows the next turn, and registers each instance
 * with CrossWayViewHolder.
 */
package com.valdevia.ajx3.views;

import unnamed.CrossWayViewHolder;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "naviturnimage": the image of the next turn in navigation. */
public class Ajx3NextTurnTipView extends FrameLayout {
    private final ImageView mNextTurnTipView;

    public Ajx3NextTurnTipView(IAjxContext context) {
        super(context.getNativeContext());
        mNextTurnTipView = new ImageView(getContext());
        addView(mNextTurnTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The key is the decimal string of this instance's identity hash code.
        CrossWayViewHolder.getInstance().addNextTurnTipView(String.valueOf(System.identityHashCode(this)), this);
    }

    public ImageView getmNextTurnTipView() {
        return mNextTurnTipView;
    }
}
