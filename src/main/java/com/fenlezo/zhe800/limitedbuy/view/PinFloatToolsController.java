/*
 * Floating button over a RecyclerView that shows a page count or a back-to-top action and appears
 * or disappears with an animation as the list scrolls. Callers attach it with setRecyclerView,
 * setAdapter and setTotalCounts, then pass scroll positions to updatePageStatus,
 * updateBackTopButton and setBackTopAndPageNumberStatus. These methods share thresholds that
 * initThresholds fills in lazily, the backTopHidden flag and totalCount. A click scrolls the list
 * to the top and notifies backToTopListener. setGridMode also switches the list between one-column
 * and two-column layouts.
 */
package com.fenlezo.zhe800.limitedbuy.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

import unnamed.AnimRes;
import unnamed.BaseListAdapter;
import unnamed.HeaderFooterSpanSizeLookup;
import unnamed.LayoutRes5;
import unnamed.ViewIds6;

/**
 * 列表悬浮的返回顶部/页码视图
 */
public class PinFloatToolsController extends RelativeLayout implements View.OnClickListener{
	public BackAndNumView backTopView;
	public RecyclerView recyclerView;
	public RecyclerView.Adapter adapter;
	public boolean gridMode;
	public int triggerPosition;
	public int triggerCount;
	public Context context;
	public BackToTopListener backToTopListener;
	/**
	 * Starts true because the button has not been shown yet. updatePageStatus reads it so that it
	 * animates only on a real change.
	 */
	public boolean backTopHidden=true;
	/**
	 * -9999 means setTotalCounts has not been called; until it is, updatePageStatus and
	 * updateBackTopButton return early.
	 */
	public int totalCount =-9999;
	public boolean isHeader = false;

