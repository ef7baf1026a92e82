package com.valdevia.map.adapter;

import android.content.Context;
import android.util.AttributeSet;

/** a caption or choice of the navi settings panel, recoloured by the panel for the day or night theme. */
public class NightModeAdapterTextView extends android.widget.TextView {
    public NightModeAdapterTextView(Context context) {
        super(context);
    }

    /**
     * This constructor lets the caption be inflated from an XML layout.
     */
    public NightModeAdapterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
