/*
 * Draws an image that the user drags rightward to unlock, fading as it moves, and that also acts
 * as a button when tapped inside a small bottom-right area. Touch events set the scroll offset
 * directly during a drag; on release or cancel a Scroller animates the view off screen or back,
 * with computeScroll stepping the animation and updating alpha. When an off-screen animation ends,
 * a posted task calls the unlock listener and clears unlocking, while a touch that never counts as
 * a drag calls the click listener.
 */
package com.fenlezo.tao800.share.operations.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.ImageLoadHelper;

public class ScrollUnlockView extends ImageView {
    public Scroller scroller;
    public int downX;
    public int deltaX;
    public int downY;

    public boolean unlocking;
    public int screenWidth;
    public Context context;//上下文

    public Rect clickArea;//可点击区域

    /**
     * Reset on down and recomputed on each move; it decides whether a release counts as a tap.
     */
    public boolean moved;//是否按拖动处理

    public void setOnFuckingClickListener(OnViewClickListener onFuckingClickListener) {
        this.clickListener = onFuckingClickListener;
    }

    public OnViewClickListener clickListener;

    public interface OnViewClickListener {
        public void onClick(View view);
    }

    public void setUnLockListener(OnUnlockListener unLockListener) {
        this.unLockListener = unLockListener;
    }

    public interface OnUnlockListener {
        public void onUnlock();
    }

    public OnUnlockListener unLockListener;

    public ScrollUnlockView(Context context) {
        super(context);
        init(context);
    }

    public ScrollUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollUnlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Alpha falls linearly with horizontal offset: with a 1080 px width, scrollX -540 gives 0.5
     * and -1080 gives 0.
     */
    public void updateAlpha() {
        float v = 1 - Math.abs((float) getScrollX() / screenWidth);
        setAlpha(v);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            updateAlpha();
            postInvalidate();
        } else {
            if (unlocking) {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getUnLockListener(ScrollUnlockView.this) != null)
                            getUnLockListener(ScrollUnlockView.this).onUnlock();
                        setUnlocking(ScrollUnlockView.this, false);
                    }
                });
            }
        }
    }

    public static boolean setUnlocking(ScrollUnlockView scrollUnlockView, boolean unlocking) {
        scrollUnlockView.unlocking = unlocking;
        return unlocking;
    }

    public static OnUnlockListener getUnLockListener(ScrollUnlockView scrollUnlockView) {
        return scrollUnlockView.unLockListener;
    }


    /**
     * WindowInLockActivity calls this when it is destroyed.
     */
    public void releaseCache() {
        destroyDrawingCache();
    }

    public final void init(Context context) {
        this.context = context;
        BounceInterpolator interpolator = new BounceInterpolator();
        scroller = new Scroller(this.context, interpolator);
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The tap target spans from 80 to 5 dip in from the right edge and from 70 to 5 dip up
        // from the bottom, each inset passed through ScreenUtil.dip2px.
        clickArea = new Rect(screenWidth - ScreenUtil.dip2px(this.context, 80f), screenHeight - ScreenUtil.dip2px(this.context, 70f),
                screenWidth - ScreenUtil.dip2px(this.context, 5f), screenHeight - ScreenUtil.dip2px(this.context, 5f));
    }

    public void setImageByUrl(String url) {
        // The bitmap is set only on a successful load; a failure leaves the current image in
        // place.
        ImageLoadHelper.fetchBitmap(getContext(), url, new ImageLoadHelper.BitmapCallback() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                setImageBitmap(bitmap);
            }
            @Override public void onLoadFailed(Throwable e) {
            }
        });
    }

    public void animateScroll(int startX, int dx, int duration) {
        scroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                moved = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                deltaX = (int) (event.getX() - downX);
                // A move of 5 px or less that began inside clickArea stays a possible tap and does
                // not move the view.
                moved = (Math.abs(deltaX) > 5) || !clickArea.contains(downX, downY);
                if (moved) {
                    // Scrolling happens only while the offset is at or left of rest, and leftward
                    // drags pin it at 0, so the view only slides right.
                    if (getScrollX() <= 0) {
                        scrollTo(deltaX >= 0 ? -deltaX : 0, 0);
                        updateAlpha();
                    }
                }
                break;

            case MotionEvent.ACTION_UP: {
                deltaX = (int) (event.getX() - downX);
                // screenWidth >> 1 is half the width: at 1080 px, a drag over 540 px animates by
                // -1080 from the current offset, say from -600 to -1680, over 500 ms and marks
                // unlocking; otherwise the view returns to 0 over 600 ms.
                if (deltaX > (screenWidth >> 1)) {//向右滑动
                    animateScroll(getScrollX(), -screenWidth, 500);
                    unlocking = true;
                } else {
                    animateScroll(getScrollX(), -getScrollX(), 600);
                }

                // The return animation has already started before this check; a tap with a
                // listener returns true and skips the superclass handling.
                if (!moved && clickArea.contains(downX, downY)) {
                    if (clickListener != null) {
                        moved = false;
                        clickListener.onClick(this);
                        return true;
                    }
                }
            }
            break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resolves like a release, so the view never stays half
                // dragged, but it never fires the click listener.
                deltaX = (int) (event.getX() - downX);
                if (deltaX > (screenWidth >> 1)) {
                    animateScroll(getScrollX(), -screenWidth, 500);
                    unlocking = true;
                } else {
                    animateScroll(getScrollX(), -getScrollX(), 600);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
