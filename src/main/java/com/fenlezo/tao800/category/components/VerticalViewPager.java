/*
 * A ViewPager that pages vertically. A page transformer cancels the default horizontal slide and
 * moves each page by its height instead. Touch coordinates are swapped between the axes and scaled
 * between width and height, so the pager's horizontal paging logic reads vertical drags as
 * horizontal ones.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Custom ViewPager that supports a vertical page scrolling
 */
public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new VerticalPageTransformer());
    }

    public class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // `width * -position` cancels the pager's horizontal offset so every page stays at x
            // 0. The translation by `position` heights then stacks pages vertically; for example,
            // position 1 sits one full height below.
            view.setTranslationX(view.getWidth() * -position);
            float yPosition = position * view.getHeight();
            view.setTranslationY(yPosition);
        }

    }

    /**
     * Here we swap x and y positions of a Motion Event
     */
    public final MotionEvent rotateEventToVertical(MotionEvent event) {
        float viewWidth = this.getWidth();
        float viewHeight = this.getHeight();

        float oldX = event.getX();
        float oldY = event.getY();

        // In a 1080x1920 view, a touch at (0, 480) maps to x = 480/1920*1080 = 270 and y =
        // 0/1080*1920 = 0. Applying the mapping twice returns the original point.
        float newX = (oldY / viewHeight) * viewWidth;
        float newY = (oldX / viewWidth) * viewHeight;
        event.setLocation(newX, newY);
        return event;
    }

    /**
     * Swaps the x and y positions of a Motion Event before it is handled as a touch
     */
    public final MotionEvent rotateEventToHorizontal(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        float viewWidth = this.getWidth();
        float viewHeight = this.getHeight();

        // This uses the same mapping as rotateEventToVertical.
        float newX = (y / viewHeight) * viewWidth;
        float newY = (x / viewWidth) * viewHeight;
        event.setLocation(newX, newY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        rotateEventToVertical(event);
        boolean intercepted = super.onInterceptTouchEvent(event);
        // The second swap restores the original coordinates, so children that receive the event
        // after this check see it unchanged.
        rotateEventToVertical(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike interception, the event is not swapped back after the pager handles it.
        rotateEventToHorizontal(event);
        return super.onTouchEvent(event);
    }

}
