/*
 * Draws one page indicator dot as a circle. The dot takes the selected or unselected color, is
 * shrunk for the SCALE animation, and is outlined with a separate stroke paint for the FILL
 * animation when it is not the selected one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fenlezo.zhe800.common.components.pageIndicatorView.animation.type.AnimationType;

public class CircleDrawer extends AbstractIndicatorDrawer {

    public Paint strokePaint;

    public CircleDrawer(Paint paint, IndicatorConfig config) {
        super(paint, config);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(config.getStrokeWidth());
    }

    public void draw(
            Canvas canvas,
            int position,
            boolean isSelectedItem,
            int coordinateX,
            int coordinateY) {

        float radius = indicator.getRadius();
        int strokeWidth = indicator.getStrokeWidth();
        float scaleFactor = indicator.getScaleFactor();

        int selectedColor = indicator.getSelectedColor();
        int unselectedColor = indicator.getUnselectedColor();
        int currentSelected = indicator.getSelectedPosition();

        AnimationType type = indicator.getAnimationType();
        // The shrink tests the isSelectedItem argument, while color and outline test position
        // against the indicator's selected position. Example: radius 10 with scaleFactor 0.7 draws
        // a circle of radius 7.
        if (type == AnimationType.SCALE && !isSelectedItem) {
            radius *= scaleFactor;
        }

        int color = position != currentSelected ? unselectedColor : selectedColor;
        Paint paint = this.paint;
        // The stroke width is re-read from the indicator on every draw, so the outline follows the
        // current value rather than the one set in the constructor.
        if (type == AnimationType.FILL && position != currentSelected) {
            strokePaint.setStrokeWidth(strokeWidth);
            paint = strokePaint;
        }

        // setColor changes whichever paint was chosen, so the color is set on every call before
        // drawing.
        paint.setColor(color);
        canvas.drawCircle(coordinateX, coordinateY, radius, paint);
    }
}
