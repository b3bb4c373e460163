/*
 * Shows one tab of a points-mall item list inside the hosting activity, where the tab index from
 * the arguments picks the list endpoint, the preference keys and the category tag type. onAttach
 * keeps the host activity, onCreate reads the tab index, and onCreateView builds the views and
 * adapter. onActivityCreated then starts the first load. Loads go through the base list fragment,
 * and their results come back through handlerData or one of the load* error callbacks. A separate
 * category request caches its token and tag list per tab and hands the parsed list to the
 * activity's category view, and picking a category goes through refreshByCategory.
 */
package com.fenlezo.tao800.sign.integral.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.PointClassify;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.ListUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.ToastUtil;
import unnamed.PointClassifyAdapter;

public class IntegralListFragment extends BaseListFragment implements
		View.OnClickListener, BaseLayout.LoadErrorListener,
		PullToRefreshBase.OnRefreshListener {
	/**
	 * Created in onCreateView; initData, refreshByCategory and handlerData all dereference it, so
	 * they must not run before the view exists.
	 */
	private PointClassifyAdapter mListAdapter;
	/**
	 * True only during a pull refresh, which keeps the current rows on screen instead of clearing
	 * them; handlerData resets it.
	 */
	private boolean mIsPullRefresh = false;
	/**
	 * Set in onAttach; the cast throws if the host is not a PointsMallActivity, and later code
	 * reads its score, grade, tabEnabled and category views.
	 */
	private PointsMallActivity mActivity;
	BaseListFragment.ListViewScrollListener myOnScrollListener = new BaseListFragment.ListViewScrollListener();
	/**
	 * Tab index 0 to 3; any other value leaves url unchanged and writes or reads no preference
	 * key.
	 */
	private int mIntegralFlag;
	/**
	 * Last list endpoint chosen, kept so the same URL can be registered for cancelling.
	 */
	String url="";
	/**
	 * Category entries shown in the activity's category view; replaced on a status 1 response and
	 * refilled from cache on status 0 only while empty.
	 */
	public List<PointClassify> mList=new ArrayList<PointClassify>();
	/**
	 * -1 means no tag filter, so the tag_id parameter is left out.
	 */
	int tagID=-1;
	String tagName="全部";
	private Handler mHandler;

	/**
	 * Lazily builds a handler on the activity's main looper, so it needs mActivity to be attached;
	 * it only carries the hourly runnable.
	 */
	public Handler getHandler(){
		if(mHandler==null){
			mHandler=new Handler(mActivity.getMainLooper());
		}
		return mHandler;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (PointsMallActivity) activity;
	}

	@Override
	public void onFragmentResume() {

	}

	/**
	 * The index is stored as an Integer, which lets getInt in onCreate read it back.
	 */
	public static IntegralListFragment newInstance(int index) {
		IntegralListFragment integralListFragment = new IntegralListFragment();
		Bundle b = new Bundle();
		b.putSerializable("fragment_argments", Integer.valueOf(index));
		integralListFragment.setArguments(b);
		return integralListFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the tab falls back to 0, the exchange endpoint.
		mIntegralFlag = getArguments() != null ? getArguments().getInt(
				"fragment_argments") : 0;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setView fills baseLayout, which initView searches; initListAdapter must follow initView
		// because it sets the adapter on mSwipeListView.
		setView(getActivity(), R.layout.tab_page_list_fragment_integral);
		initView();
		initListAdapter();
		registerListener();
		return baseLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Categories are refetched only when mFlag is 0, which the runnable sets one hour after a
		// successful fetch.
		if(mFlag==0){
			initCateGory(mIntegralFlag);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	public BaseAdapter getListAdapter() {
		return mListAdapter;
	}

	private void initView() {
		isGridMode = false;
		mPullListView = (PullListView) baseLayout
				.findViewById(R.id.fragment_list);
		mSwipeListView = (ListView) mPullListView.getRefreshableView();
	}

	private void registerListener() {
		baseLayout.setOnLoadErrorListener(this);
		mPullListView.setOnRefreshListener(this);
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
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_switch_to_top:
			backToTop();
			break;
		default:
			break;
		}
	}

	/**
	 * The adapter gets the tab index so its rows match the tab.
	 */
	private void initListAdapter() {
		mListAdapter = new PointClassifyAdapter(mActivity);
		mListAdapter.setIntegralFlag(mIntegralFlag);
		mSwipeListView.setAdapter(mListAdapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load goes through reLoadData, clearing the adapter and showing load state 1.
		initData(false, false);
	}

	public void refreshData() {
		initData(true, false);
	}

	/*
	 * 1 刷新 否 0 普通加载
	 */
	private void initData(boolean isRefresh, boolean isPullRefresh) {
	    // Non-pull loads clear the adapter first; a pull refresh leaves the rows until handlerData
	    // replaces them.
	    this.mIsPullRefresh = isPullRefresh;
		if (!mIsPullRefresh) {
			baseLayout.setLoadStats(1);
			mListAdapter.clearList();

		}
		mListAdapter.setIntegralFlag(mIntegralFlag);

		RequestParams2 params2 = new RequestParams2();
		// The stored values are sent only when the activity's own score or grade is not -1; the
		// activity fields gate the parameters while the values come from preferences.
		int userPoint = PreferenceUtil
				.getInt("user_point_mall_activity_score");
		int userRank = PreferenceUtil
				.getInt("user_point_mall_activity_grade");
		if (mActivity.score != -1) {
			params2.put("user_score", userPoint);
		}
		if (mActivity.grade != -1) {
			params2.put("user_rank", userRank);
		}
		// Boolean.TRUE.equals treats a null entry for this tab as false.
		if (mActivity.tabEnabled != null && Boolean.TRUE.equals(mActivity.tabEnabled.get(mIntegralFlag))) {
			params2.put("user_can_enjoy", 1);
		}
		if (tagID != -1) {
			params2.put("tag_id", tagID);
		}

        setPageCountKey("per_page");
        params2.put("image_type", ToastUtil.getImageType(new String[0]) + ",si4");
        // Tabs 0 and 1 share the exchange URL and differ only by score_cash=1; for example, tab 2
        // uses the lottery URL and adds no score_cash.
        if (mIntegralFlag == 0) {
            url = ApiUrls.getInstance().pointExchangeUrl;
        } else if (mIntegralFlag == 1) {
            url = ApiUrls.getInstance().pointExchangeUrl;
            params2.put("score_cash", 1);
        } else if (mIntegralFlag == 2) {
            url = ApiUrls.getInstance().pointLotteryUrl;
        } else if (mIntegralFlag == 3) {
            url = ApiUrls.getInstance().pointAuctionUrl;
        }
		// The URL is registered for cancelling, and a request still running on it is cancelled so
		// a late response cannot replace the new list.
		setUrlForCancel(url);
		if (isLoading()) {
			cancelRequest(url);
		}
		LogUtil.debug("积分商城的接口数据", ApiUrls.getUrl(params2.getParams(), url));
		// refreshData and onRefresh pass true and use immediateLoadData; onActivityCreated and tab
		// click 2 pass false and use reLoadData.
		if (isRefresh) {
			LogUtil.debug("积分商城的接口数据", "第一处反常");
			immediateLoadData(ApiUrls.getUrl(params2.getParams(), url),
					113, "deals");
		} else {
			LogUtil.debug("积分商城的接口数据", "第二处正常");
			reLoadData(ApiUrls.getUrl(params2.getParams(), url),
					113, "deals");
		}

	}

	/**
	 * Each tab's key must match the one getCategoryTokenCache reads, since that token is sent back
	 * as check_token.
	 */
	public void saveCategoryTokenCache(JsonObjectWrapper jsonObject) {
		if (mIntegralFlag == 0) {
			PreferenceUtil
					.putString("point_mall_category_exchange",
							jsonObject.getString("check_token"));
		} else if (mIntegralFlag == 1) {
			PreferenceUtil
					.putString("point_mall_category_exchange_buy",
							jsonObject.getString("check_token"));
		} else if (mIntegralFlag == 2) {
			PreferenceUtil
					.putString("point_mall_category_gift_lottery",
							jsonObject.getString("check_token"));
		} else if (mIntegralFlag == 3) {
			PreferenceUtil
					.putString("point_mall_category_integration_auction",
							jsonObject.getString("check_token"));
		}
	}

	/**
	 * Stores the raw tag_list text so getCategoryCache can rebuild the categories when the server
	 * answers status 0; save and read keys must stay identical.
	 */
	public void saveCategoryCache(JsonArrayWrapper jsonArrayWrapper) {
		if (mIntegralFlag == 0) {
			PreferenceUtil.putString(
					"point_mall_category_tag_list_exchange",
					jsonArrayWrapper.toString());
		} else if (mIntegralFlag == 1) {
			PreferenceUtil
					.putString("point_mall_category_tag_list_exchange_bug",
							jsonArrayWrapper.toString());
		} else if (mIntegralFlag == 2) {
			PreferenceUtil
					.putString("point_mall_category_tag_list_gift_lottery",
							jsonArrayWrapper.toString());
		} else if (mIntegralFlag == 3) {
			PreferenceUtil
					.putString("point_mall_category_tag_list_integration_auction",
							jsonArrayWrapper.toString());
		}

	}

	/**
	 * Returns "" for a tab index outside 0 to 3.
	 */
	public String getCategoryTokenCache() {
		String token = "";
		if (mIntegralFlag == 0) {
			token = PreferenceUtil
					.getString("point_mall_category_exchange");
		} else if (mIntegralFlag == 1) {
			token = PreferenceUtil
					.getString("point_mall_category_exchange_buy");
		} else if (mIntegralFlag == 2) {
			token = PreferenceUtil
					.getString("point_mall_category_gift_lottery");
		} else if (mIntegralFlag == 3) {
			token = PreferenceUtil
					.getString("point_mall_category_integration_auction");
		}
		return token;
	}

	public String getCategoryCache() {
		String cache = "";
		if (mIntegralFlag == 0) {
			cache = PreferenceUtil
					.getString("point_mall_category_tag_list_exchange");
		} else if (mIntegralFlag == 1) {
			cache = PreferenceUtil
					.getString("point_mall_category_tag_list_exchange_bug");
		} else if (mIntegralFlag == 2) {
			cache = PreferenceUtil
					.getString("point_mall_category_tag_list_gift_lottery");
		} else if (mIntegralFlag == 3) {
			cache = PreferenceUtil
					.getString("point_mall_category_tag_list_integration_auction");
		}
		return cache;
	}
	
	/**
	 * Maps the tab index to tag_type: 0 to 2, 1 to 4, 2 to 1, 3 to 3, and anything else to 1, then
	 * sends the cached check_token.
	 */
	public void initCateGory(int _index) {
		RequestParams2 params = new RequestParams2();
		int tag = 2;
		if (_index == 0) {
			tag = 2;
		}else if (_index == 1) {
			tag = 4;
		}else if (_index == 2) {
			tag = 1;
		}else if (_index == 3) {
			tag = 3;
		}else {
			tag = 1;
		} 
		params.put("tag_type", tag);
		params.put("check_token", getCategoryTokenCache());
		RequestParams params2 = new RequestParams();
		// The headers come from the app settings and travel as the extra argument to the request.
		params2.setHeaders(AppSettings.getInstance().getString(RequestParams2.SETTINGS_KEY));
		try {
			HttpClient.getInstance().request(ApiUrls.getUrl(params.getParams(), ApiUrls.getInstance().pointCategoryUrl), new HttpClient.ResponseCallback() {
				@Override
				public void onResponse(int statusCode, String response) {
					LogUtil.debug("devuser", response);
					// Only a 200 with a body sets mFlag to 1, which stops onResume refetching;
					// removing the old runnable first keeps a single timer pending.
					if (statusCode == 200&&!StringUtil.isEmpty(response)) {
						mFlag=1;
						if(mHandler!=null){
							mHandler.removeCallbacks(runnable);
						}
						// 一小时后允许重新请求分类
						getHandler().postDelayed(runnable, 3600000L);
						JsonArrayWrapper mCategory = new JsonArrayWrapper();
						try {
							JsonObjectWrapper jsonObject = new JsonObjectWrapper(
									response);
							int status = jsonObject.getInt("status");
							// Status 1 resets the filter to the "全部" entry and reloads the list,
							// then caches the token and tags and rebuilds mList.
							if (status == 1) {
								tagID=-1;
								tagName="全部";
								Object [] objects=new Object[2];
								objects[0]=-1;
								objects[1]="全部";
								refreshByCategory(objects);
								saveCategoryTokenCache(jsonObject);
								JsonArrayWrapper tag_list = jsonObject
										.getJsonArray("tag_list");
								saveCategoryCache(tag_list);
								mList=parseCategoryList(tag_list);
							} else if (status == 0) {
								if(mList!=null&&mList.size()==0){
									mList=parseCategoryList(new JsonArrayWrapper(getCategoryCache()));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs for every response, even a failed one, so the view always receives the
					// current mList.
					mActivity.categoryView.setList(mList);

				}
							}, new Object[]{params2});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The result always starts with the "全部" entry with id -1, so it is never empty; each element
	 * is itself a JSON array, and elements that throw are skipped. For example, a tag_list of
	 * three arrays gives four entries, and null input gives only the "全部" entry.
	 */
	private List parseCategoryList(JsonArrayWrapper jsonArrayWrapper) {
		List<PointClassify> list = new ArrayList<PointClassify>();
		PointClassify pointClassify = new PointClassify("全部", -1);
		list.add(pointClassify);
		if (jsonArrayWrapper != null) {
			int length = jsonArrayWrapper.length();
			for (int i = 0; i < length; i++) {
				try {
					JsonArrayWrapper jsonObject = jsonArrayWrapper
							.getJsonArray(i);
					if (jsonObject != null) {
						PointClassify categoryModel = new PointClassify(
								jsonObject);
						if (categoryModel != null) {
							list.add(categoryModel);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * obj[0] must be an Integer tag id and obj[1] a String name, or the casts throw; unlike
	 * initData, the adapter is not cleared before the reload.
	 */
	public void refreshByCategory(Object[] obj){
		tagName=(String) obj[1];
		mActivity.categoryView.setVisibility(View.GONE);
		mActivity.tagTextView.setText(tagName);
		mListAdapter.setIntegralFlag(mIntegralFlag);
		RequestParams2 params2 = new RequestParams2();
		tagID=((Integer) obj[0]).intValue();
		if (tagID != -1) {
			params2.put("tag_id", tagID);
		}

		int userPoint = PreferenceUtil
				.getInt("user_point_mall_activity_score");
		int userRank = PreferenceUtil
				.getInt("user_point_mall_activity_grade");
		if (mActivity.score != -1) {
			params2.put("user_score", userPoint);
		}
		if (mActivity.grade != -1) {
			params2.put("user_rank", userRank);
		}
		if (mActivity.tabEnabled != null && Boolean.TRUE.equals(mActivity.tabEnabled.get(mIntegralFlag))) {
			params2.put("user_can_enjoy", 1);
		}
		// Shows load state 1 while the filtered list loads.
		baseLayout.setLoadStats(1);

		setPageCountKey("per_page");
		if (mIntegralFlag == 0) {
			url = ApiUrls.getInstance().pointExchangeUrl;
		} else if (mIntegralFlag == 1) {
			url = ApiUrls.getInstance().pointExchangeUrl;
			params2.put("score_cash", 1);
		} else if (mIntegralFlag == 2) {
			url = ApiUrls.getInstance().pointLotteryUrl;
		} else if (mIntegralFlag == 3) {
			url = ApiUrls.getInstance().pointAuctionUrl;
		}
		setUrlForCancel(url);
		if (isLoading()) {
			cancelRequest(url);
		}
		immediateLoadData(ApiUrls.getUrl(params2.getParams(), url),
				113, "deals");
		// Returns the list to the top so the new category starts from its first row.
		backToTop();
	}
	
	@Override
	public void handlerData(List list1, List list2, boolean isSecond) {
		this.mIsPullRefresh = false;
		mPullListView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		mListAdapter.setList(list1);
		mListAdapter.notifyDataSetChanged();
		mActivity.noNetwork = false;
		if (ListUtil.isEmpty(list1)) {
			baseLayout.setLoadStats(16);
		}
	}

	@Override
	public void loadError(String url, Throwable error, int loadDataType) {
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout.setLoadStats(14);
		}
	}

	@Override
	public void loadServerError() {
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout.setLoadStats(10);
		}
	}

	@Override
	public void loadTimeOut(String url, Throwable error) {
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
		// Stays true until the next successful handlerData.
		mActivity.noNetwork = true;
		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout.setLoadStats(3);
		}
	}

	@Override
	public void onRefresh() {
		// Ignored while a load is running, so pulls cannot stack requests.
		if (!isLoading())
			initData(true, true);
	}

	@Override
	public void onAgainRefresh() {
		// Retries through the base class's againLoadData after showing load state 1.
		if (!isLoading()) {
			baseLayout.setLoadStats(1);
			againLoadData();
		}
	}

	/**
	 * Index 1 smooth-scrolls up, then jumps with setSelection 250 ms later to land exactly on the
	 * first row; index 2 shows the pull header and reloads as a pull refresh after 200 ms.
	 */
	public void onTabClick(int index) {
		if (index == 1) {
			mSwipeListView.smoothScrollToPosition(0);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mSwipeListView.setSelection(0);
				}
			}, 250);
		}
		if (index == 2 && !isLoading()) {
			mPullListView.setHeadRefresh(true);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					initData(false, true);
				}
			}, 200);
		}
	}
	
	
	/**
	 * Starts at -1, becomes 1 after a successful category fetch and 0 when the runnable fires, and
	 * onResume fetches only at 0.
	 */
	int mFlag=-1;
	Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			mFlag=0;
		}
	};
}
