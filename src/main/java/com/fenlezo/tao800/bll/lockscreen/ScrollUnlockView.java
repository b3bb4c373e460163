/*
 * ImageView, loaded from a URL, that the user drags right to unlock, fading as it moves.
 * Touch-down records the start point, moves scroll the content right and set alpha from the
 * scrolled fraction. A release or cancel past half the screen width animates the content a further
 * screen width and calls the UnLockListener when the bounce Scroller stops; otherwise it animates
 * back to zero. A touch that starts in a small bottom-right rectangle and stays within 5 px
 * sideways is sent to the click listener instead of unlocking.
 */
package com.fenlezo.tao800.bll.lockscreen;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;

public class ScrollUnlockView extends ImageView {

    private int touchStartX;
    private int touchStartY;
    private int cutStartX;
    private int cutStartY;
    private int cutEndX;
    private int cutEndY;
    private int disappearX;
    private int disappearY;
    private int[] overlay;
    private Context mContext;
    private Scroller mScroller;

    private boolean mUnlockFlag;
    private UnLockListener mUnLockListener;
    private int mScreenWidth;
    private OnFuckingClickListener mOnFuckingClickListener;
    private boolean isDraging;
    private Rect clickRect;

    public ScrollUnlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ScrollUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollUnlockView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        Interpolator polator = new BounceInterpolator();
        mScroller = new Scroller(mContext, polator);

        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        // With density 2 on a 1080x1920 screen the rectangle is left 920, top 1780, right 1070,
        // bottom 1910; it is tested against view-local points, so it lines up with the screen
        // corner only when the view fills the screen.
        clickRect = new Rect(mScreenWidth - ScreenUtil.dip2px(mContext, 80), mScreenHeight - ScreenUtil.dip2px(mContext, 70),
                mScreenWidth - ScreenUtil.dip2px(mContext, 5), mScreenHeight - ScreenUtil.dip2px(mContext, 5));
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) event.getX();
                touchStartY = (int) event.getY();
                cutStartX = 0;
                cutEndY = cutStartY = (int) event.getY();
                // Reset on each touch-down; if no MOVE arrives before UP, the touch still counts
                // as a click.
                isDraging = false;
                return result;
            case MotionEvent.ACTION_MOVE:
                cutEndX = (int) (event.getX() - touchStartX);
                int abs = Math.abs(cutEndX);
                // The latest move decides: a touch that began inside the click rectangle stays a
                // click while within 5 px sideways, and any other touch is a drag from its first
                // move.
                if (abs <= 5 && clickRect.contains(touchStartX, touchStartY)) {
                    isDraging = false;
                } else {
                    isDraging = true;
                }
                // Leftward offsets clamp to 0, so a -40 px drag gives scrollTo(0, 0) and +200 px
                // gives scrollTo(-200, 0); dragging applies only while scroll is at or left of
                // rest.
                if (isDraging && getScrollX() <= 0) {
                    scrollTo(cutEndX < 0 ? 0 : -cutEndX, 0);
                    changeAlpha();
                }
                break;
            case  MotionEvent.ACTION_CANCEL:
                cutEndX = (int) (event.getX() - touchStartX);
                // Same threshold as release: 1080 >> 1 is 540, so a 541 px offset on a 1080 px
                // screen unlocks.
                if(cutEndX > mScreenWidth >> 1){
                    //解锁
                    startBounceAnim(getScrollX(), -mScreenWidth, 500);
                    mUnlockFlag = true;
                }else {
                    startBounceAnim(getScrollX(), -getScrollX(), 600);
                }
                break;
            case MotionEvent.ACTION_UP:
                cutEndX = (int) (event.getX() - touchStartX);
                result = true;
                if(cutEndX > mScreenWidth >> 1){
                    //解锁
                    startBounceAnim(getScrollX(), -mScreenWidth, 500);
                    mUnlockFlag = true;
                } else {
                    startBounceAnim(getScrollX(), -getScrollX(), 600);
                }
                // The bounce animation above has already started; a click then returns true
                // without passing UP to ImageView.
                if(!isDraging && clickRect.contains(touchStartX, touchStartY)){
                    if(mOnFuckingClickListener !=null){
                        isDraging = false;
                        mOnFuckingClickListener.onClick(ScrollUnlockView.this);
                        return result;
                    }
                }
                break;
        }
        result = super.onTouchEvent(event);
        return result;
    }

    private int computeY(int x) {
        int y = 0;
        y = (int) (Math.sqrt(x )/2);
        return y;
    }

    public void startBounceAnim(int startX, int dx, int duration) {
        mScroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void changeAlpha(){
        // At scroll -270 on a 1080 px screen alpha is 0.25, so the view draws at 0.75 opacity; at
        // a full width it is fully transparent.
        float alpha = Math.abs((float) getScrollX() / mScreenWidth);
        // setAlpha(float) needs API 11; this gate reads the device's SDK level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setAlpha(1 - alpha);
        }
    }

    /**
     * Unlike the finger-driven moves, each animation frame also re-applies the alpha, so the fade
     * follows the Scroller; a pending unlock is reported from a posted task that clears the flag.
     */
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            changeAlpha();
            postInvalidate();
        } else {
            if(mUnlockFlag){
                post(new Runnable() {
                    @Override
                    public void run() {
                        if(mUnLockListener!=null){
                            mUnLockListener.unLocked();
                        }
                        mUnlockFlag = false;
                    }
                });
            }
        }
    }

    public void setImageByUrl(String url){
        Image13lLoader.getInstance().resume();
        Image13lLoader.getInstance().loadImageFade(url, this);
    }

    public void setUnLockListener(UnLockListener unLockListener){
        mUnLockListener = unLockListener;
    }

    public void setOnFuckingClickListener(OnFuckingClickListener listener){
        mOnFuckingClickListener = listener;
    }

    /**
     * setImageByUrl calls resume before its next load, undoing the pause made here.
     */
    public void destory(){
        Image13lLoader.getInstance().clearMemoryCache();
        Image13lLoader.getInstance().pause();
        destroyDrawingCache();
    }

    public interface UnLockListener{
        public void unLocked();
    }
    public interface OnFuckingClickListener{
        public void onClick(View v);
    }

}
