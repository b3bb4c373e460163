/*
 * Replaces touch interception of the refresh layout for a product page. While a refresh runs,
 * every touch is intercepted. A move is measured from the down point. Moving down by more than 20
 * px while the child is not at the top starts a pull, and moving up by more than 20 px can trigger
 * loadMore. Inside PintuanProductActivity, a mostly horizontal swipe calls the listener's
 * load-more or refresh when the web view or pager cannot scroll further. Two helpers find those
 * views by a fixed child path under contentView.
 */
package com.fenlezo.zhe800.pintuan.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.pintuan.activity.PintuanProductActivity;
import com.fenlezo.zhe800.limitedbuy.view.AutoScrollViewPager;
import com.fenlezo.zhe800.pintuan.view.ProductWebView;

import unnamed.ScrollCompat;

public class MaterialProductRefreshLayout extends MaterialRefreshLayout {

	public MaterialProductRefreshLayout(Context context) {
		super(context);
	}

	public MaterialProductRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaterialProductRefreshLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, every event is taken, so the child receives none.
		if (refreshing) return true;
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Later moves are measured against this down point.
			downY = lastY = ev.getY();
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			float dx = ev.getX() - downX;
			Log.i("JT", "dy = " + dy);
			Log.i("JT", "dx = " + dx);
			// For example, a finger moving from y=100 to y=125 gives dy=25, which passes the 20 px
			// threshold.
			if (dy > 20 && !isChildAtTop()) {
				// Only the first non-null of the four indicators is shown and started.
				if (null != headerLayout) {
					headerLayout.setVisibility(View.VISIBLE);
					headerLayout.onPullStart(this);
				} else if (null != footerLayout) {
					footerLayout.setVisibility(View.VISIBLE);
					footerLayout.onPullStart(this);
				} else if (null != secondHeaderLayout) {
					secondHeaderLayout.setVisibility(View.VISIBLE);
					secondHeaderLayout.onPullStart(this);
				} else if (null != secondFooterLayout) {
					secondFooterLayout.setVisibility(View.VISIBLE);
					secondFooterLayout.onPullStart(this);
				}
				return true;
			} else if (dy < -20 && !isChildAtBottom() && loadMoreEnabled) {
				// loadMore runs only when the load-more view exists and is not locked; the event
				// then goes to the superclass.
				if (null != loadMoreView && !loadMoreLocked) loadMore();
			} else if (context instanceof PintuanProductActivity){
				// For example, dx=-80 and dy=5 is a left swipe past 60 px with little vertical
				// motion; if the web view cannot scroll right, load-more fires.
				if (Math.abs(dy) < 20 && dx < -60 && !canScrollRightInWebView()){
					if (null != refreshListener){
						refreshListener.onLoadMore(this);
						return true;
					}
				}else if (Math.abs(dy) < 20 && dx > 60 && !canScrollInPager(-1)){
					if (null != refreshListener){
						refreshListener.onRefreshStart(this);
						return true;
					}
				}
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	public boolean canScrollRightInWebView(){
		if (null == contentView){
			return false;
		}else if (contentView instanceof ViewGroup){
			// The path is contentView child 0 and then its child 1; child 0 is cast to ViewGroup
			// without a check.
			View webView = ((ViewGroup)contentView).getChildAt(0);
			webView = ((ViewGroup)webView).getChildAt(1);
			if (null != webView && webView instanceof ProductWebView){
				return ScrollCompat.canScrollHorizontally(webView,1);
			}
		}
		return false;
	}

	public boolean canScrollInPager(int direction){
		if (null == contentView){
			return false;
		}else if (contentView instanceof ViewGroup){
			View webView = ((ViewGroup)contentView).getChildAt(0);
			webView = ((ViewGroup)webView).getChildAt(1);
			// The ad pager sits at child 0 three levels down and is checked before the web view,
			// so when present it decides the result.
			View adView = ((ViewGroup)((ViewGroup)((ViewGroup)contentView).getChildAt(0)).getChildAt(0)).getChildAt(0);
			if (adView instanceof AutoScrollViewPager){
				return ScrollCompat.canScrollHorizontally(adView, direction);
			}else if (null != webView && webView instanceof ProductWebView){
				return ScrollCompat.canScrollHorizontally(webView, direction);
			}
		}
		return false;
	}

}
