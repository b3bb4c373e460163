/*
 * Shows a list of deals for one of two tabs of UserFavoriteActivity. Tab 0 reads deals from the
 * SellTipTable singleton, optionally narrowed to one tip time, and tab 1 reads them from
 * LocalFavoriteStore. initData gathers the ids of those deals, sends them as one comma-joined
 * request through the BaseListFragment loaders, and the base class then calls handlerData or one
 * of the load* failure hooks, which update the adapter, the failure panel and the activity's load
 * status. Pull-to-refresh, a tap on the failure panel and the adapter's delete or resume callbacks
 * all run initData again. On each resume the fragment stores itself in the activity's fragments
 * array at mPosition.
 */
package com.fenlezo.tao800.userCenter.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.share.beans.SellTipTable;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.userCenter.activities.UserFavoriteActivity;

import java.util.Date;
import java.util.List;

import unnamed.ListUtil;
import unnamed.TimeUtil;
import unnamed.RequestParams2;
import unnamed.ApiUrls;
import unnamed.UserFavoriteAdapter;
import unnamed.LocalFavoriteStore;
import unnamed.SellTipHelper;

@Deprecated
public class UserFavoriteFragment extends BaseListFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener,
		UserFavoriteAdapter.OnDealChangeListener {
	private RelativeLayout mLoadFailureRlayout;
	private UserFavoriteAdapter mListAdapter;
	private ImageView mLoadErrorIv;
	private UserFavoriteActivity mActivity;
	/**
	 * Tab index from the arguments, 0 when there are none; it picks the local deal source, the
	 * adapter source type and the store that deletions go to.
	 */
	private int mPosition;
	private boolean mIsPullRefresh;
	/**
	 * Deals read from local storage by initDeal; only their ids go to the server, and
	 * cleanExpireDeals walks this list.
	 */
	private List<Deal> mDealList;
	/**
	 * Tip time in epoch milliseconds as text, read only for tab 0; empty or null means all
	 * sell-tip deals.
	 */
	private String mTipTimeMillis;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (UserFavoriteActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取参数，检测fragment的类型
		mPosition = getArguments() != null ? getArguments().getInt(
				"fragment_detail_argments") : 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The activity's array must have a slot at mPosition, or this store throws.
		mActivity.fragments[mPosition] = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setView(getActivity(), R.layout.tab_integration_detail_fragment);
		initView(baseLayout);
		initListAdapter();
		registerListener();
		// The first load starts as soon as the view exists, as an immediate load that is not a
		// pull refresh, so initData sets the activity's load status to 1.
		initData(true, false);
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
		mLoadFailureRlayout = (RelativeLayout) view.findViewById(R.id.load_failure);
		mLoadErrorIv = (ImageView) view.findViewById(R.id.iv_load_error);

	}

	/**
	 * 初始化listview的adapter
	 * 
	 */
	private void initListAdapter() {
		mListAdapter = new UserFavoriteAdapter(mActivity);
		mSwipeListView.setAdapter(mListAdapter);
		// Source type 101 for the sell-tip tab and 102 for the local favorites tab; any other
		// position leaves the adapter as created.
		if (mPosition == 0) {
			mListAdapter.setSourceType(101);
		} else if (mPosition == 1) {
			mListAdapter.setSourceType(102);
		}
	}

	private void registerListener() {
		mPullListView.setOnRefreshListener(this);
		mPullListView.setOnScrollListener(new ListViewScrollListener());
		mLoadFailureRlayout.setOnClickListener(this);
		mListAdapter.setOnDealChangeListener(this);
	}

	private void initDeal() {
		if (mPosition == 0) {
			mTipTimeMillis = getArguments() != null ? getArguments().getString("tip_time_millis") : "";
			try {
				// With no tip time every stored sell-tip deal is listed; otherwise the millis
				// become a Date, formatted with TimeUtil.TimeResult, to select deals stored for
				// that time.
				if (TextUtils.isEmpty(mTipTimeMillis)) {
					mDealList = SellTipTable.getInstance().getAllDeal();
				} else {
					Date date = new Date();
					date.setTime(Long.parseLong(mTipTimeMillis));
					mDealList = SellTipTable.getInstance().getDealListByTime(
							TimeUtil.TimeResult.format(date));
				}
			} catch (Exception e) {
				// On a parse or table failure mDealList keeps its earlier value, or stays null on
				// the first load, which initData then treats as empty.
				e.printStackTrace();
			}
		} else if (mPosition == 1) {
			mDealList = LocalFavoriteStore.getInstance().getDeals();
		}
	}

	/**
	 * 获取网络数据或本地数据
	 * 
	 * @param immediate
	 *            判断是否立即加载数据，立即加载
	 */
	public void initData(boolean immediate, boolean isPullRefresh) {
		initDeal();
		
		// With no ids there is nothing to request: the list is cleared, the empty-data picture is
		// shown and any pull refresh is ended.
		if (ListUtil.isEmpty(mDealList)) {
			mListAdapter.clear();
			mListAdapter.notifyDataSetChanged();
			mLoadErrorIv.setImageResource(R.drawable.app_data_null);
			mLoadFailureRlayout.setVisibility(View.VISIBLE);
			mPullListView.onRefreshComplete();
			return;
		}
		this.mIsPullRefresh = isPullRefresh;
		mLoadFailureRlayout.setVisibility(View.GONE);
		// Only a normal load sets status 1; handlerData and every failure hook set it back to 0.
		if (!mIsPullRefresh) {
			mActivity.setLoadStatus(1);
		}
		RequestParams2 params2 = new RequestParams2();
		// A page size of 100 is passed to the base loader under the per_page key set below.
		setLoadPageSize(100);
		params2.put("image_type", "all");
		StringBuilder builder = new StringBuilder();
		// Each id gets a leading comma, and the first is removed below: ids 3 and 7 give ",3,7"
		// and then "3,7"; the empty check above keeps deleteCharAt(0) in range.
		for (Deal deal : mDealList) {
			builder.append(",").append(deal.id);
		}
		params2.put("ids", builder.deleteCharAt(0).toString());
		params2.put("image_model", "webp");
		setPageCountKey("per_page");
		// immediateLoadData is used when immediate is true, otherwise reLoadData; both get data
		// type 106 and response key objects.
		if (immediate) {
			immediateLoadData(ApiUrls.buildUrl(params2.build(), ApiUrls.getInstance().dealsUrl),
					106, "objects");
		} else {
			reLoadData(ApiUrls.buildUrl(params2.build(), ApiUrls.getInstance().dealsUrl),
					106, "objects");
		}

	}

	public BaseAdapter getListAdapter() {
		return mListAdapter;
	}

	/**
	 * Prunes stored sell-tip deals: with no tip time each expired or out-of-stock deal in
	 * mDealList is removed by id, otherwise the table removes every deal stored under the
	 * formatted tip time. Nothing happens when mDealList is empty or null.
	 */
	public void cleanExpireDeals() {
		if (!ListUtil.isEmpty(mDealList)) {
			if (TextUtils.isEmpty(mTipTimeMillis)) {
				removeExpireDeal();
			} else {
				Date date = new Date();
				date.setTime(Long.parseLong(mTipTimeMillis));
				SellTipTable.getInstance().removeByTime(
						TimeUtil.TimeResult.format(date));
			}
		}
	}

	private void removeExpireDeal() {
		for (Deal deal : mDealList) {
			// A deal is removed when TimeUtil reports its expire_time as passed or when oos is 1.
			if (!TimeUtil.isUnexpired(deal.expire_time)|| deal.oos==1) {
				SellTipTable.getInstance().removeById(deal.id);
			}
		}
	}

	@Override
	protected void handlerData(List allList, List curPageList, boolean isHasNext) {
		// Stops the pull indicator and resets the activity status before the adapter gets the full
		// list; an empty result shows the empty-data picture.
		mPullListView.onRefreshComplete();
		mActivity.setLoadStatus(0);
		mListAdapter.setList(allList);
		mListAdapter.notifyDataSetChanged();
		if (ListUtil.isEmpty(allList)) {
			mLoadErrorIv.setImageResource(R.drawable.app_data_null);
			mLoadFailureRlayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each failure hook follows one pattern: with an empty adapter the failure panel shows a
	 * picture for the cause, and with rows already listed they stay and the activity status gets a
	 * code for the cause (14, 10 or 8).
	 */
	@Override
	protected void loadError(String msg, Throwable e, int state) {
		mPullListView.onRefreshComplete();
		mActivity.setLoadStatus(0);
		if (mListAdapter.getCount() == 0) {
			mLoadErrorIv.setImageResource(R.drawable.app_net_error);
			mLoadFailureRlayout.setVisibility(View.VISIBLE);
		} else {
			mActivity.setLoadStatus(14);
		}

	}

	@Override
	protected void loadServerError() {
		mPullListView.onRefreshComplete();
		mActivity.setLoadStatus(0);
		if (mListAdapter.getCount() == 0) {
			mLoadErrorIv.setImageResource(R.drawable.app_server_error);
			mLoadFailureRlayout.setVisibility(View.VISIBLE);
		} else {
			mActivity.setLoadStatus(10);
		}

	}

	@Override
	protected void loadTimeOut(String msg, Throwable e) {
		mPullListView.onRefreshComplete();
		mActivity.setLoadStatus(0);
		if (mListAdapter.getCount() == 0) {
			mLoadErrorIv.setImageResource(R.drawable.app_net_error);
			mLoadFailureRlayout.setVisibility(View.VISIBLE);
		} else {
			mActivity.setLoadStatus(8);
		}
	}

	@Override
	protected void loadNoNet() {
		mPullListView.onRefreshComplete();
		mActivity.setLoadStatus(0);
		if (mListAdapter.getCount() == 0) {
			mLoadErrorIv.setImageResource(R.drawable.app_net_no);
			mLoadFailureRlayout.setVisibility(View.VISIBLE);
		} else {
			mActivity.setLoadStatus(8);
		}

	}

	@Override
	public void onRefresh() {
		// Ignored while a load is running, so a second pull does not start another request.
		if (!isLoading()) {
			initData(true, true);
		}
	}

	@Override
	public void onClick(View v) {
		// The failure panel serves as a retry button.
		if (v == mLoadFailureRlayout) {
			initData(true, false);
		}
	}

	@Override
	public void deleteDeal(Deal deal) {
		if (mPosition == 0) {
			SellTipHelper.removeDeal(deal);
		} else if (mPosition == 1) {
			LocalFavoriteStore.getInstance().remove(deal.id);
		}
		initData(true, false);
	}

	@Override
	public void resumeSellData() {
		initData(true, false);
	}

}
