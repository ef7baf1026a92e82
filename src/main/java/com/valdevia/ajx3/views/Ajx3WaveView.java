/*
 * Draws three filled rings that grow from the centre and fade out, driven by a repeating
 * ValueAnimator whose value, phase, is read in onDraw. start and stop create and cancel the
 * animator, and isDrawing reports whether one exists. Nothing is drawn while the animator is null,
 * and detaching the view stops it.
 */
package com.valdevia.ajx3.views;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.Ajx3WaveViewProperty;

/** Tag "waveview": rings that spread from the centre and fade while the wave runs. */
public class Ajx3WaveView extends View implements ViewExtension {
    private static final int RINGS = 3;
    private final Ajx3WaveViewProperty property;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int waveColor = Color.parseColor("#3399FF");
    private ValueAnimator animator;
    private float phase;

    public Ajx3WaveView(IAjxContext context) {
        super(context.getNativeContext());
        property = new Ajx3WaveViewProperty(this, context);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }

    public boolean isDrawing() {
        return animator != null;
    }

    public void start() {
        // A second start while the wave runs does nothing, so only one animator updates phase.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One full phase cycle takes 2000 ms and repeats until stop.
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // phase is reset and the view redrawn; the redraw then draws nothing because the animator
        // is gone.
        phase = 0;
        invalidate();
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    public int getWaveColor() {
        return waveColor;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the repeating animator would keep running and invalidating a detached
        // view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // The rings are a third of a cycle apart: at phase 0.5 they sit at f = 0.5, 0.83 and
            // 0.17, and each radius is max times f, where max is the smaller half-size.
            float f = (phase + i / (float) RINGS) % 1f;
            paint.setColor(waveColor);
            // setColor resets the alpha, so it must come first; each ring's alpha is the color's
            // own alpha times 1 minus f, so a ring at f 0.83 keeps about a sixth of it.
            paint.setAlpha((int) (Color.alpha(waveColor) * (1f - f)));
            canvas.drawCircle(cx, cy, max * f, paint);
        }
    }
}
