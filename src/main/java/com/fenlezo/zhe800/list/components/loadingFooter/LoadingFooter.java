/*
 * Footer for a list that shows one status panel at a time: loading, end of list, no data, click to
 * load more, or pull up. Each panel lives in a ViewStub inside the common_list_footer layout. It
 * is inflated on first use, stored in a field, and afterwards only toggled between VISIBLE and
 * GONE. setState is the entry point: it records the new state, hides the panels of other states
 * and shows the one for the requested state, sized to the screen width.
 */
package com.fenlezo.zhe800.list.components.loadingFooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.LayoutRes7;
import unnamed.ViewIds11;

public class LoadingFooter extends LinearLayout {
	/**
	 * Starts as Normal, which the equality check in setState relies on.
	 */
	public State state = State.Normal;
	/**
	 * Each panel stays null until its stub is inflated or it is assigned from outside, which is
	 * why every hide step checks for null first.
	 */
	public View loadingView, endView, noMoreView,
			noDataView;
	
	public TextView tipText;
    public PullUpView pullUpView;
    public ProgressFooter progressFooter;
	public View wishView;
	public View favorSuggestView;
	public View clickLoadMoreView;

	/**
	 * TheEnd, Wish, NoMore and FavorSuggest all show the same endView panel.
	 */
	public enum State {
		Normal, TheEnd, Loading, Wish, NoData, NoMore, ClickLoadMore, FavorSuggest, PullUp
	}

	public LoadingFooter(Context context) {
		super(context);
		initView(context);
	}

	public LoadingFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void initView(Context context) {
		inflate(context, LayoutRes7.common_list_footer, this);
		setOnClickListener(null);
		// Because state is already Normal, this call returns at the first check and leaves every
		// stub uninflated.
		setState(State.Normal, true);
	}

	public State getState() {
		return state;
	}

	public void setState(State status) {
		// Defaults showView to true.
		setState(status, true);
	}

