/*
 * Shows this app's own icon, a spinner and a text in a centred vertical column, which a
 * LoadingViewProperty drives through the setters and getters. The model string stays null until it
 * is set, and isModelAvailable reports this. updateLoadingStatus switches the spinner and the
 * whole view according to the status.
 */
package com.valdevia.ajx3.views;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.LoadingViewProperty;

/**
 * Tag "loading": the app icon, a spinner and a text. It has no model until JS sets one; the
 * status steps are 0 loading, 1 loaded, 2 finished.
 */
public class Ajx3LoadingView extends LinearLayout implements ViewExtension {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_FINISHED = 2;

    private final LoadingViewProperty property;
    private final ImageView appIcon;
    private final ProgressBar progress;
    private final TextView loadingText;
    private String model;
    /**
     * -1 matches none of the three statuses, so it marks a view whose status was never set.
     */
    private int loadingStatus = -1;

    public Ajx3LoadingView(IAjxContext context) {
        super(context.getNativeContext());
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        appIcon = new ImageView(getContext());
        // The icon is loaded from this app's ApplicationInfo through the package manager.
        appIcon.setImageDrawable(getContext().getApplicationInfo().loadIcon(getContext().getPackageManager()));
        progress = new ProgressBar(getContext());
        loadingText = new TextView(getContext());
        addView(appIcon);
        addView(progress);
        addView(loadingText);
        property = new LoadingViewProperty(this, context);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }

    public boolean isModelAvailable() {
        return model != null;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    public String getLoadingText() {
        // Returns the text currently shown, as a String.
        return loadingText.getText().toString();
    }

    public void setAppIconVisibility(int visibility) {
        appIcon.setVisibility(visibility);
    }

    public int getAppIconVisibility() {
        return appIcon.getVisibility();
    }

    /** The spinner turns while loading; once finished the whole view hides. */
    public void updateLoadingStatus(int status) {
        loadingStatus = status;
        // Status 0 shows the spinner and the view; 1 hides only the spinner; 2 hides the whole
        // view; any other value, such as -1, hides the spinner and keeps the view shown.
        progress.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        setVisibility(status == STATUS_FINISHED ? View.GONE : View.VISIBLE);
    }

    public int getLoadingStatus() {
        return loadingStatus;
    }
}
