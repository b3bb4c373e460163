package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Holds the drawer that rounded rectangles are drawn with; a {@link BaseShapeStyle} installs it. */
public class RoundRectRenderer {
    public static ShapeDrawer shapeDrawer;

    /** Draws a rounded rectangle with the given corner radius and paint. */
    public interface ShapeDrawer {
        void draw(Canvas canvas, RectF rect, float radius, Paint paint);
    }
}
