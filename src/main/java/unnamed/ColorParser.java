package unnamed;

import android.graphics.Color;

/**
 * Parses the colours the server sends, with or without the leading "#" ("ff3366" or "#ff3366").
 */
public class ColorParser {

    public static int parseColor(String color) {
        if (color != null && !color.startsWith("#")) {
            color = "#" + color;
        }
        return Color.parseColor(color);
    }

    /** The colour, or defaultColor when it is empty or can't be parsed. */
    public static int parseColorOrDefault(String color, int defaultColor) {
        try {
            return parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }
}
