/*
 * Extends ViewPager to report taps. Every touch event records the current point and feeds a
 * VelocityTracker that is obtained on first use. On ACTION_UP the registered OnSingleTouchListener
 * is notified when the finger did not move at all, or moved less than the touch slop horizontally
 * with a horizontal speed below the minimum fling velocity. During moves, horizontal travel under
 * the slop is swallowed; larger travel is passed on with its x shifted back by the slop. The
 * tracker is recycled on UP and CANCEL, so the next gesture obtains a fresh one.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 扩展了触摸事件的viewpager
 * 支持单击
 */
public class BaseViewPager extends ViewPager {

    /**
     * Distance and speed thresholds come from ViewConfiguration, already scaled for screen
     * density, and are filled by initConfiguration from both constructors.
     */
    public int touchSlop;
    //fling的判定最小速率和最大速率
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public VelocityTracker velocityTracker;
    public PointF downPoint = new PointF();
    public PointF currentPoint = new PointF();
    public OnSingleTouchListener singleTouchListener;

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfiguration(context);
    }

    public BaseViewPager(Context context) {
        super(context);
        initConfiguration(context);
    }

    public final void initConfiguration(Context c) {
        ViewConfiguration conf = ViewConfiguration.get(c);
        touchSlop = conf.getScaledTouchSlop();
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
    }

    /**
     * Obtains the tracker lazily, so the first event of each gesture after a recycle starts a new
     * tracker.
     */
    public final void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
            }
        velocityTracker.addMovement(event);
    }

    public void notifySingleTouch() {
        if (singleTouchListener != null) {
            singleTouchListener.onSingleTouch();
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.singleTouchListener = onSingleTouchListener;
    }

    /**
     * Nulls the field after recycling so trackVelocity never adds movement to a recycled tracker.
     */
    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public interface OnSingleTouchListener {
        public void onSingleTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try{
            //保存当前触摸点
            currentPoint.x = ev.getX();
            currentPoint.y = ev.getY();
            trackVelocity(ev);
            switch(ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint.x = ev.getX();
                    downPoint.y = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Only horizontal distance from the down point is compared, so a mostly
                    // vertical drag under the slop is also consumed here and never reaches
                    // ViewPager.
                    if(Math.abs(ev.getX() - downPoint.x) < touchSlop){
                        //x方向移动距离小于系统判定的距离，这里我没有考虑y方向改变不是很大的可能性
                        return true;
                    }else{
                        // Moves x by one slop toward the down point. With slop 16 and down x 100,
                        // a current x of 130 becomes 114 and a current x of 70 becomes 86, so
                        // ViewPager sees only the travel beyond the slop.
                        ev.setLocation(currentPoint.x - downPoint.x>0?currentPoint.x - touchSlop:currentPoint.x+touchSlop,currentPoint.y);
                    }

                    return super.onTouchEvent(ev);
                case MotionEvent.ACTION_UP:
                    VelocityTracker velocityTracker = this.velocityTracker;
                    // Gives pixels per second, capped at maxFlingVelocity; the tracker is non-null
                    // here because trackVelocity already ran for this event.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int)velocityTracker.getXVelocity();
                    // && binds tighter than ||, so this is a tap if the point is unchanged, or if
                    // it moved less than the slop and was slower than a fling.
                    if(downPoint.x == currentPoint.x && downPoint.y == currentPoint.y || Math.abs(currentPoint.x - downPoint.x) < touchSlop && Math.abs(velocityX) < minFlingVelocity){
                        notifySingleTouch();
                        recycleVelocityTracker();
                    }
                    recycleVelocityTracker();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    recycleVelocityTracker();
                    break;
                default:
                    break;
            }

        }catch(Exception e){
            // Any exception in the handling above is only printed; the event still reaches
            // ViewPager below.
            e.printStackTrace();

        }
        // DOWN, UP, CANCEL and other actions all reach ViewPager here, including the UP of a
        // reported tap; only MOVE returns earlier.
        return super.onTouchEvent(ev);
    }
}
