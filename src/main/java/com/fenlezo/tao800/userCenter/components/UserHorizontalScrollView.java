/*
 * A HorizontalScrollView that reports its horizontal scroll offset to an optional OnScrollListener
 * while the user drags, and leaves all scrolling to the superclass.
 */
package com.fenlezo.tao800.userCenter.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class UserHorizontalScrollView  extends HorizontalScrollView{

    int lastScrollX = 0;
    private OnScrollListener scrollListener;

    public UserHorizontalScrollView(Context context) {
        super(context);
    }

    public UserHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserHorizontalScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {


        int action = ev.getAction();

        int scrollX=0;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final float x = ev.getX();
                break;

            // On each move the offset is read before super.onTouchEvent applies this event. The
            // reported value is therefore the position left by the previous event, and it is also
            // stored in lastScrollX.
            case MotionEvent.ACTION_MOVE:
                final float xDiff = ev.getX();
                scrollX = this.getScrollX();
                lastScrollX = scrollX;

                if(scrollListener !=null){
                    scrollListener.onScrolled(scrollX);
                }
                break;

            case MotionEvent.ACTION_UP:
                break;
        }


        // The superclass result is returned for every action, so the added reporting never blocks
        // normal scrolling or flinging.
        return super.onTouchEvent(ev);
    }

    /**
     * Passing null stops reporting, because the listener is checked for null on each move.
     */
    public void setOnScrollCallBack(OnScrollListener scrollListener){

        this.scrollListener = scrollListener;
    }


    public static interface  OnScrollListener{

        abstract void onScrolled(int offset);
    }
}
