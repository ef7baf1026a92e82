// Stand-in for the AJX engine's text measuring: makes typefaces from the fonts registered with Ajx.
package com.autonavi.minimap.ajx3.platform.impl;

import android.content.Context;
import android.graphics.Typeface;

import com.autonavi.minimap.ajx3.Ajx;

public class TextMeasurement {
    /** Told when a font downloaded to storage can't be read. */
    public interface CreateTypefaceFromSdCard {
        void loadFontFileError(String fontName);
    }

    /** The registered typeface of fontFamily, or the default one when none is registered. */
    public static Typeface generateTypeface(Context context, int fontWeight, int fontStyle, String fontFamily) {
        Typeface typeface = Ajx.getInstance().getTypeface(context, fontFamily);
        return typeface != null ? typeface : Typeface.DEFAULT;
    }
}
