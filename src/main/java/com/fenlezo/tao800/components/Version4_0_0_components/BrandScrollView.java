/*
 * A horizontal scroller that sets its own height from its content and takes horizontal drags away
 * from its parent. init works out an item width from the screen width. onMeasure expects a single
 * LinearLayout child and forces the height to the first grandchild's height plus that item width
 * minus the gap. onInterceptTouchEvent tracks the touch position between events and claims moves
 * that are clearly horizontal. onTouchEvent asks the parent not to intercept for the whole
 * gesture.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.tao800.R;

public class BrandScrollView extends HorizontalScrollView {

	private Context mContext;

	private int mScreenWidth = 0;
	private int mCountPerPage = 3;
	private int mItemWidth = 0;// 每一个item的宽度
	private int marginRight = 0;

	/**
	 * This is in dp and is turned into pixels in init.
	 */
	private int mWidthForMore = 20;

	public BrandScrollView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public BrandScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public BrandScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	// 隐藏滚动条, 按屏幕宽度计算每个item的宽度
	private void init() {
		this.setHorizontalScrollBarEnabled(false);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		marginRight = this.getResources().getDimensionPixelSize(
				R.dimen.brand_sale_item_gap_horizontal);
		// For example, a 1080 px screen, 20 dp = 60 px at density 3 and a 30 px gap give (1080 -
		// 60 - 30) / 3 = 330 px per item.
		mItemWidth = (mScreenWidth
				- ScreenUtil.dip2px(getContext(), mWidthForMore) - marginRight)
				/ mCountPerPage;
	}

	/**
	 * 高度取第一个子view的测量高度, 再加上item宽度减去间距
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int maxChildHeight = 0;
		// The first child must be a LinearLayout, or this cast throws ClassCastException. With no
		// child, the height spec is left as the parent gave it.
		LinearLayout parentLayout = (LinearLayout) getChildAt(0);

		if (parentLayout != null) {
			// With an unspecified height, the row reports its natural height.
			parentLayout.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			View child = parentLayout.getChildAt(0);
			if (child != null) {
				int childHeight = child.getMeasuredHeight();
				if (childHeight > maxChildHeight) {
					maxChildHeight = childHeight;
				}
			}

			// Only the first grandchild's height counts. For example, a 400 px child, item width
			// 330 and gap 30 give an exact height of 700 px.
			heightMeasureSpec = MeasureSpec
					.makeMeasureSpec(
							maxChildHeight
									+ (mItemWidth - getResources()
											.getDimensionPixelSize(
													R.dimen.brand_sale_item_gap_horizontal)),
							MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Both are updated after every event, so the deltas in ACTION_MOVE are measured from the
	 * previous event, not from the touch-down point.
	 */
	private int mLastXIntercept = 0;
	private int mLastYIntercept = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The base class still sees every event so it keeps its own drag state, but its return
		// value is discarded.
		super.onInterceptTouchEvent(ev);
		boolean intercepted = false;
		int x = (int) ev.getX();
		int y = (int) ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			intercepted = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int deltaX = x - mLastXIntercept;
			int deltaY = y - mLastYIntercept;
			ViewConfiguration configuration = ViewConfiguration.get(mContext);
			int mTouchSlop = configuration.getScaledTouchSlop();
			// The horizontal distance must beat the vertical one by at least 8 px. dx 12 and dy 6
			// give 6, so no intercept; dx 20 and dy 5 give 15, so the move is claimed.
			if ((Math.abs(deltaX) - Math.abs(deltaY)) < 8) {
				intercepted = false;
				break;
			}
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				intercepted = true;
				// Once claimed, the parent is told not to take the rest of this gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				intercepted = false;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			intercepted = false;
			break;
		}
		default:
			break;
		}

		mLastXIntercept = x;
		mLastYIntercept = y;

		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every listed action makes the same request, so a vertical parent cannot take the gesture
		// while this view handles it. Scrolling itself is left to the base class.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}
}
