/*
 * A horizontal scroll view that reports its horizontal scroll offset to one registered callback
 * while the user drags it.
 */
package com.fenlezo.tao800.user.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class UserHorizontalScrollView extends HorizontalScrollView {

    /**
     * The single listener; while it is null, no reports are made.
     */
    public OnScrollCallBack scrollCallBack;

    public UserHorizontalScrollView(Context context) {
        super(context);
    }

    public UserHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ev.getX();

                break;
            // The offset is reported before super applies this move, so it reflects the position
            // as of the previous event. Scrolling from a fling after the finger lifts produces no
            // move events and is not reported.
            case MotionEvent.ACTION_MOVE:
                ev.getX();
                int scrollX = getScrollX();
                if (scrollCallBack != null) {
                    scrollCallBack.onScroll(scrollX);
                }

                break;

        }
        // Every event still goes to the base class, so normal scrolling is unaffected.
        return super.onTouchEvent(ev);


    }

    /**
     * Replaces any earlier callback; passing null stops the reports.
     */
    public void setOnScrollCallBack(OnScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }

    /**
     * 滑动监听.
     */
    public interface OnScrollCallBack {
        /**
         * on scroll
         *
         * @param scrollX
         */
        void onScroll(int scrollX);
    }

}
