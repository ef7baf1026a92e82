// Stand-in for the AJX engine's parsing of attribute strings from JS.
package com.autonavi.minimap.ajx3.util;

import android.graphics.Color;

public class StringUtils {
    /** "true" or "1" (any case, trimmed) are true. */
    public static boolean parseBoolean(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** A CSS-like colour: #RGB, #RRGGBB, #RRGGBBAA, or an Android colour name; 0 when it can't be read. */
    public static int parseColor(String value) {
        if (value == null) {
            return 0;
        }
        String v = value.trim();
        try {
            if (v.startsWith("#") && v.length() == 4) {
                int r = Integer.parseInt(v.substring(1, 2), 16) * 17;
                int g = Integer.parseInt(v.substring(2, 3), 16) * 17;
                int b = Integer.parseInt(v.substring(3, 4), 16) * 17;
                return Color.rgb(r, g, b);
            }
            if (v.startsWith("#") && v.length() == 9) {
                long rgba = Long.parseLong(v.substring(1), 16);
                return (int) (((rgba & 0xff) << 24) | (rgba >> 8));
            }
            return Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** As parseColor, with a fallback for a colour that can't be read. */
    public static int parseColor(String value, int defaultColor) {
        if (value == null || value.trim().isEmpty()) {
            return defaultColor;
        }
        int color = parseColor(value);
        return color == 0 && !value.trim().matches("#0+") ? defaultColor : color;
    }

    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return (int) Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
