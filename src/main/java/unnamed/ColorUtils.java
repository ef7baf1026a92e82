/*
 * Two static helpers that convert and parse color strings with android.graphics.Color.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public class ColorUtils {
    // moves the last two hex digits of a "#xxxxxxxx" color to the front
    public static String convertArgbToRgba(String color) {
        // For example "#11223344" becomes "#44112233"; any other length is returned unchanged.
        if (!TextUtils.isEmpty(color) && color.length() == 9) {
            String rgb = color.substring(1, 7);
            return "#" + color.substring(7) + rgb;
        }
        return color;
    }

    public static int parseColorOrFallback(@NotNull String input, @NotNull String fallback) {
        try {
            return Color.parseColor(input);
        } catch (Exception e) {
            // The fallback must itself parse, or Color.parseColor's exception reaches the caller.
            return Color.parseColor(fallback);
        }
    }
}
