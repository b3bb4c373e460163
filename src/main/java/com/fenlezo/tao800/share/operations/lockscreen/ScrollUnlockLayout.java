/*
 * Implements a slide-right-to-unlock frame: the last child inflated from XML is the content that
 * follows the finger, and an optional image view added behind it shows a background picture. Touch
 * events move the content; on release a Scroller animates it either off screen or back to rest,
 * and computeScroll steps that animation frame by frame. When an off-screen animation finishes, a
 * posted task shows a toast, calls the unlock listener and clears the unlocking flag.
 */
package com.fenlezo.tao800.share.operations.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.Toast;

import unnamed.ImageLoadHelper;

public class ScrollUnlockLayout extends FrameLayout {
    public Scroller scroller;
    public int downX;
    public int deltaX;
    public boolean unlocking;
    public View content;
    public ImageView imageView;
    public int screenWidth;
    public Context context;

    public void setUnLockListener(OnUnlockListener unLockListener) {
        this.unLockListener = unLockListener;
    }

    public interface OnUnlockListener {
        public void onUnlock();
    }

    public OnUnlockListener unLockListener;

    public ScrollUnlockLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollUnlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollUnlockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * screenWidth is read once from the default display; both the release threshold and the
     * off-screen distance depend on it, and the bounce interpolator makes each animation settle
     * with a bounce.
     */
    public final void init(Context context) {
        this.context = context;
        BounceInterpolator interpolator = new BounceInterpolator();
        scroller = new Scroller(this.context, interpolator);
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    /**
     * Created lazily and inserted at index 0 so it draws beneath content, which onFinishInflate
     * already picked as the last child.
     */
    public final void ensureImageView() {
        if (imageView == null) {
            imageView = ImageLoadHelper.createImageView(context, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, 0);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        ensureImageView();
        imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        ensureImageView();
        imageView.setImageResource(resId);
    }

    public void setImageURI(Uri uri) {
        ensureImageView();
        imageView.setImageURI(uri);
    }

    public void setImageBitmap(Bitmap bitmap) {
        ensureImageView();
        imageView.setImageBitmap(bitmap);
    }

    public void setImageByUrl(String url) {
        ensureImageView();
        ImageLoadHelper.setImageUrl(imageView, url);
    }


    /**
     * startX and dx are scroll offsets, so a negative dx moves content to the right; invalidate
     * starts the computeScroll loop.
     */
    public void animateScroll(int startX, int dx, int duration) {
        scroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame moves content and requests another draw; once it
        // stops, the unlocking flag separates a completed unlock from a return to rest.
        if (scroller.computeScrollOffset()) {
            content.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            if (unlocking) {
                // Posting runs the toast and listener after the current draw pass instead of
                // inside it.
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getLayoutContext(ScrollUnlockLayout.this), "解锁了", Toast.LENGTH_LONG).show();
                        if (getUnLockListener(ScrollUnlockLayout.this) != null)
                            getUnLockListener(ScrollUnlockLayout.this).onUnlock();
                        setUnlocking(ScrollUnlockLayout.this,  false);
                    }
                });
            }
        }
    }

    public static boolean setUnlocking(ScrollUnlockLayout scrollUnlockLayout,  boolean unlocking){
        scrollUnlockLayout.unlocking = unlocking;
        return unlocking;
    }

    public static OnUnlockListener getUnLockListener(ScrollUnlockLayout scrollUnlockLayout) {
        return scrollUnlockLayout.unLockListener;
    }

    public static Context getLayoutContext(ScrollUnlockLayout scrollUnlockLayout) {
        return scrollUnlockLayout.context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // content is assigned only here, so touch handling requires the layout to be inflated with
        // at least one child.
        content = getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps this view receiving the move and up events of the
                // gesture.
                downX = (int) event.getX();
                int downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                deltaX = (int) (event.getX() - downX);
                // Only rightward drags move content, by the negated distance: a 200 px drag gives
                // scrollX -200.
                if (deltaX > 0) {
                    content.scrollTo(-deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                deltaX = (int) (event.getX() - downX);
                if (deltaX > 0) {//向右滑动
                    // With a 1080 px screen, a release after more than 540 px animates by -1080
                    // from the current offset, say from -600 to -1680, over 500 ms and marks
                    // unlocking; a shorter drag animates by -scrollX, from -300 back to 0, over
                    // 600 ms.
                    if (Math.abs(deltaX) > screenWidth / 2) {
                        animateScroll(content.getScrollX(), -screenWidth, 500);
                        unlocking = true;
                    } else {
                        animateScroll(content.getScrollX(), -content.getScrollX(), 600);
                    }
                } else {
                    animateScroll(content.getScrollX(), -content.getScrollX(), 600);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
