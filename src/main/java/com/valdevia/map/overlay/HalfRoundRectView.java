/*
 * A view that fills its measured bounds with a rectangle rounded only on its left corners, in the
 * paint's color. onMeasure rebuilds the path for the new size. draw paints the path after the
 * normal drawing, so it covers the view's background and content.
 */
package com.valdevia.map.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 半圆角矩形View
 */
public class HalfRoundRectView extends View {

    public final Path path = new Path();
    /**
     * Taken as pixels, so the visible rounding shrinks on denser screens.
     */
    private final float radius = 7;
    /**
     * Radii come in (x, y) pairs for top-left, top-right, bottom-right and bottom-left, so only
     * the two left corners get radius 7.
     */
    public final float[] roundRadii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};

    /**
     * Until setColor is called, the paint keeps its default color.
     */
    public final Paint paint = new Paint();

    public HalfRoundRectView(Context context) {
        super(context);
        paint.setAntiAlias(true);
    }

    public HalfRoundRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    public HalfRoundRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // addRoundRect appends, so the path is reset first and each measure pass keeps only
        // the shape for the current size.
        path.reset();
        path.addRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), roundRadii, Path.Direction.CCW);
    }

    /**
     * Nothing is invalidated here, so the new color shows on the next redraw.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }
}
