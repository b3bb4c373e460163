/*
 * Paints indicator circles with the shared paint from the base class, reading colors and radius
 * from the config, but only when the color provider is an IndicatorColors. Each call leaves the
 * paint set to the selected color.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fenlezo.zhe800.common.components.pageIndicatorView.draw.data.Orientation;

public class CircleIndicatorDrawer extends AbstractIndicatorDrawer {

    public CircleIndicatorDrawer(Paint paint, IndicatorConfig config) {
        super(paint, config);
    }

    public void drawCircle(Canvas canvas, ColorProvider colorProvider, int x, int y) {
        // Any other provider type returns before the paint or canvas is touched.
        if (!(colorProvider instanceof IndicatorColors))
            return;
        IndicatorColors colors = (IndicatorColors) colorProvider;

        int radius = config.getUnselectedColor();
        int stroke = config.getSelectedColor();
        float radiusWithScale = config.getRadius();

        // The value held in radius is used as a paint color here; the circle's size comes from
        // radiusWithScale.
        paint.setColor(radius);
        canvas.drawCircle(x, y, radiusWithScale, paint);

        paint.setColor(stroke);
        // The second circle's center and radius come from the IndicatorColors getters; orientation
        // only swaps the order of the first two values.
        if (config.getOrientation() == Orientation.HORIZONTAL) {  // 水平布局
            canvas.drawCircle(colors.getDefaultColor(), colors.getSelectedColor(), colors.getUnselectedColor(), paint);
        } else {
            canvas.drawCircle(colors.getSelectedColor(), colors.getDefaultColor(), colors.getUnselectedColor(), paint);
        }

    }

}
