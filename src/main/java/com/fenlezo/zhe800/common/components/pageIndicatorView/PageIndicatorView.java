/*
 * Draws one dot per counted page in a single row, with the selected dot highlighted. setCount and
 * setSelection store their values and redraw, and onMeasure sizes the view from the count so the
 * row fits exactly.
 */
package com.fenlezo.zhe800.common.components.pageIndicatorView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.zhe800.common.components.pageIndicatorView.animation.type.AnimationType;

/**
 * A row of dots for a pager: one dot per page, the selected one drawn white, the others grey.
 * The animation type is kept; the selection moves without animation.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;
    private AnimationType animationType = AnimationType.NONE;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setAnimationType(AnimationType type) {
        // Null is stored as NONE, so getAnimationType never returns null.
        animationType = type == null ? AnimationType.NONE : type;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // Negative counts become 0, and a selection that no longer fits falls back to the first
        // dot.
        this.count = Math.max(0, count);
        if (selection >= this.count) {
            selection = 0;
        }
        // The width depends on the count, so a new layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        // Out-of-range indexes are ignored, which with a count of 0 means every call.
        if (selection < 0 || selection >= count) {
            return;
        }
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots plus the gaps between them: 4 dots with radius 3 dp and spacing 8 dp need 24 + 24 =
        // 48 dp, plus padding.
        int w = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            // Each centre lies one diameter plus one gap to the right of the previous one.
            float cx = getPaddingLeft() + radius + i * (2 * radius + spacing);
            paint.setColor(i == selection ? Color.WHITE : Color.parseColor("#80999999"));
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
