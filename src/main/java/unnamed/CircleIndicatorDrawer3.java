/*
 * Draws one indicator dot: a circle in the unselected colour at the given centre, then a circle of
 * the same configured radius in the selected colour, moved along the configured orientation to the
 * value's position.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fenlezo.zhe800.common.components.pageIndicatorView.draw.data.Orientation;

public class CircleIndicatorDrawer3 extends AbstractIndicatorDrawer {

    public CircleIndicatorDrawer3(Paint paint, IndicatorConfig config) {
        super(paint, config);
    }

    public void drawIndicator(Canvas canvas, ColorProvider value, int x, int y) {
        // Any other ColorProvider type draws nothing, not even the unselected dot.
        if (!(value instanceof PositionValue)) {
            return;
        }

        PositionValue positionValue = (PositionValue) value;
        int position = positionValue.getPosition();

        int selectedColor = config.selectedColor();
        int unselectedColor = config.unselectedColor();
        int radius = config.radius();


        // Draw the resting dot
        paint.setColor(unselectedColor);
        canvas.drawCircle(x, y, radius, paint);

        // Draw slider
        paint.setColor(selectedColor);
        // Horizontal moves the selected circle along x and keeps y, otherwise along y and keeps x;
        // for example position 40 with centre (10, 20) draws it at (40, 20) when horizontal.
        if (config.orientation() == Orientation.HORIZONTAL) {
            canvas.drawCircle(position, y, radius, paint);
        } else {
            canvas.drawCircle(x, position, radius, paint);
        }
    }
}
