/*
 * FrameLayout whose last inflated child is dragged right by the finger, above an optional
 * full-size background ImageView inserted at index 0. A release more than half the screen width to
 * the right animates that child a further screen width away. When the bounce Scroller stops, it
 * shows a toast and calls the UnLockListener. A shorter or leftward release, or a cancel, animates
 * it back to rest; computeScroll copies each Scroller position onto the child.
 */
package com.fenlezo.tao800.bll.lockscreen;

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
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.Toast;

import com.fenlezo.framework.image.image13.Image13lLoader;

public class ScrollUnlockLayout extends FrameLayout {

	private View overLayer;
	private int cutStartX;
	private int cutStartY;
	private int cutEndX;
	private int cutEndY;
	private int touchStartX;
	private int disappearX;
	private int disappearY;
	private int[] overlay;
	private Context mContext;
	private Scroller mScroller;

	private boolean mUnlockFlag;
    private UnLockListener mUnLockListener;
    private int mScreenWidth;
    private ImageView mBackGround;

	public ScrollUnlockLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ScrollUnlockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScrollUnlockLayout(Context context) {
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
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Set only on XML inflation; a background added later at index 0 does not change which
		// child is dragged.
		overLayer = getChildAt(getChildCount() - 1);

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	// Returning true here consumes DOWN so the following MOVE and UP events reach this
        	// view; offsets are measured from this x.
        	touchStartX = (int) event.getX();
        	
        	cutStartX = 0;
        	cutEndY = cutStartY = (int) event.getY();
        	
        	return result;
        case MotionEvent.ACTION_MOVE:
            cutEndX = (int) (event.getX() - touchStartX);
            if (cutEndX > 0) {
                // A 150 px rightward drag gives scrollTo(-150, 0), showing the layer shifted 150
                // px right; leftward moves leave it where it was.
                overLayer.scrollTo(-cutEndX, 0);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            startBounceAnim(overLayer.getScrollX(), -overLayer.getScrollX(), 600);
            break;
        case MotionEvent.ACTION_UP:
            cutEndX = (int) (event.getX() - touchStartX);
            if(cutEndX > 0){ //向右滑
                // On a 1080 px wide screen a release more than 540 px right of touch-down unlocks;
                // at 300 px the layer bounces back to scroll 0.
                if(Math.abs(cutEndX) > mScreenWidth/2) {
                    //解锁
                    startBounceAnim(overLayer.getScrollX(), -mScreenWidth, 500);
                    mUnlockFlag = true;
                } else {
                    startBounceAnim(overLayer.getScrollX(), -overLayer.getScrollX(), 600);
                }
            } else { //向左滑
                 startBounceAnim(overLayer.getScrollX(), -overLayer.getScrollX(), 600);
            }
            break;
		}
		// For every action except DOWN, the value returned is FrameLayout's own result, not the
		// true set above.
		result = super.onTouchEvent(event);
		return result;
	}

    private int computeY(int x) {
        int y = 0;
        y = (int) (Math.sqrt(x )/2);
        return y;
    }

    /**
     * The scroll ends at startX + dx: from scroll -600 the unlock dx of -1080 ends at -1680, while
     * a bounce-back dx of 600 ends at 0.
     */
    public void startBounceAnim(int startX, int dx, int duration) {
        mScroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();
    }

	/**
	 * Runs on each redraw: while the Scroller is active it moves the layer and asks for another
	 * frame. Once it stops, a pending unlock is reported from a posted task that also clears the
	 * flag.
	 */
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
            overLayer.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else {
	        if(mUnlockFlag){
		        post(new Runnable() {
					@Override
					public void run() {
                        Toast.makeText(mContext, "解锁了", Toast.LENGTH_LONG).show();
                        if(mUnLockListener!=null){
                            mUnLockListener.unLocked();
                        }
                        mUnlockFlag = false;
					}
				});
            }
        }
    }
	/**
	 * Created lazily and placed at index 0 so it draws below every other child, including the drag
	 * layer.
	 */
	private void initBackGround(){
		if(mBackGround == null){
			mBackGround = new ImageView(mContext);
			mBackGround.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mBackGround.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(mBackGround, 0);
		}
	}
	
	public void setImageBitmap(Bitmap bm){
		initBackGround();
		mBackGround.setImageBitmap(bm);
	}
	
	public void setImageDrawable(Drawable drawable){
		initBackGround();
		mBackGround.setImageDrawable(drawable);
	}

	public void setImageResource(int resource){
		initBackGround();
		mBackGround.setImageResource(resource);
	}
	
	public void setImageURI(Uri uri){
		initBackGround();
		mBackGround.setImageURI(uri);
	}

	public void setImageByUrl(String url){
		initBackGround();
		Image13lLoader.getInstance().resume();
		Image13lLoader.getInstance().loadImageFade(url, mBackGround);
	}
	
	public void setUnLockListener(UnLockListener unLockListener){
		mUnLockListener = unLockListener;
	}

	/**
	 * Removes and drops the background; a later setImage call creates a new one.
	 */
	public void destory(){
		if(mBackGround!=null){
			removeView(mBackGround);
			mBackGround.destroyDrawingCache();
			mBackGround = null;
		}
	}
	
	public interface UnLockListener{
		public void unLocked();
	}
}
