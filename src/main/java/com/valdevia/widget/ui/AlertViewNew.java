package com.valdevia.widget.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AlertButtonListener;
import unnamed.PageLayer;

/**
 * An alert shown as a layer over a page (PageView.addObserver): a message and up to two buttons
 * over a full-size backdrop. A button reports DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE to
 * its listener; a touch on the backdrop closes the alert when the builder allows it; back closes
 * a cancelable alert and is always consumed.
 */
public class AlertViewNew extends FrameLayout implements PageLayer {

    private final Builder builder;

    private AlertViewNew(final Builder b) {
        super(b.context);
        this.builder = b;
        setClickable(true);
        LinearLayout panel = new LinearLayout(b.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        if (b.message != null) {
            TextView message = new TextView(b.context);
            message.setText(b.message);
            panel.addView(message);
        }
        addButton(panel, b.negativeText, b.negativeListener, DialogInterface.BUTTON_NEGATIVE);
        addButton(panel, b.positiveText, b.positiveListener, DialogInterface.BUTTON_POSITIVE);
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.canceledOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    private void addButton(LinearLayout panel, CharSequence text, final AlertButtonListener listener,
                           final int which) {
        if (text == null) {
            return;
        }
        Button button = new Button(builder.context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(AlertViewNew.this, which);
                } else {
                    dismiss();
                }
            }
        });
        panel.addView(button);
    }

    /** Takes the alert off the page it was added to. */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (builder.cancelable) {
            dismiss();
        }
        return true;
    }

    @Override
    public void setActive(boolean active) {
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
        CharSequence message;
        CharSequence positiveText;
        CharSequence negativeText;
        AlertButtonListener positiveListener;
        AlertButtonListener negativeListener;
        boolean cancelable = true;
        boolean canceledOnTouchOutside;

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
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, AlertButtonListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, AlertButtonListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public AlertViewNew create() {
            return new AlertViewNew(this);
        }
    }
}
