/*
 * A ScrollView that only intercepts touch streams whose scroll is at least as vertical as it is
 * horizontal. Sideways drags therefore stay with horizontally scrolling children. Every
 * constructor builds the gesture detector that onInterceptTouchEvent consults.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {
    public GestureDetector gestureDetector;

    public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGesture();
    }

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();

    }
    /**
     * Runs in every constructor, so gestureDetector exists before any touch arrives. It also turns
     * off the fading edge.
     */
    public final void initGesture(){
        gestureDetector = new GestureDetector(getContext(),new ScrollGestureListener());
        this.setFadingEdgeLength(0);
    }

    public PagerScrollView(Context context) {
        super(context);
        initGesture();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both conditions must hold for interception. Because of the short-circuit &&, the
        // detector only sees an event when ScrollView itself wants to intercept. A drag with dx 10
        // and dy 4 fails onScroll, so the child keeps it.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    // Intercepts only gestures that scroll at least as much vertically as horizontally
    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) >= Math.abs(distanceX);


        }
    }

}
