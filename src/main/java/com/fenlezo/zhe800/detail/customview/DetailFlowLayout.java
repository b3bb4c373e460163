/*
 * Places children left to right in rows, starting a new row when a child's width plus margins
 * would pass the inner width; each row is as tall as its tallest child. onLayout splits the rows
 * again from the measured sizes instead of keeping what onMeasure found. GONE children take no
 * space. Any MarginLayoutParams is accepted, and only this class's LayoutParams carry a per-child
 * vertical gravity.
 */
package com.fenlezo.zhe800.detail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when a child no longer fits. Within
 * a row each child sits at the top, centre or bottom by its LayoutParams gravity.
 */
public class DetailFlowLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Only the vertical bits are read when placing; CENTER also centres the child vertically.
         */
        public int gravity = Gravity.TOP;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public DetailFlowLayout(Context context) {
        super(context);
    }

    public DetailFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child lands in one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins takes the padding and the child's margins off the parent
            // spec, so a child is never measured wider than the inner width allows.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only if the row already holds something, so a child wider than
            // maxWidth still gets a row of its own. For example, with maxWidth 300 and children
            // 120, 120 and 100 wide, the rows are 240 and 100 and usedWidth is 240.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Adds in the last row, which the loop never closes; with no visible children both values
        // stay 0 and only the padding is measured.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // resolveSize uses the given size under EXACTLY, and under AT_MOST uses the wanted size up
        // to that limit.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int start = 0;
        int top = getPaddingTop();
        while (start < getChildCount()) {
            // one row: the children that fit, then place them by their gravity in the row height
            int end = start;
            int lineWidth = getPaddingLeft();
            int lineHeight = 0;
            while (end < getChildCount()) {
                View child = getChildAt(end);
                if (child.getVisibility() != GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    // Same rule as in measuring: a row's first child always fits. end stops at the
                    // first child that would overflow, and that child starts the next row.
                    if (end > start && lineWidth + w > maxRight) {
                        break;
                    }
                    lineWidth += w;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
                end++;
            }
            int left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int gravity = lp instanceof LayoutParams ? ((LayoutParams) lp).gravity : Gravity.TOP;
                int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                // For example, with a row 40 tall and a child 24 tall with margins, BOTTOM gives
                // an offset of 16, CENTER_VERTICAL or CENTER gives 8, and anything else gives 0.
                int offset = vertical == Gravity.BOTTOM ? lineHeight - h
                        : (vertical == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) ? (lineHeight - h) / 2 : 0;
                int childLeft = left + lp.leftMargin;
                int childTop = top + offset + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += lineHeight;
            start = end;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any MarginLayoutParams passes, because measuring and layout both cast to it.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }
}
