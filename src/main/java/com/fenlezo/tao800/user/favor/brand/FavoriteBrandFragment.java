/*
 * Shows the user's favorited brands in a pull-to-refresh list, fetched in pages of PER_PAGE from
 * the favorite-brand endpoint. onCreateView wires the adapter to the shared favoriteBrands list
 * and starts the first load; initData is the one request path, and its requestType decides which
 * overlay it shows and whether a page replaces or extends the list. Paging is driven by
 * scrollListener, which asks for the next page only once the previous response has arrived.
 * Removal runs from the adapter callback through a confirmation dialog into delete, which filters
 * the list and syncs CollectManager. When the fragment becomes visible, the notice message from
 * the latest response slides in once and slides out after four seconds.
 */
package com.fenlezo.tao800.user.favor.brand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BrandCollectDeleteDialog;
import unnamed.BrandListAdapter;
import unnamed.BrandListItem;
import unnamed.BrandUiHelper;
import unnamed.CollectManager;
import unnamed.CommonUtils2;
import unnamed.ExposureScrollListener;
import unnamed.FavoriteBrandResult;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtils;
import unnamed.PullRefreshCallbacks;
import unnamed.RequestParams4;
import unnamed.ResultCallback6;
import unnamed.StatisticContext;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;

public class FavoriteBrandFragment extends FaceBaseFragment implements PullToRefreshBase.OnPullListener, WarnView.OnLoadErrorListener {

	public static final String SHARED_PREF_KEY = "notice_msg_shown_time";

	public BrandListAdapter adapter;
	public SwipeRecyclerView mBrandRecyclerView;
	public PullRefreshRecyclerView mFavoriteBrandRecycler;
	public WarnView mWarnView;
	public TextView mTvNoticeMsgView;
	public TextView tvGoToBrand;
	public RelativeLayout rlNoDataLayout;

	public String mPushId = "";
	public String url = NetworkUtils.getNetwork().GET_FAVORITE_BRAND_URL;

	/**
	 * The adapter is built around this same instance and it is never reassigned, only cleared and
	 * refilled, so the adapter and fragment always share one list.
	 */
	public List<BrandListItem> favoriteBrands = new ArrayList<>();
	public View footerView;
	public int count = 0;
	public int pageNum = 1;
	public static final int PER_PAGE = 10;
	public int forecastCount;
	/**
	 * Server total from the last full or pull refresh, reset to 0 on an empty result; the scroll
	 * listener compares it with the adapter's data count to decide whether another page exists.
	 */
	public int favoritesCount;
	/**
	 * Start and end vertical offsets in pixels for the notice slide animation, 0dp and 40dp
	 * converted in onCreate; both stay 0 if the fragment has no arguments.
	 */
	public int mFromTopY;
	public int mTargetTopY;
	public String barnd_manager_staticKey = "";

	/**
	 * params[0] is the id sent to the remove request; brand type and brand id are read only when
	 * more than two params arrive, otherwise brandId stays "" and no local item matches it in
	 * delete. An empty id opens no dialog.
	 */
	public ResultCallback6 favoriteBrandRemovedCallback = new ResultCallback6() {
		@Override
		public boolean callBack(Object[] params) {
			String id = (String) params[0];
			String brandId = "";
			int brand_type = 0;
			if (params.length > 2) {
				brand_type = (Integer) params[1];
				brandId = (String) params[2];
			}
			if (!StringUtil.isEmptyString(id)) {
				showDeleteDialog(id, brandId, brand_type);
			}
			return false;
		}
	};

	/**
	 * NOMAL and REFRESH show the full loading overlay and replace the list, MORE appends a page,
	 * PULL_REFRESH replaces the list and closes the pull header.
	 */
	public static final int LOAD_DATA_NOMAL = 200;
	public static final int LOAD_DATA_FOR_MORE = 201;
	public static final int LOAD_DATA_FOR_REFRESH = 202;
	public static final int LOAD_DATA_FOR_PULL_REFRESH = 203;
	/**
	 * Cleared when a load-more starts and set again by every initData response, so the scroll
	 * listener cannot start a second page request while one is pending.
	 */
	public boolean isNewDataResponsed = true;

