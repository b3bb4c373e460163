/*
 * Shows a remotely loaded floating image inside a full-size frame and moves it by scrolling the
 * frame's content, so scroll offsets stay zero or negative and their magnitude is the image's
 * on-screen position. Touch handling drags the image while it is fully shown, reports a tap to the
 * click listener, and on release slides it to the nearer side edge through the shared Scroller,
 * which computeScroll then steps frame by frame. After a touch, a runnable posted on the handler
 * from setHandler half-hides the image five seconds later; openImg and closeImg slide it by half
 * its width to show or tuck it.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.HomeFloat;

import java.lang.reflect.Field;

public class FloatLayout extends android.widget.FrameLayout {

	public final static int GO_SPECIAL_TOPIC = 1;
	public final static int GO_BRAND_DETAIL = 2;
	public final static int GO_DEAL_TIANMAOTAOBAO_DETAIL = 3;
	public final static int GO_WAP = 4;
	public final static int GO_DEAL_SHANGCHENG_DETAIL = 31;
	/**
	 * Values returned by getImgStatus: 1 while the image is fully shown, 2 while it is half tucked
	 * beside an edge.
	 */
	public final static int STATUS_IMG = 1;
	public final static int STATUS_INPAGE_IMG = 2;
	int defaultBitmapHeight = 0;
	int defaultBitmapWidth = 0;
	int imageX = 0;
	int imageY = 0;
	int statusBarHeight = 0;
	/**
	 * Most negative scroll X allowed, -(screenWidth - image width), which puts the image flush
	 * with the right edge; 0 is the left edge.
	 */
	int rightBorderValue = 0;
	/**
	 * Most negative scroll Y allowed, so the image bottom stops just above the bottom tab; 0 keeps
	 * it at the top.
	 */
	int bottomBorderValue = 0;
	private int screenHeight;
	private int screenWidth;
	private ImageView imageView;
	private Scroller mScroller; // scroller for scrolling
	private float mLastMotionY;
	private float mLastMotionX;
	boolean needDrag = false;
	Context mContext;
	int relativeImgX = 0;
	private boolean isMove = false;
	boolean isShowHalf = false;
	Bitmap defaultBitmap = null;
	/**
	 * Gates the auto-hide timer: autoSetInPageImg posts the runnable only after a touch or a
	 * show/hide call has set this.
	 */
	private boolean isViewScroll = false;
	private Handler mHandler;
	private String bigImgUrl;
	private OnImageClickListener mOnImageClickListener;

	public FloatLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public FloatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mScroller = new Scroller(mContext);
		screenHeight = ScreenUtil.HEIGHT;
		screenWidth = ScreenUtil.WIDTH;
		imageView = new ImageView(mContext);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView);
		isShowHalf = false;
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			isViewScroll = true;
			mLastMotionY = y;
			mLastMotionX = x;
			this.relativeImgX = (int) ev.getX();
			// Image bounds in this view's coordinates: content is drawn shifted by minus the
			// scroll, so with scroll (-300, -500) a 100 px image covers x 300..400 and y 500..600.
			RectF false_zone = new RectF(-getScrollX(), -getScrollY(),
					-getScrollX() + imageView.getWidth(), -getScrollY()
							+ imageView.getHeight());
			// A hit cancels any pending auto-hide, and returning true keeps the rest of the
			// gesture here; a miss falls through to the superclass.
			if (false_zone.contains(mLastMotionX, mLastMotionY)) {
				removeRunner();
				needDrag = true;
				return true;
			} else {
				needDrag = false;
				this.isMove = false;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Only horizontal travel beyond the touch slop counts as a move, so a mostly vertical
			// drag still ends as a click.
			if (Math.abs(ev.getX() - this.relativeImgX) > ViewConfiguration
					.get(mContext).getScaledTouchSlop()) {
				this.isMove = true;
			}
			// 是移动并且只有一个手指
			if (needDrag && !isShowHalf) {
				// Multi-finger moves are consumed without moving the image. New scroll is old
				// scroll minus the finger delta, because moving content right needs a more
				// negative scroll.
				if (ev.getPointerCount() == 1) {
					final int deltaY = (int) (y - mLastMotionY);
					final int deltaX = (int) (x - mLastMotionX);
					imageY = getScrollY() - deltaY;
					imageX = getScrollX() - deltaX;
					updateViewPosition();
					mLastMotionY = y;
					mLastMotionX = x;
				}
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			// Restarts the five-second auto-hide countdown after every release.
			autoSetInPageImg();
			needDrag = false;
			if (!isMove) {
				// 这是一次click
				if (mOnImageClickListener != null) {
					mOnImageClickListener.onImageClick();
				}
			} else {
				if (!isShowHalf) {
					// 是移动且当前是完全显示的话，则去自动贴边
					isViewScroll = true;
					// Picks the nearer edge by the image centre: on a 720 px screen a 100 px image
					// at imageX -400 gives 400 + 50 = 450 > 360, so it slides right to -(720 -
					// 100) = -620; at -200 it slides to 0.
					if (Math.abs(imageX) + defaultBitmapWidth / 2 <= screenWidth / 2) {
						// 贴在左边
						mScroller.startScroll(imageX, imageY, -imageX, 0, 600);
					} else {
						// 贴在右边
						mScroller.startScroll(imageX, imageY, -imageX
								- (screenWidth - defaultBitmapWidth), 0, 600);
					}
					invalidate();
				}
			}
			isMove = false;
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			autoSetInPageImg();
			needDrag = false;
			isMove = false;
			break;
		}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 这是拖动View的一个函数
	 */
	private void updateViewPosition() {
		// Y is clamped into range first; X is applied only when it lies between rightBorderValue
		// and 0, otherwise the frame does not move.
		handleYBoundaryValue();
		if (imageX <= 0 && imageY <= 0 && imageX >= rightBorderValue
				&& imageY >= bottomBorderValue) {
			scrollTo(imageX, imageY);
		}
	}

	/**
	 * Cancels any pending auto-hide and disarms the timer until the next touch or show/hide call;
	 * the view turns visible only once loading completes.
	 */
	public void initFloat(HomeFloat homeFloat) {
		removeRunner();
		bigImgUrl = homeFloat.getImgUrl();
		setUrlBitmap(bigImgUrl);
		isViewScroll = false;
	}

	private void setUrlBitmap(String url) {
		Image13lLoader.getInstance().loadImage(url, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			// Runs on success only; failure or cancel leaves the view as it was.
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				imageView.setImageBitmap(loadedImage);
				defaultBitmap = loadedImage;
				initParams();
				setVisibility(VISIBLE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	/**
	 * Scales the stored size in place, so applying a factor twice compounds it; initParams rereads
	 * the bitmap size before scaling.
	 */
	private void setImgWidthHeight(float times) {
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.width = (int) (defaultBitmapWidth * times);
		lp.height = (int) (defaultBitmapHeight * times);
		defaultBitmapHeight = lp.height;
		defaultBitmapWidth = lp.width;
		imageView.setLayoutParams(lp);
	}

	private void initParams() {
		initStatusHeight();
		//获取高
		defaultBitmapHeight = getIconHeight(defaultBitmap);
		//获取宽
		defaultBitmapWidth = getIconWidth(defaultBitmap);
		// Example: a 100x100 bitmap becomes 130x130 on screens wider than 1080 px and 60x60 at 480
		// px or less; other widths keep the bitmap size.
		if (ScreenUtil.WIDTH > 1080) {//全高分辨率
			setImgWidthHeight(1.3f);
		} else if (ScreenUtil.WIDTH <= 480) {//hdpi
			setImgWidthHeight(0.6f);
		}
		
		
		//计算出view右边距离
		rightBorderValue = -(screenWidth - defaultBitmapWidth);
      //上边距与底部tab高度之和
		int marginTopAndBottomHeihgt = (int) (mContext.getResources().getDimension(R.dimen.float_view_margin_top) + mContext.getResources().getDimension(R.dimen.bottom_tab_height));
		//保证浮标可以悬浮上边框底部恰巧悬浮与底部bottomtab上方
		bottomBorderValue = -(screenHeight - marginTopAndBottomHeihgt
				- statusBarHeight - defaultBitmapHeight);
		// Starts flush with the right edge, the same value as rightBorderValue.
		imageX = defaultBitmapWidth - screenWidth;//浮标贴在屏幕右边
		imageY = -screenHeight / 2
				+ marginTopAndBottomHeihgt
				- defaultBitmapHeight / 2;
		scrollTo(imageX, imageY);
		isShowHalf = false;
	}

	/**
	 * Reads the status bar height through the platform's internal dimension resource by
	 * reflection; on any of the caught exceptions the earlier value, 0 at first, is kept.
	 */
	private float initStatusHeight() {
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field mField = c.getField("status_bar_height");
			int x = (Integer) mField.get(o);
			statusBarHeight = getResources().getDimensionPixelOffset(x);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	public int getImgStatus() {
		return (isShowHalf ? (STATUS_INPAGE_IMG) : STATUS_IMG);
	}

	private int getIconHeight(Bitmap bp) {

		return bp != null ? bp.getHeight() : 0;
	}

	private int getIconWidth(Bitmap bp) {
		return bp != null ? bp.getWidth() : 0;
	}

	public void setImgJumpToOtherActivity() {
		isViewScroll = true;
		closeImg();
		removeRunner();
	}

	/**
	 * Each animation frame copies the scroller's position into the view and into imageX and
	 * imageY, so later snaps and half-hides start from where the image really is.
	 */
	@Override
	public void computeScroll() {
		handleYBoundaryValue();
		if (mScroller.computeScrollOffset()) {
			if (imageY <= 0 && imageY >= bottomBorderValue) {
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
				imageX = mScroller.getCurrX();
				imageY = mScroller.getCurrY();
				postInvalidate();
			}
		}
	}

	public void setImg() {
		isViewScroll = true;
		openImg();
	}

	/**
	 * Undoes closeImg: on the left side a scroll of -w/2 brings the image back right into view, on
	 * the right side +w/2 brings it back left.
	 */
	private void openImg() {
		if (Math.abs(imageX) + defaultBitmapWidth / 2 <= screenWidth / 2) {
			mScroller.startScroll(imageX, imageY, -defaultBitmapWidth / 2, 0,
					200);
			isShowHalf = false;
		} else {
			mScroller.startScroll(imageX, imageY, defaultBitmapWidth / 2, 0,
					200);
			isShowHalf = false;
		}
		invalidate();
	}

	/**
	 * Tucks half the image past its edge using the same centre test as the release snap: +w/2 on
	 * the left moves content left, -w/2 on the right moves it right.
	 */
	private void closeImg() {
		if (Math.abs(imageX) + defaultBitmapWidth / 2 <= screenWidth / 2) {
			mScroller.startScroll(imageX, imageY, defaultBitmapWidth / 2, 0,
					200);
			isShowHalf = true;
		} else {
			mScroller.startScroll(imageX, imageY, -defaultBitmapWidth / 2, 0,
					200);
			isShowHalf = true;
		}
		invalidate();
	}

	public void removeRunner() {
		if (mHandler != null && mRunnable != null) {
			mHandler.removeCallbacks(mRunnable);
		}
	}

	/**
	 * Removing before posting keeps at most one hide pending.
	 */
	public void autoSetInPageImg() {
		if (mHandler != null && isViewScroll) {
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, 5000);
		}
	}

	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			autoHide();
		}
	};

	public void autoHide() {
		if (!isShowHalf) {
			closeImg();
		}
	}

	/**
	 * Hides at once and drops any pending timer, unlike autoHide, which the timer itself runs.
	 */
	public void autoHideByScroll() {
		if (!isShowHalf) {
			closeImg();
		}
		removeRunner();
	}

	public static interface OnImageClickListener {
		public void onImageClick();
	}

	public void setOnImageClickListener(
			OnImageClickListener mOnImageClickListener) {
		this.mOnImageClickListener = mOnImageClickListener;
	}

	/**
	 * Keeps imageY between bottomBorderValue and 0.
	 */
	private void handleYBoundaryValue() {
		if (imageY > 0)
			imageY = 0;
		if (imageY < bottomBorderValue)
			imageY = bottomBorderValue;
	}
}
