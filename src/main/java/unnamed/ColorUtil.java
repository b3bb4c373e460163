/*
 * Turns the server's colour strings, with or without a leading "#", into colour ints. It falls
 * back to a given default, or to black in the one-argument form, when the string is empty or is
 * not a colour.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

/** Colours from the server's "#rrggbb" / "rrggbb" strings. */
public class ColorUtil {

    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Only IllegalArgumentException is caught, which is what Color.parseColor throws for
            // an unknown format. For example, "zz" becomes "#zz" and returns defaultColor.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** Unparsable or empty gives black. */
    public static int parseColor(String color) { return parseColor(color, Color.BLACK); }
    public static int parseColorOrDefault(String color, int defaultColor) { return parseColor(color, defaultColor); }
}
