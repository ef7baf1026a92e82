package com.valdevia.map.adapter;

import android.content.Context;
import android.util.AttributeSet;

/** a row or column of the navi settings panel, recoloured by the panel for the day or night theme. */
public class NightModeAdapterLinearLayout extends android.widget.LinearLayout {
    public NightModeAdapterLinearLayout(Context context) {
        super(context);
    }

    /**
     * This constructor lets the row be inflated from an XML layout.
     */
    public NightModeAdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
