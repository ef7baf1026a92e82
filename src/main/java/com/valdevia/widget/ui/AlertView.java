/*
 * Builds the alert once from a Builder, then only toggles its visibility. The constructor adds a
 * title and message when they are set, and a negative then a positive button when their text is
 * set. A button click hides the view before calling its listener, a click on the view itself goes
 * to the outside listener, and onBackPressed chooses a listener from the back, cancel and
 * cancelable settings.
 */
package com.valdevia.widget.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.OnAlertClickListener;
import unnamed.PageLayer;

/**
 * An alert drawn as a page layer: title, message and up to two buttons. A button reports
 * DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE; back reports to the back listener (or the
 * cancel listener) and is consumed; a non-cancelable alert ignores back without a back listener.
 */
public class AlertView extends LinearLayout implements PageLayer {

    /**
     * The Builder is kept after construction because the outside-click and back handlers read its
     * fields when they fire. Builder changes made after create() therefore still affect back and
     * outside clicks, but not the buttons, whose listeners were captured at build time.
     */
    private final Builder builder;

    private AlertView(Builder b) {
        super(b.context);
        this.builder = b;
        setOrientation(VERTICAL);
        // The alert starts hidden until show().
        setVisibility(GONE);
        // Being clickable means a tap on the alert's own area is consumed here and fires the
        // outside listener set just below.
        setClickable(true);
        if (b.title != null) {
            TextView title = new TextView(b.context);
            title.setText(b.title);
            addView(title);
        }
        if (b.message != null) {
            TextView message = new TextView(b.context);
            message.setText(b.message);
            addView(message);
        }
        // Negative is added before positive, so it sits above it in the vertical layout; a button
        // whose text was never set is skipped.
        addButton(b.negativeText, b.negativeListener, DialogInterface.BUTTON_NEGATIVE);
        addButton(b.positiveText, b.positiveListener, DialogInterface.BUTTON_POSITIVE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.outsideListener != null) {
                    // Reports which = 0, unlike the buttons' BUTTON_POSITIVE (-1) and
                    // BUTTON_NEGATIVE (-2).
                    builder.outsideListener.onAlertItemClick(AlertView.this, 0);
                }
            }
        });
    }

    private void addButton(CharSequence text, final OnAlertClickListener listener, final int which) {
        if (text == null) {
            return;
        }
        Button button = new Button(builder.context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view hides before the listener runs, so a listener that calls show() again
                // leaves the alert visible.
                dismiss();
                if (listener != null) {
                    listener.onAlertItemClick(AlertView.this, which);
                }
            }
        });
        addView(button);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    @Override
    public boolean onBackPressed() {
        // The back listener wins whenever it is set; otherwise the cancel listener is used, but
        // only while cancelable. With cancelable false and only a cancel listener, l is null and
        // back is swallowed. With cancelable true and no listeners, the alert hides and reports
        // nothing.
        OnAlertClickListener l = builder.backListener != null ? builder.backListener
                : (builder.cancelable ? builder.cancelListener : null);
        if (l == null && !builder.cancelable) {
            return true;
        }
        dismiss();
        if (l != null) {
            // Back reports BUTTON_NEGATIVE whichever listener was chosen.
            l.onAlertItemClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        // Back is consumed in each branch, so it does not reach the page beneath while this layer
        // handles it.
        return true;
    }

    @Override
    public void setActive(boolean active) {
        // Disabling the view stops its own click listener from firing; setEnabled does not pass
        // down to the child buttons.
        setEnabled(active);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        CharSequence negativeText;
        OnAlertClickListener positiveListener;
        OnAlertClickListener negativeListener;
        OnAlertClickListener cancelListener;
        OnAlertClickListener backListener;
        OnAlertClickListener outsideListener;
        /**
         * Defaults to true, so back hides the alert even with no listeners unless
         * setCancelable(false) is called.
         */
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            // The string resource is resolved at once through the builder's context.
            return setTitle(context.getText(resId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int resId, OnAlertClickListener listener) {
            positiveText = context.getText(resId);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, OnAlertClickListener listener) {
            negativeText = context.getText(resId);
            negativeListener = listener;
            return this;
        }

        public Builder setCancelListener(OnAlertClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setOnBackClickListener(OnAlertClickListener listener) {
            backListener = listener;
            return this;
        }

        public Builder setOnOutsideClickListener(OnAlertClickListener listener) {
            outsideListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertView create() {
            // Each call builds a new view from the current settings, all sharing this builder.
            return new AlertView(this);
        }
    }
}
