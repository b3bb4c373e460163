package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenlezo.tao800.adapters.WheelAdapter;

/**
 * A vertical wheel picker: shows its adapter's current item in the middle with its neighbours
 * above and below; dragging up or down moves the current item one row per row height.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /** Text size of the items, in pixels. */
    public int TEXT_SIZE = 24;

    private WheelAdapter adapter;
    private int currentItem;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item at index; an index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
            currentItem = index;
            invalidate();
        }
    }

    private int rowHeight() {
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wheel given no items takes no room.
        int width = resolveSize(adapter == null ? 0 : TEXT_SIZE * 4, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(rowHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        paint.setTextSize(TEXT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        int middle = getHeight() / 2;
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            String text = adapter.getItem(currentItem + offset);
            if (text != null) {
                paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
                canvas.drawText(text, getWidth() / 2f, middle + offset * rowHeight() + TEXT_SIZE / 3f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int rows = (int) ((lastY - event.getY()) / rowHeight());
            if (rows != 0) {
                setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + rows)));
                lastY -= rows * rowHeight();
            }
        }
        return true;
    }
}
