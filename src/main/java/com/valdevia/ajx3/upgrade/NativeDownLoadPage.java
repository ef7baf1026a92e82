/*
 * Shows a native download screen. onCreate builds a centred vertical layout with a horizontal
 * progress bar and a text taken from the "message" page argument, and setProgress moves the bar;
 * the page has no presenter.
 */
package com.valdevia.ajx3.upgrade;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.PageParams;

/**
 * The native page shown while a tenant's page package downloads (screenshots name it
 * "MultiDownLoadPage"): a progress bar and the "message" param; setProgress moves the bar.
 */
public class NativeDownLoadPage extends AbstractBasePage<Object> {

    private ProgressBar progressBar;
    private TextView messageView;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The horizontal style gives a determinate bar, and with a max of 100 the progress value
        // is a percent.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        PageParams args = getArguments();
        // With no arguments, the text is set to null.
        messageView.setText(args == null ? null : args.getString("message"));
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(messageView);
        setContentView(root);
    }

    /** Percent done, 0 to 100. */
    public void setProgress(int percent) {
        // Calls made before onCreate do nothing, because the bar does not exist yet; values are
        // clamped, so 150 shows as 100 and -5 as 0.
        if (progressBar != null) {
            progressBar.setProgress(Math.max(0, Math.min(100, percent)));
        }
    }
}