	public static Fragment newInstance(String push_id) {
		Fragment fragment = new FavoriteBrandFragment();
		Bundle bundle = new Bundle();

		bundle.putString("push_id", push_id);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getViewKey() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the rest is skipped, leaving the offsets at 0, the header static key
		// "" and mPushId "".
		if (getArguments() == null) {
			return;
		}
		mFromTopY = ScreenUtil.dip2px(getContext(), 0f);
		mTargetTopY = ScreenUtil.dip2px(getContext(), 40f);
		barnd_manager_staticKey = BrandUiHelper.getStaticKey("brand", "");
		setEnablePVOnUserVisibleHint(true);
		mPushId = getArguments().getString("push_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.favorite_brand_layout, null);
		mFavoriteBrandRecycler = (PullRefreshRecyclerView) view.findViewById(R.id.brand_favor_recycler);
		mBrandRecyclerView = (SwipeRecyclerView) mFavoriteBrandRecycler.getRefreshableView();
		mWarnView = (WarnView) view.findViewById(R.id.wv_warn_view);
		mTvNoticeMsgView = (TextView) view.findViewById(R.id.tv_brands_notice_msg);
		tvGoToBrand = (TextView) view.findViewById(R.id.tv_go_to_come_soon);
		rlNoDataLayout = (RelativeLayout) view.findViewById(R.id.load_no_data);
		tvGoToBrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SchemeHelper.startFromAllScheme(getContext(), "zhe800://m.zhe800.com/mid/brand");
			}
		});
		mTvNoticeMsgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		mWarnView.setOnLoadErrorListener(this);
		footerView = inflater.inflate(R.layout.layer_favor_suggest_end, null);
		adapter = new BrandListAdapter(getActivity(), favoriteBrands);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mBrandRecyclerView.setLayoutManager(linearLayoutManager);
		mBrandRecyclerView.setAdapter(adapter);
		// This listener both reports scrolling and drives paging; see onScrollStateChanged.
		scrollListener.setRecyclerView(mBrandRecyclerView);
		mBrandRecyclerView.addOnScrollListener(scrollListener);
		// Removal requests from list rows reach showDeleteDialog through this callback.
		adapter.setListener(favoriteBrandRemovedCallback);
		View headerView = inflater.inflate(R.layout.brand_collect_top, null);
		headerView.setOnClickListener(new TrackedClickListener() {
			@Override
			public String getStaticKey() {
				return barnd_manager_staticKey;
			}

			@Override
			public void onClick(View v) {
				super.onClick(v);
			}

			@Override
			public String getModelIndex() {
				return "2";
			}

			@Override
			public String getModelItemIndex() {
				return "";
			}

			@Override
			public String getModelName() {
				return "brand_fav";
			}

			@Override
			public String getVisitType() {
				return "page_exchange";
			}
		});
		mBrandRecyclerView.addHeaderView(headerView);
		mFavoriteBrandRecycler.setOnRefreshListener(this);
		// Reset so a recreated view reloads from the first page instead of the last page loaded.
		pageNum = 1;
		initData(LOAD_DATA_NOMAL);
		return view;
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// The key is replaced by the first item's key only when one is already set, which
			// happens after a non-empty response.
			if (!TextUtils.isEmpty(static_key)) {
				// The null checks cover calls made before onCreateView has created the views or
				// the first page has arrived.
				if (favoriteBrands != null && favoriteBrands.size() > 0) {
					static_key = favoriteBrands.get(0).staticKey;
					StatisticContext.setStaticKey(static_key);
				}
			}
			// Once shown, hasMsgNoticeShown is never cleared, so the notice appears at most once
			// per fragment instance.
			if (TextUtils.isEmpty(brands_msg) || hasMsgNoticeShown) {
				if (mTvNoticeMsgView != null) {
					mTvNoticeMsgView.setVisibility(View.GONE);
				}
			} else {
				if (mTvNoticeMsgView != null) {
					BrandUiHelper.animateShow(mTvNoticeMsgView, mFromTopY, mTargetTopY);
					mTvNoticeMsgView.setVisibility(View.VISIBLE);
					mTvNoticeMsgView.setText(brands_msg);
					hasMsgNoticeShown = true;
					// After 4000 ms the notice animates back from the target offset to the start
					// offset.
					mTvNoticeMsgView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mTvNoticeMsgView != null) {
								mTvNoticeMsgView.setVisibility(View.VISIBLE);
								BrandUiHelper.animateHide(mTvNoticeMsgView, mTargetTopY, mFromTopY);
							}
						}
					}, 4000);
				}
			}
		}
	}

	/**
	 * Sends ids and brand_type as a GET; on success the list is filtered in place so the adapter's
	 * reference stays valid. A 200 reply whose result is not 1 changes nothing and shows no
	 * message, and parse failures are only printed.
	 */
	private void delete(final String id, final String brandId, final int brand_type) {
		RequestParams4 requestParams4 = new RequestParams4();
		String url = NetworkUtils.getNetwork().NEW_BRAND_REMOVE_COLLECTED;
		requestParams4.putString("ids", id);
		requestParams4.putInt("brand_type", brand_type);
		HttpRequester httpRequester = new HttpRequester();
		NetworkWorker.getInstance()
				.get(ApiUrls.buildUrl(requestParams4.buildParams(), url),
						new NetworkWorker.ICallback() {
							@Override
							public void onResponse(int statusCode, String response) {
								if (statusCode == 200 && !StringUtil.isEmptyString(response)) {
									try {
										JsonObjectWrapper jsonObject = new JsonObjectWrapper(response);
										int status = jsonObject.optInt("status");
										String message = jsonObject.optString("message");
										int result = jsonObject.optInt("result");
										JsonArrayWrapper array = jsonObject.optJSONArray("brandIds");

										if (result == 1) {
											CommonUtils2.showToast(getActivity(), message);

											List<BrandListItem> listItems = favoriteBrands;

											// Iterating the original list while removing from a
											// copy avoids a ConcurrentModificationException.
											Iterator<BrandListItem> list = listItems.iterator();
											List<BrandListItem> newItems = new ArrayList<>(
													listItems);
											while (list.hasNext()) {
												Object o = list.next();
												if (o instanceof BrandListItem) {
													BrandListItem bli = (BrandListItem) o;
													if (brandId.equals(bli.itemId)) {
														newItems.remove(bli);
													}
												}

											}

											// 操作完成后同步收藏状态
											if (array != null) {
												for (int i = 0; i < array.length(); i++) {
													String brandId = array.getStringOrEmpty(i);
													CollectManager.getInstance().removeCollectedBrand(brandId);
												}
											}

											favoriteBrands.clear();
											favoriteBrands.addAll(newItems);

											// Removing the last item switches to the no-data
											// layout.
											if (favoriteBrands.size() == 0) {
												showNoDataView();
											}

											if (adapter != null) {
												adapter.onDataChanged(favoriteBrands);
												adapter.notifyDataSetChanged();
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								} else {
									// Reached for a non-200 status or an empty body.
									CommonUtils2.showToast(getActivity(), "取消收藏失败");
								}
							}
						}, httpRequester);
	}

	private void initData(final int requestType) {
		RequestParams4 requestParams4 = new RequestParams4();
		// pageNum must already hold the wanted page; loadMoreData, onRefresh and onAgainRefresh
		// set it before calling.
		requestParams4.putInt("page", pageNum);
		requestParams4.putInt("per_page", PER_PAGE);
		switch (requestType) {
			case LOAD_DATA_FOR_REFRESH:
			case LOAD_DATA_NOMAL:
				showLoadingView();
				break;
			case LOAD_DATA_FOR_MORE:
			case LOAD_DATA_FOR_PULL_REFRESH:
				break;
		}
		// Clears the failed state before every request so the footer can leave its retry state.
		if (adapter != null) {
			adapter.setLoadFailed(false);
		}
		String url = NetworkUtils.getNetwork().GET_FAVORITE_BRAND_URL;
		url = CommonUtils2.appendParams(requestParams4.buildParams(), url);
		NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int statusCode, String response) {
				isNewDataResponsed = true;
				if (statusCode == 200) {
					if (!TextUtils.isEmpty(response)) {
						FavoriteBrandResult result = FavoriteBrandResult.parse(response);
						boolean isEmpty = result == null || result.brands == null
								|| result.brands.size() == 0;
						if (!isEmpty) {
							brands_msg = result.noticeMessage;
							// Refresh types clear the list before the page is appended below;
							// load-more keeps the earlier pages.
							switch (requestType) {
								case LOAD_DATA_NOMAL:
								case LOAD_DATA_FOR_REFRESH:
									favoritesCount = result.totalCount;
									favoriteBrands.clear();
									dismissLoadingView();
									break;
								case LOAD_DATA_FOR_MORE:
									break;
								case LOAD_DATA_FOR_PULL_REFRESH:
									favoritesCount = result.totalCount;
									favoriteBrands.clear();
									onPullRefreshComplete();
									break;
							}
							// Taken from the first item of this page, so a load-more overwrites it
							// with that page's first key.
							static_key = result.brands.get(0).staticKey;
							favoriteBrands.addAll(result.brands);
							if (adapter != null) {
								adapter.onDataChanged(favoriteBrands);
								adapter.setHasMore(result.hasMore);
								adapter.notifyDataSetChanged();
							}
						} else {
							switch (requestType) {
								// An empty page while paging ends paging and refreshes the row at
								// the position equal to the data count, just past the last loaded
								// item.
								case LOAD_DATA_FOR_MORE:
									if (adapter != null) {
										adapter.setHasMore(false);
										int updatePos = favoriteBrands != null ? favoriteBrands.size() : 0;
										adapter.notifyItemChanged(updatePos);
									}
									break;
								case LOAD_DATA_FOR_PULL_REFRESH:
									// No break: after closing the header, an empty pull refresh
									// falls through and empties the list like a full refresh.
									onPullRefreshComplete();
								case LOAD_DATA_NOMAL:
								case LOAD_DATA_FOR_REFRESH:
									favoritesCount = 0;
									favoriteBrands.clear();
									if (adapter != null) {
										adapter.onDataChanged(favoriteBrands);
										adapter.notifyDataSetChanged();
									}
									showNoDataView();
									break;
							}
						}
					} else {
						switch (requestType) {
							case LOAD_DATA_FOR_MORE:
								if (adapter != null) {
									adapter.setHasMore(false);
									int updatePos = favoriteBrands != null ? favoriteBrands.size() : 0;
									adapter.notifyItemChanged(updatePos);
								}
								break;
							case LOAD_DATA_FOR_PULL_REFRESH:
							case LOAD_DATA_NOMAL:
							case LOAD_DATA_FOR_REFRESH:
								// 13 is neither 2 nor 4, so showErrorView shows the common error.
								showErrorView(13);
								break;
						}
					}
				} else {
					switch (requestType) {
						case LOAD_DATA_FOR_MORE:
							if (adapter != null) {
								// Rolls back the page advanced by the scroll listener, so the next
								// idle scroll asks for the same page again.
								pageNum--;
								if (adapter != null) {
									adapter.setLoadFailed(true);
								}
							}

							break;
						case LOAD_DATA_FOR_PULL_REFRESH:
							// Falls through after closing the pull header to the error view.
							onPullRefreshComplete();
						case LOAD_DATA_NOMAL:
						case LOAD_DATA_FOR_REFRESH:
							showErrorView(13);
							break;
					}
				}
			}
		});
	}

	public ExposureScrollListener scrollListener = new ExposureScrollListener() {

		@Override
		public void onScroll(RecyclerView recyclerView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			int dataCount = adapter != null ? adapter.getDataCount() : 0;
			// Fires only when scrolling stops with the last visible position at or beyond the
			// loaded data count.
			if (newState == RecyclerView.SCROLL_STATE_IDLE
					&& lastVisibleItemPosition >= dataCount) {
				// 数据返回了再加载下一页
				if (!isNewDataResponsed) {
					return;
				}

				int newPage = pageNum;
				boolean haveMore = false;

				// Example: dataCount 10 and favoritesCount 25 give haveMore and newPage = pageNum
				// + 1 = 2; at dataCount 25 nothing loads. The second test alone decides, since the
				// first implies it.
				if (dataCount + PER_PAGE < favoritesCount || dataCount < favoritesCount) {
					haveMore = true;
					newPage++;
				}

				if (haveMore) {
					// Cleared before the request so further idle events do nothing until the
					// response arrives.
					isNewDataResponsed = false;
					loadMoreData(newPage);
				}
			}
		}
	};

	/**
	 * 上拉加载
	 */
	private void loadMoreData(int pageId) {
		pageNum = pageId;
		initData(LOAD_DATA_FOR_MORE);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		pageNum = 1;
		pullRefreshData();
	}

	/**
	 * 组部件刷新失败时调用
	 */
	@Override
	public void onAgainRefresh(int key) {
		// Called from the warn view's error retry; key is ignored and the full loading overlay is
		// shown again from page 1.
		pageNum = 1;
		refreshData();
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		initData(LOAD_DATA_FOR_REFRESH);
	}

	private void pullRefreshData() {
		initData(LOAD_DATA_FOR_PULL_REFRESH);
	}

	/**
	 * 显示加载中动画
	 */
	private void showLoadingView() {
		if (mWarnView != null) {
			mWarnView.setLoadProgressStatus();
		}
	}

	/**
	 * 加载出现错误
	 */
	private void showErrorView(int result) {
		if (mWarnView != null) {
			// 2 shows no network, 4 shows no data, any other value the common error; the callers
			// here pass only 13.
			if (result == 2) {
				mWarnView.setLoadNoNetNoCache();
			} else if (result == 4) {
				mWarnView.setLoadedNoData();
			} else {
				mWarnView.setLoadCommonErrorNoCache();
			}
		}
	}

	/**
	 * 错误页面消失
	 */
	private void dismissLoadingView() {
		// Also hides the no-data layout, so a non-empty load replaces it.
		if (mWarnView != null) {
			mWarnView.setLoadedOk();
		}

		if (rlNoDataLayout != null) {
			rlNoDataLayout.setVisibility(View.GONE);
		}
	}

	private void showNoDataView() {
		// The warn view is set to loaded first so the error or loading overlay does not cover the
		// no-data layout.
		if (mWarnView != null) {
			mWarnView.setLoadedOk();
		}

		if (rlNoDataLayout != null) {
			rlNoDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * pull to refresh componet在加载完成的时候调用此方法
	 */
	private void onPullRefreshComplete() {
		if (mFavoriteBrandRecycler != null) {
			mFavoriteBrandRecycler.onRefreshComplete();
		}
	}

	/**
	 * 获取短日期
	 */
	public String getStringDateShort() {
		// Formats the current date as yyyy-MM-dd using the default locale and time zone.
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(currentTime);
		return dateString;
	}


	private void showDeleteDialog(final String id, final String brandId, final int brand_type) {
		// Any choice other than 1 closes the dialog without a request.
		BrandCollectDeleteDialog dialog = new BrandCollectDeleteDialog(getContext(), new BrandCollectDeleteDialog.ChoiceListener() {
			@Override
			public void choose(int type) {
				// 1: the user confirmed the removal
				if (type == 1) {
					delete(id, brandId, brand_type);
				}
			}
		});

		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setOnTop(boolean isTopClick) {

	}

	@Override
	public boolean setBelieveFaceBaseFragment() {
		return false;
	}
	/**
	 * Set from the first brand of the latest non-empty page and pushed to StatisticContext when
	 * the fragment becomes visible.
	 */
	public String static_key = "";
	/**
	 * Notice text from the latest non-empty response, shown by setUserVisibleHint.
	 */
	public String brands_msg = "";
	public boolean hasMsgNoticeShown = false;

	@Override
	public void onPullDown() {
		PullRefreshCallbacks.onPullDown(this);
	}

	@Override
	public void onPullUp(float currentY) {
		PullRefreshCallbacks.onPullUp(this, currentY);
	}

	@Override
	public void onPullUpRelease(float currentY) {
		PullRefreshCallbacks.onPullUpRelease(this, currentY);
	}
}
