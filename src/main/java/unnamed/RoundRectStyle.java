/*
 * Replaces the static RoundRectRenderer.shapeDrawer, which every renderer shares, with one that
 * draws straight onto the Canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectStyle extends BaseShapeStyle {
    @Override
    public void installRoundRect() {
        // Rounded rects are drawn directly by the canvas.
        RoundRectRenderer.shapeDrawer = new RoundRectRenderer.ShapeDrawer() {
            @Override
            public void draw(Canvas canvas, RectF rect, float radius, Paint paint) {
                // Using radius for both x and y gives circular corners.
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        };
    }
}