	public Handler handler = new Handler();
	public PinFloatToolsController(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PinFloatToolsController(Context context) {
		super(context);
		initView(context);
	}

	private void setCurrentPageStatusWithAnim(boolean b) {
		// A total of zero suppresses both showing and hiding.
		if(totalCount==0)return;
		if(b){
			showSwitchImage();
		}else{
			hideSwitchImage();
		}
	}

	/**
	 * 滚动到顶部
	 */

	public void scrollToTop() {
		if(recyclerView==null) return;
		// The list is captured so the delayed jump targets the list that was scrolled.
		final RecyclerView target = this.recyclerView;
		target.smoothScrollToPosition(0);
		// About 250 ms after the smooth scroll, a direct jump to position 0 leaves the list at the
		// top even if the smooth scroll has not finished.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				target.scrollToPosition(0);
			}
		},250);
	}

	/**
	 * 给外部调用 更新backtop button，这样可以封装一些内部变量
	 */
	public void updateBackTopButton(int firstVisibleItem, int visibleCount, int scrollState) {
		if (backTopView == null)
			return;
		initThresholds();
		if (totalCount == -9999)
			return;
		// Example in list mode with thresholds 7 and 3: firstVisibleItem 8 and visibleCount 2 give
		// 10 ≥ 10, so the button updates; with only 1 visible item nothing happens. Scroll state 0
		// is RecyclerView's idle state.
		if (firstVisibleItem >= triggerPosition
				&& firstVisibleItem + visibleCount >= triggerPosition + triggerCount) {
			if (scrollState == 0) {
				backTopView.setBackTop( true);
			} else {
				backTopView.setBackTop( false);
			}
		}
	}

	/**
	 * 给外部调用 根据可见位置显示或隐藏backtop button
	 */
	public void updatePageStatus(int firstVisibleItem, int visibleCount) {
		if (totalCount == -9999)
			return;
		initThresholds();
		// The button is shown only once the list is past triggerPosition with at least
		// triggerCount items visible. It is hidden only after the list scrolls back above
		// triggerPosition, and a negative position leaves it unchanged.
		if (firstVisibleItem >= triggerPosition
				&& visibleCount >= triggerCount
				&& backTopHidden) {
			setCurrentPageStatusWithAnim(true);
		} else if (firstVisibleItem < triggerPosition
				&& firstVisibleItem >= 0
				&& !backTopHidden) {
			setCurrentPageStatusWithAnim(false);
		}
	}

	public final void hideSwitchImage() {//隐藏返回顶部按钮
		// Checking visibility first makes repeated calls do nothing, so the animation plays once
		// per change. INVISIBLE keeps the button's layout space.
		if (backTopView.getVisibility() == View.VISIBLE) {
			Animation hideSwitchAnim = AnimationUtils
					.loadAnimation(context, AnimRes.lb_anim_hide_switch_image);
			backTopView.setAnimation(hideSwitchAnim);
			hideSwitchAnim.start();
			backTopView.setVisibility(View.INVISIBLE);
			backTopHidden = true;
		}
	}

	public final void initView(Context context) {
		this.context = context;
		// Passing a root makes the inflated layout a child of this view.
		LayoutInflater.from(context).inflate(LayoutRes5.lb_float_tool_switcher,this);
		backTopView = (BackAndNumView)findViewById(ViewIds6.back_num);
		backTopView.setOnClickListener(this);
	}
	public final void showSwitchImage() {//显示返回顶部按钮
		if (backTopView.getVisibility() != View.VISIBLE) {
			Animation showSwitchAnim = AnimationUtils
					.loadAnimation(context, AnimRes.lb_anim_show_switch_image);
			backTopView.setAnimation(showSwitchAnim);
			showSwitchAnim.start();
			backTopView.setVisibility(View.VISIBLE);
			backTopView.setBackTop(true);
			backTopHidden = false;
		}
	}
	public final void initThresholds() {
		// When either threshold is 0, both are reset to the defaults for the current mode: 14 and
		// 6 in grid mode, 7 and 3 otherwise. Once set, a later setGridMode does not change them.
		if (triggerPosition == 0 || triggerCount == 0) {
			if (gridMode) {
				triggerPosition = 14;
				triggerCount = 6;
			}else {
				triggerPosition = 7;
				triggerCount = 3;
			}
		}
	}
	@Override
	public void onClick(View view) {
		if(view.getId()==ViewIds6.back_num){
			// If getBackOrNum returns false, the click does nothing.
			if(backTopView.getBackOrNum()){
				scrollToTop();
				if(backToTopListener!=null){
					backToTopListener.onBackToTop();
				}
			}
		}

	}
	public void setAdapter(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
	}

	public void setBackToTopListener(BackToTopListener backToTopListener) {
		this.backToTopListener = backToTopListener;
	}

	public void setBackTopAndPageNumberStatus(int subIndex, int visibleCount, int totalIndex) {
		initThresholds();
		if (subIndex >= triggerPosition) {

			if (subIndex + visibleCount >= triggerPosition + triggerCount) {
				if (isHeader) {
					// A header occupies the first position, so one is subtracted. Example in list
					// mode with a header: subIndex 10, visibleCount 4 and totalIndex 0 give 9 + 4
					// = 13.
					subIndex -= 1;
				}
				setCurrentPageNumber(subIndex + visibleCount + totalIndex);
			}
		}
	}
	public void setCurrentPageNumber(int currentPageNumber) {
		// A totalCount of zero or less, including the unset -9999, switches the button to
		// back-to-top instead of showing a count.
		if (totalCount <= 0){
			backTopView.setBackTop( true);
			return;
		}
		// The count is clamped to totalCount, so with a total of 50 a position of 57 passes 50.
		int count = currentPageNumber >= totalCount ? totalCount : currentPageNumber;
		backTopView.setPageNum( totalCount, count);
	}

	public void setGridMode(boolean gridMode) {
		this.gridMode = gridMode;
		if(recyclerView==null) return;
		setRecyclerViewMode(gridMode,recyclerView);
	}

	public void setIsHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public void setRecyclerViewMode(boolean b, RecyclerView recyclerView) {
		if(this.recyclerView==null)return;
		RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
		int itemPosition = 0;
		// GridLayoutManager extends LinearLayoutManager, so the position is kept in both modes;
		// any other manager leaves 0.
		if(layoutManager instanceof LinearLayoutManager){
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
			itemPosition = linearLayoutManager.findFirstVisibleItemPosition();
		}
		RecyclerView.LayoutManager newLayoutManager;
		if (b) {
			newLayoutManager= new GridLayoutManager(context, 2);
			GridLayoutManager gridLayoutManager = (GridLayoutManager) newLayoutManager;
			// The cast requires recyclerView to be a HeaderAndFooterRecyclerView.
			gridLayoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup((HeaderAndFooterRecyclerView) recyclerView, gridLayoutManager.getSpanCount()));
		} else {
			newLayoutManager= new LinearLayoutManager(context);
		}
		// The adapter must already have been set through setAdapter. The old position is read from
		// the stored list, while the new manager goes to the parameter; setGridMode passes the
		// stored list, so the two are the same there.
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(newLayoutManager);
		adapter.notifyDataSetChanged();
		if(adapter instanceof BaseListAdapter){
			((BaseListAdapter) adapter).setShowImage(b);
		}
		// findFirstVisibleItemPosition returns -1 on an empty list, and the range check skips that
		// case as well as positions beyond the new item count.
		if(itemPosition>=0&&itemPosition<adapter.getItemCount()){
			recyclerView.scrollToPosition(itemPosition);
		}
	}

	public void setTotalCounts(int totalCounts) {
		this.totalCount = totalCounts;
	}

	public void setBackTopAndPageNumberStatus(int firstVisibleItemPos, int visibleItemCount) {
		// Adds no offset to the page number.
		setBackTopAndPageNumberStatus(firstVisibleItemPos,visibleItemCount,0);
	}

	public interface BackToTopListener {
		public abstract void onBackToTop();
	}
}
