/*
 * Draws one circle of a dot indicator, picking its radius and colour per index: config gives the
 * defaults and which indices are special, and a RadiusColorValue gives the main and reverse
 * styles.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleIndicatorDrawer2 extends AbstractIndicatorDrawer {
    public CircleIndicatorDrawer2(Paint drawer, IndicatorConfig config) {
        super(drawer, config);
    }

    public void drawItem(Canvas canvas, ColorProvider colorProvider, int index, int x, int y) {
        // Any other ColorProvider draws nothing for this index.
        if (!(colorProvider instanceof RadiusColorValue)) {
            return;
        }
        RadiusColorValue colors = (RadiusColorValue) colorProvider;
        float radius = config.getRadius();
        int color = config.getUnselectedColor();
        int position = config.getPosition();
        int first = config.getFirstPosition();
        int checked = config.getCheckedPosition();
        // In reverse mode the first position gets the main style and the current position the
        // reverse one; otherwise the current position gets the main style and the checked one the
        // reverse. An index matching both takes the first branch.
        if (config.isReverse()) {  // reverse
            if (index == first) {
                radius = colors.getRadius();
                color = colors.getColor();
            } else if (index == position) {
                radius = colors.getReverseRadius();
                color = colors.getReverseColor();
            }
        } else {
            if (index == position) {
                radius = colors.getRadius();
                color = colors.getColor();
            } else if (index == checked) {
                radius = colors.getReverseRadius();
                color = colors.getReverseColor();
            }
        }
        drawer.setColor(color);
        canvas.drawCircle(x, y, radius, drawer);
    }
}
