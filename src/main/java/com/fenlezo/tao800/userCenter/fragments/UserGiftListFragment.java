/*
 * Lists the user's orders for one of four tabs of UserGiftListActivity, chosen by the
 * fragment_argments index: tabs 0 and 1 call the welfare order endpoint with cash_order 3 or 2,
 * tab 2 the gift orders URL and tab 3 the auction endpoint. initData builds the request with
 * headers from saved settings and hands it to the BaseListFragment loaders, which call handlerData
 * or one of the load* hooks. Every status change goes through setBaseLayoutLoadState, which stores
 * the code in mLoadState so onFragmentResume can show it again. The first load runs in
 * onActivityCreated, after onCreateView has made the adapter.
 */
package com.fenlezo.tao800.userCenter.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.userCenter.activities.UserGiftListActivity;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.List;

import unnamed.RequestParams;
import unnamed.AppSettings;
import unnamed.ListUtil;
import unnamed.RequestParams2;
import unnamed.ApiUrls;
import unnamed.UserGiftListAdapter;
import unnamed.AppConfig2;
import unnamed.ToastUtil;

/**
 * 用户中心的兑换中心fragment
 * 
 * 
 */
public class UserGiftListFragment extends BaseListFragment implements
		BaseLayout.LoadErrorListener, PullToRefreshBase.OnRefreshListener {

	/**
	 * 日志的标志
	 */
	private static final String TAG = "UserGiftListFragment";
	/**
	 * 加载状态
	 */
	private int mLoadState = 0;
	/**
	 * 判断是否是下拉刷新
	 */
	private boolean mIsPullRefresh = false;
	/**
	 * 标的页面
	 */
	private int mPosition;
	/**
	 * 列表适配器
	 */
	private UserGiftListAdapter mListAdapter;
	/**
	 * fragment所在的activity
	 */
	private UserGiftListActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (UserGiftListActivity) activity;
	}

	@Override
	public void onFragmentResume() {
		// Reapplies the last stored state so the base layout matches it when the tab comes back.
		setBaseLayoutLoadState(mLoadState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPosition = getArguments() != null ? getArguments().getInt(
				"fragment_argments") : 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setView(getActivity(), R.layout.tab_page_list_fragment);
		initView(baseLayout);
		initListAdapter();
		return baseLayout;
	}

	/**
	 * 初始化view
	 * 
	 */
	private void initView(View view) {
		isGridMode = false;
		mPullListView = (PullListView) view.findViewById(R.id.fragment_list);
		mSwipeListView = (ListView) mPullListView.getRefreshableView();
		mPullListView.setOnRefreshListener(this);
		mPullListView.setOnScrollListener(new ListViewScrollListener());
		baseLayout.setOnLoadErrorListener(this);
	}

	public BaseAdapter getListAdapter() {
		return mListAdapter;
	}

	/**
	 * 设置状态
	 * 
	 */
	private void setBaseLayoutLoadState(int state) {
		// The code is kept before it is applied; onFragmentResume reads it back from here.
		this.mLoadState = state;
		baseLayout.setLoadStats(mLoadState);
	}

	/**
	 * 用户重新加载数据
	 */
	public void loadFragmentAgain() {
		// Skipped while a load runs; otherwise shows state 1 and has the base class repeat the
		// last load.
		if (!isLoading()) {
			setBaseLayoutLoadState(1);
			againLoadData();
		}
	}

	/**
	 * 初始化listView的adapter
	 * 
	 */
	private void initListAdapter() {
		mListAdapter = new UserGiftListAdapter(mActivity);
		// The adapter gets the tab now and again in initData, which can be called with any
		// position.
		mListAdapter.setType(mPosition);
		mSwipeListView.setAdapter(mListAdapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First load for this fragment's own tab, immediate and not a pull refresh.
		initData(true, false, mPosition);
	}

	/**
	 * 获取网络数据
	 * 
	 * @param immediate
	 *            判断是否立即加载数据，立即加载
	 */
	public void initData(boolean immediate, boolean isPullRefresh, int position) {
		mIsPullRefresh = isPullRefresh;
		String url = null;
		// A normal load shows state 1 and empties the adapter; a pull refresh keeps the current
		// rows until data arrives.
		if (!isPullRefresh) {
			setBaseLayoutLoadState(1);
			mListAdapter.clear();
		}
		RequestParams2 params2 = new RequestParams2();
		params2.put("image_type", ToastUtil.getImageType(new String[0]));
		// For example, position 1 gives orderUrlPrefix + "welfare" with cash_order=2 alongside
		// image_type.
		if (position == 0) {
			params2.put("cash_order", "3");
			url = ApiUrls.getInstance().orderUrlPrefix + "welfare";
		} else if (position == 1) {
			params2.put("cash_order", "2");
			url = ApiUrls.getInstance().orderUrlPrefix + "welfare";
		} else if (position == 2) {
			url = ApiUrls.getInstance().giftOrdersUrl;
		} else if (position == 3) {
			url = ApiUrls.getInstance().orderUrlPrefix + "auction";
		}
		mListAdapter.setType(position);
		// Names the query keys the base loader uses for page index and page count, limit and
		// offset here.
		setPageIndexKey("limit");
		setPageCountKey("offset");
		RequestParams requestParams = new RequestParams();
		// Request headers come from the string saved under RequestParams2.SETTINGS_KEY in
		// AppSettings.
		requestParams.setHeaders(AppSettings.getInstance().getString(RequestParams2.SETTINGS_KEY));
		setHttpRequester(requestParams);
		if (immediate) {
			// Data type 115, with orders as the response key.
			immediateLoadData(ApiUrls.buildUrl(params2.build(), url),
					115,
					"orders");
		} else {
			reLoadData(ApiUrls.buildUrl(params2.build(), url),
					115,
					"orders");
		}
	}

	@Override
	public void onRefresh() {
		if (!isLoading()) {
			initData(true, true, mPosition);
		}
	}

	@Override
	public void handlerData(List allList, List curPageList, boolean isHasNext) {
		// Login status is checked only when this tab is the one selected in the activity, so tabs
		// loading in the background skip the check.
		if (mActivity.getCurrentPosition() == mPosition) {
			LogUtil.d("--------mCheckedPosition frament = " + mPosition);
			// 检测登录信息
			checkLoginStatus();
		}

		// Clears the pull flag, stops the indicator and sets state 0 before showing the list; an
		// empty list then switches to state 4.
		mIsPullRefresh = false;
		mPullListView.onRefreshComplete();
		setBaseLayoutLoadState(0);
		mListAdapter.setList(allList);
		mListAdapter.notifyDataSetChanged();
		if (!TextUtils.isEmpty(AppConfig2.userToken)) {
		}
		if (ListUtil.isEmpty(allList)) {
			setBaseLayoutLoadState(4);
			return;
		}

	}

	/**
	 * The failure hooks choose between two codes per cause: 13/14 for errors, 9/10 for server
	 * errors, 7/8 for time-outs and 2/3 with no network, the first when the adapter is empty and
	 * the second when rows are already shown.
	 */
	@Override
	public void loadError(String msg, Throwable e, int state) {
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			setBaseLayoutLoadState(13);
		} else {
			setBaseLayoutLoadState(14);
		}

	}

	@Override
	public void loadServerError() {
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			setBaseLayoutLoadState(9);
		} else {
			setBaseLayoutLoadState(10);
		}

	}

	@Override
	public void loadTimeOut(String msg, Throwable e) {
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			setBaseLayoutLoadState(7);
		} else {
			setBaseLayoutLoadState(8);
		}

	}

	@Override
	public void loadNoNet() {
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			setBaseLayoutLoadState(2);
		} else {
			setBaseLayoutLoadState(3);
		}

	}

	@Override
	public void onAgainRefresh() {
		if (!isLoading()) {
			setBaseLayoutLoadState(1);
			againLoadData();
		}
	}
}
