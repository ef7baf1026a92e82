package com.valdevia.ajx3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * A layout whose children are clipped to a rounded rectangle. As a "rect circle" the radius is
 * capped at half the shorter side, so the ends are fully round.
 */
public class RoundRectLayout extends RelativeLayout {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int cornerRadius;
    private boolean rectCircle;

    public RoundRectLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setRectCircle(boolean circle) {
        rectCircle = circle;
        invalidate();
    }

    public boolean isRectCircle() {
        return rectCircle;
    }

    /** The radius drawn: the corner radius, capped at half the shorter side for a rect circle. */
    public float getEffectiveRadius() {
        // With a 200x80 layout and radius 60, half is 40, so a rect circle draws 40 and otherwise
        // 60.
        float half = Math.min(getWidth(), getHeight()) / 2f;
        return rectCircle ? Math.min(cornerRadius, half) : cornerRadius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A zero or negative radius draws the children unclipped.
        if (cornerRadius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // Rebuilt on every draw so the clip follows size and radius changes.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        float r = getEffectiveRadius();
        clip.addRoundRect(bounds, r, r, Path.Direction.CW);
        // Restoring to this count undoes the clip even if a child left extra saves.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
