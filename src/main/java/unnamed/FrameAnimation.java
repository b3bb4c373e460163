/*
 * Methods for a drawable animation: alpha, repeat count, seeking, region, drawing onto a Canvas,
 * and its duration.
 */
package unnamed;

import android.graphics.Canvas;

public interface FrameAnimation {
    void setAlpha(int alpha);

    void setRepeatCount(int repeatCount);

    void seekTo(long position);

    void setRegion(int left, int top, int right, int bottom, int width, int height);

    void draw(Canvas canvas);

    long getDuration();
}
