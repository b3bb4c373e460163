/*
 * A horizontal scroll view that reports scroll progress as a fraction from 0 to 1 and, once
 * scrolling settles, glides to the nearer edge of the item under the current scroll position.
 * Touch down turns snapping off. Touch up or cancel turns it back on and schedules the snap task.
 * Each scroll change reschedules that task 50 ms out, so it runs only after the position stops
 * changing. The task animates through the superclass's OverScroller, which each constructor reads
 * by reflection from the private field mScroller.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class SnapHorizontalView extends HorizontalScrollView {
    /**
     * Optional listener; while null, onScrollChanged skips progress reporting but still schedules
     * the snap.
     */
    public OnScrollCallback scrollCallback;
    /**
     * Stays null if the reflective lookup fails, and snapTask then never moves anything.
     */
    public OverScroller scroller;
    /**
     * Cleared while a finger is down so that a pending snap task cannot pull the content out from
     * under the drag.
     */
    public boolean snapEnabled = true;

    public interface OnScrollCallback {
        void onScrollProgress(int scrollX, int scrollY, int oldScrollX, int oldScrollY, float progress);
    }

    public SnapHorizontalView(Context context) {
        super(context);
        initScroller();
    }

    public SnapHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public SnapHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN.
            case 0:
                this.snapEnabled = false;
                break;
            // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL: the gesture is over, so a snap is
            // queued.
            case 1:
            case 3:
                this.snapEnabled = true;
                scheduleSnap();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Subtracts the full screen width, not this view's width. For example, 1500 px of content on a
     * 1080 px screen gives 420. The result can be negative, and it is 0 when there is no child.
     */
    private int getScrollRange() {
        View content = getChildAt(0);
        int scrollRange = 0;
        if (content != null) {
            scrollRange = content.getWidth() - getResources().getDisplayMetrics().widthPixels;
        }
        return scrollRange;
    }

    /**
     * Returns the left or right edge of the item containing {@code x}, whichever is nearer,
     * clamped to the scroll range.
     */
    public final int findSnapPosition(int x) {
        // Item bounds are built by adding child widths from x = 0, so margins and padding between
        // items are not counted.
        int childCount = ((ViewGroup) getChildAt(0)).getChildCount();
        int index = 0;
        int left = 0;
        while (index < childCount) {
            View view = ((ViewGroup) getChildAt(0)).getChildAt(index);
            int right = left + view.getWidth();
            // A position exactly on a shared boundary matches the earlier item. A position past
            // the last item leaves x unchanged until the clamp below.
            if (x < left || x > right) {
                index++;
                left = right;
                continue;
            }
            // For an item spanning 0..300, x = 160 lies past the midpoint 150 and becomes 300,
            // while x = 150 becomes 0.
            if (x > left + (view.getWidth() / 2)) {
                x = right;
            } else {
                x = left;
            }
            break;
        }
        if (x > getScrollRange()) {
            return getScrollRange();
        }
        return x;
    }

    public void setOnScrollCallback(OnScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * Debounces snapping: each call cancels the pending task, so only the last call within 50 ms
     * runs.
     */
    public final void scheduleSnap() {
        removeCallbacks(this.snapTask);
        postDelayed(this.snapTask, 50L);
    }

    public final void initScroller() {
        try {
            Field field = getClass().getSuperclass().getDeclaredField("mScroller");
            field.setAccessible(true);
            this.scroller = (OverScroller) field.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (this.scrollCallback != null) {
            float progress = 0.0f;
            if (getScrollRange() > 0) {
                // With scrollX 210 and a range of 420, progress is 0.5. The next line clamps the
                // value into 0..1 before passing it on.
                progress = (((float) scrollX) * 1.0f) / ((float) getScrollRange());
            }
            this.scrollCallback.onScrollProgress(scrollX, scrollY, oldScrollX, oldScrollY, progress >= 0.0f ? progress > 1.0f ? 1.0f : progress : 0.0f);
        }
        // Scroll changes caused by the snap animation also land here; snapTask ignores them
        // because the scroller is still busy.
        scheduleSnap();
    }

    public Runnable snapTask = new Runnable() {
        @Override
        public void run() {
            // Snaps only when a fling or earlier snap has finished and no finger is down.
            if (SnapHorizontalView.this.scroller != null && SnapHorizontalView.this.scroller.isFinished() && SnapHorizontalView.this.snapEnabled) {
                try {
                    int scrollX = SnapHorizontalView.this.getScrollX();
                    int dx = SnapHorizontalView.this.findSnapPosition(scrollX) - scrollX;
                    if (dx != 0) {
                        View view = ((ViewGroup) SnapHorizontalView.this.getChildAt(0)).getChildAt(0);
                        // Takes 1000 ms per half-width of the first item, clamped to 500..1000 ms.
                        // With a 300 px item and dx = 120, that is 120000 / 150 = 800 ms; dx = 60
                        // gives 400, which is raised to 500.
                        int duration = (Math.abs(dx) * 1000) / (view.getWidth() / 2);
                        if (duration > 1000) {
                            duration = 1000;
                        }
                        if (duration < 500) {
                            duration = 500;
                        }
                        SnapHorizontalView.this.scroller.startScroll(scrollX, 0, dx, 0, duration);
                        // HorizontalScrollView's computeScroll advances the scroller on each
                        // animation frame, and this request starts those frames.
                        SnapHorizontalView.this.postInvalidateOnAnimation();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };
}
