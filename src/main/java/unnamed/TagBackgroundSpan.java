/*
 * Measures and draws a tag as the text at its own size, padded by a quarter of that size on each
 * side. The background's bounds are set from the text's font metrics around the baseline before
 * both are drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/** Draws its text in the given colour and size over a tag background (a stroked frame). */
public class TagBackgroundSpan extends ReplacementSpan {

    private final Drawable background;
    private final int textColor;
    private final int textSize;

    public TagBackgroundSpan(Drawable background, int textColor, int textSize) {
        this.background = background;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    private int padding() {
        // A text size of 40px gives 10px side padding.
        return textSize / 4;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Works on a copy so the shared paint keeps its size for the rest of the line.
        Paint tagPaint = new Paint(paint);
        tagPaint.setTextSize(textSize);
        // With 40px text measuring 60px, the width is 60 + 20 = 80px. fm is left untouched, so the
        // line height comes from the surrounding text.
        return Math.round(tagPaint.measureText(text, start, end)) + 2 * padding();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tagPaint = new Paint(paint);
        tagPaint.setTextSize(textSize);
        tagPaint.setColor(textColor);
        int width = Math.round(tagPaint.measureText(text, start, end)) + 2 * padding();
        Paint.FontMetricsInt metrics = tagPaint.getFontMetricsInt();
        // The ascent is negative, so the frame starts above the baseline, with half the padding,
        // 5px in the example, added above and below.
        int tagTop = y + metrics.ascent - padding() / 2;
        int tagBottom = y + metrics.descent + padding() / 2;
        background.setBounds((int) x, tagTop, (int) x + width, tagBottom);
        background.draw(canvas);
        canvas.drawText(text, start, end, x + padding(), y, tagPaint);
    }
}
