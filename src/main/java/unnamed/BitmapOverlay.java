/*
 * Contract for drawing onto a canvas with a given paint and bitmap, inside bounds supplied through
 * setBounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BitmapOverlay {
    void setBounds(Rect r);

    void draw(Canvas canvas, Paint p, Bitmap bitmap);
}
