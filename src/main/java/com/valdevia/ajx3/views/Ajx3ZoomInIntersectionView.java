package com.valdevia.ajx3.views;

import com.amap.api.navi.model.AMapNaviCross;
import unnamed.CrossWayViewHolder;
import android.widget.ImageView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "crossindicateimg": the zoomed-in crossing image of navigation. */
public class Ajx3ZoomInIntersectionView extends ImageView {
    public Ajx3ZoomInIntersectionView(IAjxContext context) {
        super(context.getNativeContext());
        // Each new instance is handed to the CrossWayViewHolder singleton as its cross layout.
        CrossWayViewHolder.getInstance().setCrossLayout(this);
    }

    /** The view that shows the junction picture: this one. */
    public Ajx3ZoomInIntersectionView getmCustomCrossWayView() {
        return this;
    }

    public void setRealBitmapInCrossWayView(AMapNaviCross cross) {
        // A null crossing clears the image, so a stale junction is not left showing.
        setImageBitmap(cross == null ? null : cross.getBitmap());
    }

    /** A 3D model junction picture, made from the navigation's model data. */
    public void setModeBitmapInCrossWayView(android.graphics.Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
