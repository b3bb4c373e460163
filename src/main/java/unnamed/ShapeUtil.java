/*
 * Each call builds a new GradientDrawable, so callers can change one without affecting others;
 * strokes are always 1 px wide.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

/** Rounded label backgrounds: filled, outlined, or both (radius in px). */
public class ShapeUtil {

    public static GradientDrawable fillStrokeShape(int fillColor, int strokeColor, int radius) {
        // Starts from the filled shape and adds the 1 px border on top of it.
        GradientDrawable d = fillShape(fillColor, radius);
        d.setStroke(1, strokeColor);
        return d;
    }

    public static GradientDrawable strokeShape(int strokeColor, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setStroke(1, strokeColor);
        return d;
    }

    public static GradientDrawable fillShape(int fillColor, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setColor(fillColor);
        return d;
    }
}
