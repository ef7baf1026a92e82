package com.valdevia.map.adapter;

import android.content.Context;
import android.util.AttributeSet;

/** a radio choice of the navi settings panel, recoloured by the panel for the day or night theme. */
public class NightModeAdapterRadioButton extends android.widget.RadioButton {
    public NightModeAdapterRadioButton(Context context) {
        super(context);
    }

    /**
     * This constructor lets the choice be inflated from an XML layout.
     */
    public NightModeAdapterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
