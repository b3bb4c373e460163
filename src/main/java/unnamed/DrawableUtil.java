package unnamed;

import android.graphics.drawable.GradientDrawable;

/** Rounded rectangles drawn in code. */
public class DrawableUtil {

    /** Filled with fillColor, a 1px border of strokeColor, corners of the given radius (px). */
    public static GradientDrawable createRoundRect(int fillColor, int strokeColor, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(fillColor);
        d.setStroke(1, strokeColor);
        d.setCornerRadius(radius);
        return d;
    }

    public static GradientDrawable createRoundDrawable(int fillColor, int strokeColor, int radius) {
        return createRoundRect(fillColor, strokeColor, radius);
    }
}