	/**
	 * 设置当前的状态
	 * 
	 * @param status
	 * @param showView
	 */
	public void setState(State status, boolean showView) {
		// Repeating the current state does nothing, even when showView differs. For example,
		// Loading followed by Loading with false keeps the panel as the first call left it.
		if (state == status) {
			return;
		}
		state = status;

		switch (status) {
		case Normal: {
			// Normal hides every known panel, which leaves the footer empty.
			setOnClickListener(null);
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (endView != null) {
				endView.setVisibility(View.GONE);
			}
			if (noMoreView != null) {
				noMoreView.setVisibility(View.GONE);
			}
			if (noDataView != null) {
				noDataView.setVisibility(View.GONE);
			}
			if (wishView != null) {
				wishView.setVisibility(View.GONE);
			}
			if (favorSuggestView != null) {
				favorSuggestView.setVisibility(View.GONE);
			}
			if (clickLoadMoreView != null) {
				clickLoadMoreView.setVisibility(View.GONE);
			}

			if (pullUpView != null) {
				pullUpView.setVisibility(View.GONE);
			}

		}
			break;
		case PullUp: {
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (endView != null) {
				endView.setVisibility(View.GONE);
			}
			if (noMoreView != null) {
				noMoreView.setVisibility(View.GONE);
			}
			if (noDataView != null) {
				noDataView.setVisibility(View.GONE);
			}
			if (wishView != null) {
				wishView.setVisibility(View.GONE);
			}
			if (clickLoadMoreView != null) {
				clickLoadMoreView.setVisibility(View.GONE);
			}

			// A ViewStub can be inflated only once, so later visits reuse the stored view instead
			// of inflating again.
			if (pullUpView == null) {
				ViewStub viewStub = (ViewStub) findViewById(ViewIds11.pull_up_jump);
				pullUpView = (PullUpView) viewStub.inflate();
				pullUpView.getLayoutParams().width = ScreenUtil.getWidth();
			} else {
				pullUpView.setVisibility(View.VISIBLE);
			}

		}
			break;
		case Loading: {
			setOnClickListener(null);
			if (endView != null) {
				endView.setVisibility(View.GONE);
			}
			if (noMoreView != null) {
				noMoreView.setVisibility(View.GONE);
			}
			if (noDataView != null) {
				noDataView.setVisibility(View.GONE);
			}
			if (wishView != null) {
				wishView.setVisibility(View.GONE);
			}
			if (clickLoadMoreView != null) {
				clickLoadMoreView.setVisibility(View.GONE);
			}
			if (favorSuggestView != null) {
				favorSuggestView.setVisibility(View.GONE);
			}
			if (pullUpView != null) {
				pullUpView.setVisibility(View.GONE);
			}
            
			// progressFooter and tipText are looked up only here, on the first inflation of the
			// loading panel.
			if (loadingView == null) {
				ViewStub viewStub = (ViewStub) findViewById(ViewIds11.loading_viewstub);
				loadingView = viewStub.inflate();
				progressFooter = (ProgressFooter)   loadingView
						.findViewById(ViewIds11.progress_bar);
				tipText = (TextView)  loadingView
						.findViewById(ViewIds11.tv_empty_tip);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
			// The width is reapplied on every visit, not only after inflation.
			loadingView.getLayoutParams().width=ScreenUtil.getWidth();
			// showView settles the final visibility and overrides the VISIBLE set just above. With
			// false, the panel is prepared but stays hidden.
			loadingView.setVisibility(showView ? View.VISIBLE : View.GONE);
			progressFooter.setVisibility(View.VISIBLE);
			tipText.setText("努力加载中...");
		}
			break;
		case NoData: {
			setOnClickListener(null);
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (endView != null) {
				endView.setVisibility(View.GONE);
			}
			if (noMoreView != null) {
				noMoreView.setVisibility(View.GONE);
			}
			if (pullUpView != null) {
				pullUpView.setVisibility(View.GONE);
			}
            
			if (clickLoadMoreView != null) {
				clickLoadMoreView.setVisibility(View.GONE);
			}
			if (noDataView == null) {
				ViewStub viewStub = (ViewStub) findViewById(ViewIds11.end_notata);
				noDataView = viewStub.inflate();
				// This panel is given the full screen height as well as the width, while the other
				// panels set only their width.
				noDataView.getLayoutParams().height = ScreenUtil.HEIGHT;
				noDataView.getLayoutParams().width = ScreenUtil.getWidth();
			} else {
				noDataView.setVisibility(View.VISIBLE);
			}
			noDataView.setVisibility(showView ? View.VISIBLE : View.GONE);
		}
			break;
		case TheEnd:
		case Wish:
		case NoMore:
		case FavorSuggest:
		{
			setOnClickListener(null);
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (noMoreView != null) {
				noMoreView.setVisibility(View.GONE);
			}
			if (noDataView != null) {
				noDataView.setVisibility(View.GONE);
			}
            
			// Shared by all four end-style states, so switching among them keeps the same panel.
			if (endView == null) {
				ViewStub viewStub = (ViewStub) findViewById(ViewIds11.end_viewstub);
				endView = viewStub.inflate();
				endView.getLayoutParams().width = ScreenUtil.getWidth();
			} else {
				endView.setVisibility(View.VISIBLE);
			}
			if (wishView != null) {
				wishView.setVisibility(View.GONE);
			}
			if (favorSuggestView != null) {
				favorSuggestView.setVisibility(View.GONE);
			}
			if (clickLoadMoreView != null) {
				clickLoadMoreView.setVisibility(View.GONE);
			}
			if (pullUpView != null) {
				pullUpView.setVisibility(View.GONE);
			}
    
			// 显示当前的view
			endView.setVisibility(showView ? View.VISIBLE : View.GONE);
		}
			break;
		// As in PullUp, the click listener is not cleared here, so a listener set by the caller
		// stays on the footer.
		case ClickLoadMore: {
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (endView != null) {
				endView.setVisibility(View.GONE);
			}
			if (noMoreView != null) {
				noMoreView.setVisibility(View.GONE);
			}
			if (noDataView != null) {
				noDataView.setVisibility(View.GONE);
			}
			if (wishView != null) {
				wishView.setVisibility(View.GONE);
			}
			if (pullUpView != null) {
				pullUpView.setVisibility(View.GONE);
			}

			if (clickLoadMoreView == null) {
				ViewStub viewStub = (ViewStub) findViewById(ViewIds11.end_no_click_load_more);
				clickLoadMoreView = viewStub.inflate();
				clickLoadMoreView.getLayoutParams().width = ScreenUtil.getWidth();
			} else {
				clickLoadMoreView.setVisibility(View.VISIBLE);
			}
			clickLoadMoreView.setVisibility(showView ? View.VISIBLE : View.GONE);
		}
			break;
		}
	}
}
