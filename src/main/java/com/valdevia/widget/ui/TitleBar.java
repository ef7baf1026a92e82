package com.valdevia.widget.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of the app's pages: a back button, a close ("ex back") button, the title and a
 * right button that stays hidden until it gets a text.
 */
public class TitleBar extends LinearLayout {

    private final ImageView mBackImg;
    private final ImageView mExBackImg;
    private final TextView mTitleTView;
    private final TextView mRightTView;

    /** setFunctionVisibility's flags: the close button, the right button. */
    public static final int FUNCTION_EX_BACK = 1;
    /**
     * These are bit flags. Each must stay a distinct power of two so that setFunctionVisibility
     * can test them with a mask.
     */
    public static final int FUNCTION_RIGHT = 2;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 48 dp in pixels, truncated to int. Every child is this tall, and the two image
        // buttons are this wide. For example, density 2.0 gives 96 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        mBackImg = new ImageView(context);
        mBackImg.setImageResource(android.R.drawable.ic_media_previous);
        addView(mBackImg, new LayoutParams(size, size));
        mExBackImg = new ImageView(context);
        mExBackImg.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The close button starts GONE and takes no room until setOnExBackClickListener gives it a
        // listener.
        mExBackImg.setVisibility(GONE);
        addView(mExBackImg, new LayoutParams(size, size));
        mTitleTView = new TextView(context);
        mTitleTView.setGravity(Gravity.CENTER);
        mTitleTView.setSingleLine(true);
        mTitleTView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the title take all the room the buttons leave, ellipsized at
        // the end.
        addView(mTitleTView, new LayoutParams(0, size, 1));
        mRightTView = new TextView(context);
        mRightTView.setGravity(Gravity.CENTER);
        // It starts INVISIBLE; setFunctionVisibility with FUNCTION_RIGHT shows it.
        mRightTView.setVisibility(INVISIBLE);
        addView(mRightTView, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
    }

    public void setTitle(CharSequence title) {
        mTitleTView.setText(title);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackImg.setOnClickListener(listener);
    }

    /** The close button shows once it has a listener. */
    public void setOnExBackClickListener(View.OnClickListener listener) {
        mExBackImg.setOnClickListener(listener);
        // A null listener hides the button again.
        mExBackImg.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /** Shows or hides the buttons whose FUNCTION_* flags are set in functions. */
    public void setFunctionVisibility(int functions, int visibility) {
        // Flags combine, so FUNCTION_EX_BACK | FUNCTION_RIGHT (3) changes both buttons. Other bits
        // are ignored.
        if ((functions & FUNCTION_EX_BACK) != 0) {
            mExBackImg.setVisibility(visibility);
        }
        if ((functions & FUNCTION_RIGHT) != 0) {
            mRightTView.setVisibility(visibility);
        }
    }

    public ImageView getmBackImg() {
        return mBackImg;
    }

    public TextView getmTitleTView() {
        return mTitleTView;
    }

    /** The right button; a page's script gives it its text and its click. */
    public TextView getRightView() {
        return mRightTView;
    }
}
