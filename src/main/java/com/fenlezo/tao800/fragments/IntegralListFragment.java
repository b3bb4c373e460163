/*
 * Shows one of four score-related deal lists in a pull-to-refresh list, picking the list type from
 * the int given to newInstance and read back in onCreate. onCreateView builds the views, adapter
 * and listeners, and onActivityCreated starts the first load. The base list loader then calls
 * handlerData or one of the load* error methods. Each of these ends the refresh animation and sets
 * a load state on baseLayout, chosen by whether the adapter already holds rows. Pull refresh and
 * tab clicks come back through initData.
 */
package com.fenlezo.tao800.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.adapters.IntegralBuyListAdapter;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.home.components.FloatToolsController;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class IntegralListFragment extends BaseListFragment implements
		PullToRefreshBase.OnRefreshListener, BaseLayout.LoadErrorListener, View.OnClickListener {
	/**
	 * Created in initListAdapter, emptied by non-pull loads in initData and refilled in
	 * handlerData; its row count picks the state in every error callback.
	 */
	private IntegralBuyListAdapter mListAdapter;
	/**
	 * List type 0 to 3 taken from the arguments, 0 when there are none; it picks the endpoint and
	 * parameters in initData.
	 */
	private int mIntegralFlag;
	/**
	 * Set by initData and cleared in handlerData when a page arrives.
	 */
	private boolean mIsPullRefresh = false;
	/**
	 * The wrapper in registerListener forwards every scroll event to this base-class listener, so
	 * base scroll handling keeps running.
	 */
	BaseListFragment.ListViewScrollListener myOnScrollListener = new ListViewScrollListener();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onFragmentResume() {

	}

	/**
	 * The position is stored boxed as a Serializable under "fragment_argments", and onCreate reads
	 * the same key back with getInt.
	 */
	public static IntegralListFragment newInstance(int postition) {
		IntegralListFragment f = new IntegralListFragment();
		Bundle b = new Bundle();
		b.putSerializable("fragment_argments", postition);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Without arguments the fragment falls back to type 0.
		mIntegralFlag = getArguments() != null ? getArguments()
				.getInt("fragment_argments") : 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: initView looks its views up in baseLayout, initListAdapter needs
		// mSwipeListView from initView, and registerListener needs mPullListView and
		// floatToolsController.
		setView(getActivity(), R.layout.tab_page_list_fragment);
		initView();
		initListAdapter();
		registerListener();
		return baseLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public BaseAdapter getListAdapter() {
		return mListAdapter;
	}

	/**
	 * Forces list rather than grid mode, then finds the pull list, its inner list view and the
	 * float tool bar that tracks that list.
	 */
	private void initView() {
		isGridMode = false;
		mPullListView = (PullListView) baseLayout
				.findViewById(R.id.fragment_list);
		mSwipeListView = mPullListView.getRefreshableView();
		floatToolsController = (FloatToolsController) baseLayout
				.findViewById(R.id.float_tools_controller);
		floatToolsController.setListView(mSwipeListView);
	}

	private void registerListener() {
		baseLayout.setOnLoadErrorListener(this);
		mPullListView.setOnRefreshListener(this);
		// A single listener wraps the base scroll handler and also updates the float bar's up
		// button from the first and visible item counts.
		mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				myOnScrollListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				myOnScrollListener.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
				floatToolsController.controlUpBtnStausIntegral(firstVisibleItem,
						visibleItemCount);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_switch_to_top:
			backToTop();
			break;
		}
	}

	/**
	 * 初始化listadapter
	 */
	private void initListAdapter() {
		mListAdapter = new IntegralBuyListAdapter(mActivity);
		// The type is set again at the start of every initData call.
		mListAdapter.setListType(mIntegralFlag);
		mSwipeListView.setAdapter(mListAdapter);
		floatToolsController.setAdapter(mDealSwipeListAdapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData(false, false);
	}

	/**
	 * 切换页面刷新,本页面刷新
	 * 
	 * @param isPullRefresh
	 */
	private void initData(boolean isRenew, boolean isPullRefresh) {
		// isRenew picks immediateLoadData over reLoadData. With isPullRefresh false the loading
		// state is shown and the adapter is emptied first, so onActivityCreated's (false, false)
		// starts from a blank list, while onRefresh's (true, true) keeps the old rows visible
		// until new data arrives.
		mIsPullRefresh = isPullRefresh;
		if (!isPullRefresh) {
			baseLayout.setLoadStats(1);
            //清空adapter
            mListAdapter.release();
        }
		mListAdapter.setListType(mIntegralFlag);
		String url = null;
		ParamBuilder param = new ParamBuilder();
		// 免费
		if (mIntegralFlag == 0) {
			// Types 0 and 1 hit the same endpoint with the same parameters and differ only in
			// score_cash, 0 versus 2.
			url = Tao800API.getNetwork().WELFARE_BUY_LIST_TYPE;
			setPageIndexKey("limit");
			setPageCountKey("offset");
			param.append("grade", 1);
			param.append("virtual", "true");
			param.append("score_cash", 0);
			param.append("more", "true");
			// 打折
		} else if (mIntegralFlag == 1) {
			url = Tao800API.getNetwork().WELFARE_BUY_LIST_TYPE;
			setPageIndexKey("limit");
			setPageCountKey("offset");
			param.append("grade", 1);
			param.append("virtual", "true");
			param.append("score_cash", 2);
			param.append("more", "true");
			// 抽奖
		} else if (mIntegralFlag == 2) {
			url = Tao800API.getNetwork().GET_RAFFLE_DEAL;
			setPageIndexKey("limit");
			setPageCountKey("offset");
			param.append("grade", 1);
			// 竞拍赢积分
		} else if (mIntegralFlag == 3) {
			// The time parameter is the current millisecond clock, so its value changes on every
			// call.
			url = Tao800API.getNetwork().AUCTION_DEAL_LIST;
			setPageCountKey("per_page");
			param.append("start", 0);
			param.append("time", String.valueOf(System.currentTimeMillis()));
		}
		// Every type passes 113 and "deals" to the base loader; only isRenew changes which load
		// method runs.
		if (isRenew) {
			if (mIntegralFlag == 3) {
				immediateLoadData(
						Tao800API.parseGetUrl(param.getParamList(), url),
						113, "deals");
			} else {
				immediateLoadData(
						Tao800API.parseGetUrl(param.getParamList(), url),
						113, "deals");
			}
		} else {
			if (mIntegralFlag == 3) {
				reLoadData(Tao800API.parseGetUrl(param.getParamList(), url),
						113, "deals");
			} else {
				reLoadData(Tao800API.parseGetUrl(param.getParamList(), url),
						113, "deals");
			}
		}
	}

	@Override
	public void handlerData( List allData,
			List currentData, boolean isLastPage) {
		// 取消下拉刷新
		mIsPullRefresh = false;
		// allData, not currentData, replaces the adapter contents. State 0 is set first and is
		// then changed to 4 when the list turns out empty.
		mPullListView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		mListAdapter.setList( allData);
		mListAdapter.notifyDataSetChanged();
		if (Tao800Util.isEmpty(allData)) {
			baseLayout.setLoadStats(4);
		}
	}

	@Override
	public void loadError(String msg, Throwable t, int page) {
		mPullListView.onRefreshComplete();
		// With no rows shown the state is 13, otherwise 14 over the existing rows; the next three
		// methods follow the same pattern with 9/10, 7/8 and 2/3.
		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout
					.setLoadStats(14);
		}
	}

	@Override
	public void loadServerError() {
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout
					.setLoadStats(10);
		}
	}

	@Override
	public void loadTimeOut(String msg, Throwable t) {
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(7);
		} else {
			baseLayout.setLoadStats(8);
		}

	}

	@Override
	public void loadNoNet() {
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout.setLoadStats(3);
		}

	}

	@Override
	public void onRefresh() {
		// Pulls made while a request is running are ignored; an accepted one reloads while keeping
		// the current rows.
		if (!isLoading()) {
			initData(true, true);
		}
	}

	@Override
	public void onAgainRefresh() {
		// A retry from the error layout shows the loading state and repeats the last request
		// through againLoadData.
		if (!isLoading()) {
			baseLayout.setLoadStats(1);
			againLoadData();
		}
	}

	public void onTabClick(int position) {
		// Position 1 smooth-scrolls to the top and, 250 ms later, jumps there with setSelection in
		// case the scroll is still moving. Position 2 shows the header refresh and runs
		// initData(false, true) after 200 ms. Any other position does nothing.
		if (position == 1) {
			mSwipeListView.smoothScrollToPosition(0);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mSwipeListView.setSelection(0);
				}
			}, 250);
		}
		if (position == 2) {
			if (!isLoading()) {
				mPullListView.setHeadRefresh(true);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						initData(false, true);
					}
				}, 200);
			}
		}
	}
}
