package com.valdevia.map.adapter;

import android.content.Context;
import android.util.AttributeSet;

/** a switch of the navi settings panel, recoloured by the panel for the day or night theme. */
public class NightModeAdapterCheckBox extends android.widget.CheckBox {
    public NightModeAdapterCheckBox(Context context) {
        super(context);
    }

    /**
     * This constructor lets the switch be inflated from an XML layout.
     */
    public NightModeAdapterCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
