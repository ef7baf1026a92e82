package com.valdevia.share.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ShareBaseAdapter;

/** A plain list view of the share module: one row per adapter item, rebuilt when the items change. */
public class SimpleList extends LinearLayout {
    private ShareBaseAdapter<?, ?> adapter;

    public SimpleList(Context context) {
        super(context);
    }

    public SimpleList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter must not be null: its observer is set at once, and the rows are built right
     * away.
     */
    public void setAdapter(ShareBaseAdapter<?, ?> adapter) {
        this.adapter = adapter;
        adapter.setObserver(this::rebuild);
        rebuild();
    }

    /**
     * Drops every row and asks the adapter for a new view for each item, so no row view is reused.
     */
    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }
}
