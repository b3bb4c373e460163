/*
 * Makes the text view show as many lines as fit in the height it was given, so the line count
 * follows the screen height. The count is worked out once, on the first draw after measuring, and
 * is then kept.
 */
package com.fenlezo.tao800.share.operations.tendeals.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 为了适应不同屏幕高度,需要让文本展示不同的行数.
 * <br/>
 * 该类是一个具有进行文本计算调整性质的自定义view.
 */
public class TenDealTextView extends TextView {

    public boolean linesAdjusted = false;

    public TenDealTextView(Context context) {
        super(context);
    }

    public TenDealTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TenDealTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Uses integer division of the measured height by the line height, so a 100 px view with 24 px
     * lines gets 4 lines and the partial fifth line is dropped.
     */
    public final void adjustLines() {
        final int measuredHeight = this.getMeasuredHeight();
        final int lineHeight = this.getLineHeight();
        this.setLines(measuredHeight / lineHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // setLines asks for a new layout and draw, so this flag stops the adjustment from running
        // again on every draw; setting it back to false makes the next draw recompute.
        if (!linesAdjusted) {
            adjustLines();
            linesAdjusted = true;
        }
        super.onDraw(canvas);
    }

}
