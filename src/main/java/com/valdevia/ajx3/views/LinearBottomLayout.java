package com.valdevia.ajx3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stacks its children from the bottom edge upward, in reverse child order, with each child centred
 * horizontally. The last child sits lowest and each earlier child sits above the one laid out
 * before it. Each child's top and bottom margins add to the gap between children; left and right
 * margins are not used. The layout takes the full size its parent offers instead of wrapping its
 * children.
 */
public class LinearBottomLayout extends ViewGroup {

    public LinearBottomLayout(Context context) {
        super(context);
        // Turned off in every constructor so children can draw past this view's bounds.
        setClipChildren(false);
    }

    public LinearBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public LinearBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
    }

    public LinearBottomLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setClipChildren(false);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Views whose params are not this LayoutParams get them converted through
        // generateLayoutParams before they are added.
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    // 子视图自下而上依次排列，水平居中
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int marginBottom = 0;
        // Walking backwards puts the last child at the bottom, and marginBottom holds the height
        // already used below.
        for (int index = getChildCount() - 1; index >= 0; --index) {
            View child = getChildAt(index);
            LayoutParams params = (LayoutParams) child.getLayoutParams();

            // For a width of 300 and a child 100 wide, this gives left 100 and right 200.
            int childLeft = (right - left - child.getMeasuredWidth()) / 2;
            int childRight = childLeft + child.getMeasuredWidth();

            // With height 500, a first child 100 high and bottomMargin 10 spans 390..490 and
            // raises marginBottom by 100+10+topMargin.
            int childBottom = getMeasuredHeight() - marginBottom - params.bottomMargin;
            int childTop = childBottom - child.getMeasuredHeight();

            marginBottom += child.getMeasuredHeight() + params.bottomMargin + params.topMargin;

            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureChild ignores margins, so children are measured against the whole space offered.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The spec's own size is passed in, so the result is that size and children never change
        // it.
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
