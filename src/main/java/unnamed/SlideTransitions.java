/*
 * Horizontal page transitions: each method builds a 300 ms TranslateAnimation that moves the view
 * by the parent's full width, into or out of view, toward or from the left or right, with no
 * vertical movement.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideTransitions implements PageTransitionProvider {
    /**
     * Offsets are read from parent.getWidth() when the animation is built, so a parent not yet
     * laid out gives width 0 and no visible slide.
     */
    @Override
    public Animation slideInFromRight(ViewGroup parent, View view) {
        // 从右边滑入
        Animation inFromRight = new TranslateAnimation(
                parent.getWidth(), 0f,
                0f, 0f
        );
        inFromRight.setDuration(300);
        return inFromRight;
    }

    @Override
    public Animation slideOutToLeft(ViewGroup parent, View view) {
        // 向左滑出
        Animation outToLeft = new TranslateAnimation(
                0f, -parent.getWidth(),
                0f, 0f
        );
        outToLeft.setDuration(300);
        return outToLeft;
    }

    @Override
    public Animation slideOutToRight(ViewGroup parent, View view) {
        // 向右退出
        Animation outToRight = new TranslateAnimation(
                0f, parent.getWidth(),
                0f, 0f
        );
        outToRight.setDuration(300);
        return outToRight;
    }

    /**
     * The slide starts at minus the width, so the view enters from the left edge, the reverse of
     * slideOutToLeft.
     */
    @Override
    public Animation slideInFromLeft(ViewGroup parent, View view) {
        // 从左边滑入
        Animation inFromLeft = new TranslateAnimation(
                -parent.getWidth(), 0f,
                0f, 0f
        );
        inFromLeft.setDuration(300);
        return inFromLeft;
    }
}
