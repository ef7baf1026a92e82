package com.valdevia.map.adapter;

import android.content.Context;
import android.util.AttributeSet;

/** a divider line of the navi settings panel, recoloured by the panel for the day or night theme. */
public class NightModeAdapterView extends android.view.View {
    public NightModeAdapterView(Context context) {
        super(context);
    }

    /**
     * This constructor lets the divider be inflated from an XML layout.
     */
    public NightModeAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
