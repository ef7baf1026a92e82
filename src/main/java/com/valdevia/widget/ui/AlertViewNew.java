package com.valdevia.widget.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AlertButtonListener;
import unnamed.PageLayer;

/**
 * An alert laid over a page (page.addObserver): a message and up to two buttons over a dimmed
 * background. Back closes it only when cancelable; a touch outside only when so set. The buttons
 * tell their listener -1 (positive) or -2 (negative); the listener removes the alert.
 */
public class AlertViewNew extends FrameLayout implements PageLayer {

    public static final int BUTTON_POSITIVE = -1;
    public static final int BUTTON_NEGATIVE = -2;

    private boolean cancelable = true;
    private final TextView message;
    private final LinearLayout buttons;

    public AlertViewNew(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        message = new TextView(context);
        message.setPadding(40, 40, 40, 40);
        panel.addView(message);
        buttons = new LinearLayout(context);
        panel.addView(buttons);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getMessageView() {
        return message;
    }

    /** The button with this text, or null. */
    public Button findButton(CharSequence text) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button b = (Button) buttons.getChildAt(i);
            if (text.toString().equals(b.getText().toString())) {
                return b;
            }
        }
        return null;
    }

    private void dismiss() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (cancelable) {
            dismiss();
        }
        return true;
    }

    @Override
    public void setActive(boolean active) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        private boolean cancelable = true;
        private boolean outsideCancels;
        private CharSequence positive;
        private CharSequence negative;
        private AlertButtonListener positiveListener;
        private AlertButtonListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.outsideCancels = cancel;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, AlertButtonListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, AlertButtonListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public AlertViewNew build() {
            final AlertViewNew alert = new AlertViewNew(context);
            alert.cancelable = cancelable;
            alert.message.setText(message);
            addButton(alert, negative, negativeListener, BUTTON_NEGATIVE);
            addButton(alert, positive, positiveListener, BUTTON_POSITIVE);
            if (outsideCancels) {
                alert.setOnClickListener(v -> alert.dismiss());
            }
            return alert;
        }

        public AlertViewNew create() {
            return build();
        }

        private void addButton(final AlertViewNew alert, CharSequence text, final AlertButtonListener listener,
                final int which) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(alert, which);
                } else {
                    alert.dismiss();
                }
            });
            alert.buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
