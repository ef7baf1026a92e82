/*
 * The Builder collects settings in AlertViewController.AlertParams. build() copies the cancelable
 * and canceledOnTouchOutside flags onto a new view, applies the params to that view's controller
 * and has it install its content. From then on, the view's touch and back handlers decide
 * dismissal from those two flags and the bounds of the controller's parentPanel. Dismissing only
 * detaches the view from its parent.
 */
package com.valdevia.widget.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.AlertButtonListener;
import unnamed.AlertViewController;
import unnamed.PageLayer;

/**
 * An alert shown as a layer over a page (PageView.addObserver): a dimmed full-size view with the
 * panel that AlertViewController lays out (title, message or list, negative and positive buttons).
 * Back closes it only when cancelable, a tap outside the panel only when canceledOnTouchOutside.
 */
public class AlertViewNew extends FrameLayout implements PageLayer {
    private final AlertViewController controller;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    public AlertViewNew(Context context) {
        super(context);
        // A half-transparent black fill (alpha 0x80) dims whatever lies under the layer.
        setBackgroundColor(Color.parseColor("#80000000"));
        // Being clickable makes touches on the dimmed area stop at this layer instead of reaching
        // the page below.
        setClickable(true);
        controller = new AlertViewController(context, this);
    }

    public AlertViewController getController() {
        return controller;
    }

    /** Takes the alert off the page it is shown on. */
    public void dismiss() {
        // Has no effect when the view is not attached, so calling dismiss twice does nothing the
        // second time.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only when the finger lifts, only when outside taps cancel, and only once the
        // controller has a panel; every other event is still consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && canceledOnTouchOutside && controller.parentPanel != null) {
            View panel = controller.parentPanel;
            // Left and top are inclusive, right and bottom exclusive. With a panel from x=100 to
            // x=500, a tap at x=80 or x=500 is outside and dismisses, while one at x=100 is
            // inside.
            boolean inside = event.getX() >= panel.getLeft() && event.getX() < panel.getRight()
                    && event.getY() >= panel.getTop() && event.getY() < panel.getBottom();
            if (!inside) {
                dismiss();
            }
        }
        // Returning true consumes every touch that reaches here, so the page below does not react
        // while the alert is shown.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        if (cancelable) {
            dismiss();
        }
        // Back is consumed either way; a non-cancelable alert simply stays open.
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
    }

    /** Collects the alert's texts and listeners; build (or create) lays the alert out. */
    public static class Builder {
        private final Context context;
        /**
         * Holds every setting until build(); no view exists before that call.
         */
        private final AlertViewController.AlertParams params;

        public Builder(Context context) {
            this.context = context;
            params = new AlertViewController.AlertParams(context);
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setItems(CharSequence[] items, AlertButtonListener listener) {
            params.items = items;
            params.itemClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, AlertButtonListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, AlertButtonListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AlertViewNew build() {
            AlertViewNew view = new AlertViewNew(context);
            // The flags are copied onto the view because its touch and back handlers read these
            // fields, not the params.
            view.cancelable = params.cancelable;
            view.canceledOnTouchOutside = params.canceledOnTouchOutside;
            // The settings reach the controller before installContent builds the panel from it.
            params.apply(view.controller);
            view.controller.installContent();
            return view;
        }

        public AlertViewNew create() {
            // Same as build(): each call returns a new alert.
            return build();
        }
    }
}
