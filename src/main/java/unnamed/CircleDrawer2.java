/*
 * Paints one circle of a page indicator for a position event. It picks the circle's colour and its
 * place along the indicator's axis from the indicator state and the event, then draws it at that
 * place on the horizontal or vertical axis.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fenlezo.zhe800.common.components.pageIndicatorView.draw.data.Orientation;

public class CircleDrawer2 extends AbstractIndicatorDrawer {
    public CircleDrawer2(Paint paint, ReasonData indicator) {
        super(paint, indicator);
    }

    public void drawIndicator(Canvas canvas, ReasonEvent value, int position, int x, int y) {
        // Events of any other type draw nothing.
        if (!(value instanceof PositionEvent)) {
            return;
        }

        PositionEvent event = (PositionEvent) value;
        int selectedColor = indicator.getSelectedColor();
        int unselectedColor = indicator.getUnselectedColor();
        int radius = indicator.getRadius();
        int selectingPosition = indicator.getSelectingPosition();
        int lastPosition = indicator.getLastPosition();
        int firstPosition = indicator.getFirstPosition();

        int coordinate = event.getCoordinate();
        int color;

        // In right-to-left layout the last position plays the role that the first position plays
        // otherwise; every position that is neither that one nor the selecting one keeps the
        // event's current coordinate and the unselected colour.
        if (indicator.isRtl()) {
            if (position == lastPosition) {
                coordinate = event.getCoordinate();
                color = selectedColor;
            } else if (position == selectingPosition) {
                // The selecting position is drawn where the event's previous coordinate puts it,
                // in the unselected colour.
                coordinate = event.getPreviousCoordinate();
                color = unselectedColor;
            } else {
                color = unselectedColor;
            }
        } else {
            if (position == firstPosition) {
                coordinate = event.getCoordinate();
                color = selectedColor;
            } else if (position == selectingPosition) {
                coordinate = event.getPreviousCoordinate();
                color = unselectedColor;
            } else {
                color = unselectedColor;
            }
        }

        paint.setColor(color);
        // The event coordinate is used as x when horizontal and as y when vertical; the other axis
        // takes the passed-in value.
        if (indicator.getOrientation() == Orientation.HORIZONTAL) {
            canvas.drawCircle(coordinate, y, radius, paint);
        } else {
            canvas.drawCircle(x, coordinate, radius, paint);
        }
    }
}
