/*
 * Shows one topic banner's deals in a pull-to-refresh staggered grid under a header image, and
 * reports which items the user has seen. onCreate reads the banner and analytic tag from the
 * Intent, builds header, grid and adapter, then requests the first page. The result arrives in
 * handlerData or in a failure callback, and each of these sets the layout's load state. Exposure
 * ranges come from computeRealItemPosition, which turns grid positions that include header and
 * footer into item indexes in the inherited realFirstItem and realVisibleCountItem fields.
 */
package com.fenlezo.tao800.share.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.components.SpecialTopicHeaderLayout;
import com.fenlezo.tao800.share.components.scrollerGridView.PullToRefreshBase;
import com.fenlezo.tao800.share.components.scrollerGridView.PullToRefreshStaggeredGridView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.models.Banner;

import java.util.List;

import unnamed.ActivityInitHelper;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DealGridAdapter2;
import unnamed.ListUtils;
import unnamed.PrefUtil;
import unnamed.RequestParams2;
import unnamed.SourceAdapter;

/**
 * Receives retry requests from the base layout, pull-to-refresh callbacks from the grid container
 * and exposure-change callbacks from the grid; exposeChanged itself does nothing.
 */
@SuppressWarnings("rawtypes")
@NBSInstrumented
public class SpecialTopicWaterActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener, StaggeredGridView.OnExposeChangedListener {
	public NBSTraceUnit _nbs_trace;
	public SpecialTopicHeaderLayout mTopImageWaterFullHeader ;
	public DealGridAdapter2 mGridViewAdapter;
	public String mSourceTypeId ; //上级页面来源
	//当前请求的完整url
	public String mRequestUrl ;

	public String mImageUrl ; //上个页面传过来的imgUrl
	public Banner mBanner ;
	// 上级页面的分析
	public String mAnalytic ;
	
	/**
	 * Stores the banner and tag under the "banner" and "analytic" extras, the same keys initExtra
	 * reads back.
	 */
	public static void invoke(Context context, Banner mBanner,String mAnalytic) {
		Intent intent = new Intent();
		intent.setClass(context, SpecialTopicWaterActivity.class);
		intent.putExtra("banner", mBanner);
		intent.putExtra("analytic", mAnalytic);
		context.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(SpecialTopicWaterActivity.class.getName());
		isNeedWishFooter = true;
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_zhideals);
		setTitleBar(R.drawable.titile_bar_back_icon, "热门专题", -1);
		// Order matters: initExtra fills mBanner and mAnalytic, which initView and initData read.
		// initData sets mRequestUrl, which setAnalysisParam hands to the adapter. initExposeParam
		// needs both the adapter from initView and the page name and id from setAnalysisParam.
		initExtra();
		initView();
		initData(true,false);
		registerListener();
		setAnalysisParam();
		initExposeParam();
		NBSAppInstrumentation.activityCreateEndIns();
	}
	/**
	 * sum is treated as header slot plus items plus footer slot. With both views and sum 12 (ten
	 * items): first 0 and count 5 give realFirstItem 0 and 4 items. First 8 and count 4 run past
	 * 11, giving realFirstItem 7 and 12-7-1-1 = 3 items. First 0 and count 12 cover both ends and
	 * give 12-1-1 = 10 items.
	 */
	public void computeRealItemPosition(int firstVisibleItem, int visibleItemCount) {
		View mHeaderView = mWaterGridView.getHeaderView();
		boolean isInHead = false;
		boolean isInFoot = false;
		
		int headCount = (mHeaderView == null) ? 0 : 1;
		int footCount = (mWaterGridView.getFooterView() == null) ? 0 : 1;
		int sum = mWaterGridView.getAdapter().getCount();
		
		isInHead = firstVisibleItem < headCount;
		// The window touches the footer once its end passes the last item slot, sum - footCount.
		isInFoot = (firstVisibleItem + visibleItemCount) > (sum - footCount);
		
		realFirstItem = isInHead ? 0 : firstVisibleItem - headCount;
		
		if (isInHead && !isInFoot) { //同时显示header 和 正常Item
			realVisibleCountItem = (firstVisibleItem + visibleItemCount) - headCount;
		} else if (isInFoot && !isInHead) { //同时显示正常Item 和 Footer
			realVisibleCountItem = sum - realFirstItem - headCount - footCount;
		} else if (isInFoot && isInHead) { //同时显示header, Item, footer
			realVisibleCountItem = visibleItemCount - (headCount - firstVisibleItem) - (realFirstItem + footCount) ;
		} else {
			realVisibleCountItem = visibleItemCount;
		}
	}
	@Override
	public void finish() {
		super.finish();
	}
	/**
	 * Reports exposure of the items visible on first load.
	 */
	@Override
	public void firstExpose() {
		if(mWaterGridView != null){
			int firstV = mWaterGridView.getFirstVisiblePosition();
			// Last minus first plus one, so positions 0 through 5 give 6; the computed items are
			// then exposed as an inclusive range.
			int visibleCount = mWaterGridView.getLastPosition() - firstV + 1; // 显示个数
			computeRealItemPosition(firstV, visibleCount);
			expose(realFirstItem, realFirstItem + realVisibleCountItem - 1);
		}
	}
	@Override
	public void handleTitleBarEvent(int id) {
		switch (id) {
		case 3:
			finish();
			break;
		case 7:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void handlerData(List filterResult, List goodResult,
			boolean hasMoreData) {
		// Every result first ends the pull indicator and resets the load state to 0; the new list
		// then replaces the adapter contents.
		mPullStaggerGridView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		mGridViewAdapter.setList(filterResult);
		// The adapter is set on the grid again only for page 1; later pages rely on
		// notifyDataSetChanged alone.
		if(getCurrentLoadingPage() == 1){
			 mWaterGridView.setAdapter(mGridViewAdapter);
		}
		mGridViewAdapter.notifyDataSetChanged();
		// An empty result switches to load state 4 after the empty list has already been handed to
		// the adapter.
		if (ListUtils.isEmpty(filterResult)) {
			baseLayout.setLoadStats(4);
		}
	}
	/**
	 * Later checks override earlier ones. A scheme launch replaces the push or preference value,
	 * and a non-empty push id replaces both with getPushFrom. The "topic" preference read here is
	 * cleared in onDestroy.
	 */
	public void initExposeParam() {
		String from;
		String pageName = getPageName();
		String pageId = getPageId();
		if(mPushId != null && mPushId.length() != 0){//push
			from = "push";
		}else{
			from = ActivityInitHelper.getPageFrom(PrefUtil.getString("topic"));
		}
		if(isFromScheme){
			from = CommonUtils.getSchemeFrom(getScheme(),pageName);
		}
		if(!CommonUtils.isEmpty(mPushId)){
			from = CommonUtils.getPushFrom(getPushId(),pageName);
		}
		mExposePageInfo = new ExposePageInfo(true,false,pageName,pageId, from, mPushId);
		mGridViewAdapter.setExposeParams(mExposePageInfo);
	}
	/**
	 * isFirst picks immediateLoadData over reLoadData. isManul, passed as true by pull-to-refresh,
	 * leaves the current load state as it is.
	 */
	private void initData(boolean isFirst,boolean isManul) {
		if(!isManul){
	    baseLayout.setLoadStats(1);
		}
		String mUrl = ApiUrls.getInstance().ZHI_CPC_DEAL;
		// With a banner, analytic tags 17 and 16 keep ZHI_CPC_DEAL and any other tag switches to
		// SYNC_SELL_DEAL_V2. Without a banner, ZHI_CPC_DEAL is used and no ids are sent.
		if(mBanner != null){
			int tempA = CommonUtils.parseInt(mAnalytic);
			if(tempA == 17 || tempA == 16){
				mUrl = ApiUrls.getInstance().ZHI_CPC_DEAL;
			}else {
				mUrl = ApiUrls.getInstance().SYNC_SELL_DEAL_V2;
			}
		} 
		RequestParams2 params = new RequestParams2();
		if (mBanner != null) {
			setIdsParam(params);
		}
		CommonUtils.addCommonParams(params);
		setPageCountKey("per_page");
		params.put("image_model", "webp");
		if(isFirst){
			immediateLoadData(ApiUrls.buildUrl(params.getParamsString(),mUrl), Deal.class, "objects");	
		}else{
			reLoadData(ApiUrls.buildUrl(params.getParamsString(), mUrl), Deal.class, "objects");	
		}
		// Only the endpoint without its query parameters is kept here; setAnalysisParam passes it
		// to the adapter.
		mRequestUrl = mUrl;
		
	}

	private void initExtra() {
		Intent intent = getIntent();
		String mTitle = intent.getStringExtra("webview_title");
		mSourceTypeId = intent.getStringExtra("start_info_id");
		mBanner = (Banner) intent.getSerializableExtra("banner");
		mAnalytic = intent.getStringExtra("analytic");
		// A banner's title replaces any "webview_title" extra. A missing little image URL becomes
		// an empty string, so onResume shows the default header image.
		if(mBanner != null){
			mTitle = mBanner.title;
			if (TextUtils.isEmpty(mBanner.imgLittleUrl)) {
				mImageUrl = "";
			} else {
				mImageUrl = mBanner.imgLittleUrl;
			}
		}
		// The title bar changes only when a title was found; otherwise the fixed title set in
		// onCreate stays.
		if (!TextUtils.isEmpty(mTitle)) {
			setTitleBar(-1, mTitle, -1);
		}
	}

	private void initView() {
		mTopImageWaterFullHeader = new SpecialTopicHeaderLayout(this);
		mTopImageWaterFullHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		isGridMode = true;
		mPullStaggerGridView = (PullToRefreshStaggeredGridView) baseLayout
				.findViewById(R.id.list_stag);
		mGridViewAdapter = new DealGridAdapter2(this
		);
		mWaterGridView = (StaggeredGridView) mPullStaggerGridView.getRefreshableView();
		mWaterGridView.setOnExposeChanged(this);
		mWaterGridView.setHeaderView(mTopImageWaterFullHeader);
		// The footer is attached only when the base class supplied one, which is why
		// computeRealItemPosition checks for it.
		if(mStaggerFootView != null){
			mWaterGridView.setFooterView(mStaggerFootView);
		}
		mWaterGridView.setAdapter(mGridViewAdapter);
		// The source type is the analytic tag as a number and the source id is the banner id;
		// without a banner the adapter gets neither.
		if(mBanner != null){
			int tempA = CommonUtils.parseInt(mAnalytic);
			setSourceType(mGridViewAdapter,tempA,mBanner.id);
		}
	}
	@Override
	public void loadError(String url, Throwable arg1, int method) {
		mPullStaggerGridView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		// Each failure callback ends the pull indicator and resets the state, then picks one of
		// two states. The first is used when nothing is shown yet, the second when earlier items
		// remain on screen.
		if (mGridViewAdapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout.setLoadStats(14);
		}
	}

	@Override
	public void loadNoNet() {
		mPullStaggerGridView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		if (mGridViewAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout.setLoadStats(3);
		}
	}

	@Override
	public void loadServerError() {
		mPullStaggerGridView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		if (mGridViewAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout.setLoadStats(10);
		}
	}

	@Override
	public void loadTimeOut(String url, Throwable arg1) {
		mPullStaggerGridView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		if (mGridViewAdapter.getCount() == 0) {
			baseLayout.setLoadStats(7);
		} else {
			baseLayout.setLoadStats(8);
		}
	}

	@Override
	public void onAgainRefresh() {
		// A retry is dropped while isLoading reports a request in progress.
		if(isLoading()){
			return;
		}else{
		  baseLayout.setLoadStats(1);
		  againLoadData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the "topic" preference that initExposeParam reads for the "from" value.
		PrefUtil.setString("topic", null);
	}

	@Override
	public void onRefresh(PullToRefreshBase view) {
		// A pull reloads page one through initData with isManul true, and is ignored while a load
		// is running.
		if(isLoading()){
			return;
		}
		initData(true, true);
	}
	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(SpecialTopicWaterActivity.class.getName());
		super.onResume();
		// Runs on every resume, so the header image is applied again each time the screen comes
		// back.
		if (!TextUtils.isEmpty(mImageUrl)) {
			mTopImageWaterFullHeader.setTopicImage(mImageUrl);
		} else {
			mTopImageWaterFullHeader.showDefaultImage();
		}
		NBSAppInstrumentation.activityResumeEndIns();
    }

	private void registerListener() {
		baseLayout.setOnLoadErrorListener(this);
		mPullStaggerGridView.setOnRefreshListener(this);
		mWaterGridView.setOnLoadmoreListener(new LoadMoreListener());
		mWaterGridView.setOnFlingListener(new BaseListActivity4.OnFlingListener());
		mWaterGridView.setOnScrollListener(new StaggeredGridView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(int scrollState,
					int firstVisibleItem, int lastVisibleItem) {
				// Exposure is reported only for scroll state 0, and only when the page info built
				// in initExposeParam asks for it.
				if (scrollState == 0
						&& mExposePageInfo != null
						&& mExposePageInfo.isNeedExpose) { 
					int visibleCount = lastVisibleItem - firstVisibleItem + 1; // 显示个数
					computeRealItemPosition(firstVisibleItem, visibleCount);
					// A window holding only the header or only the footer slot yields a count of 0
					// and is skipped. For example, first 0 with count 1 gives 1-1 = 0.
					if (realVisibleCountItem > 0) {
						expose(realFirstItem, realFirstItem + realVisibleCountItem - 1);
					}
				}
			}

			@Override
			public void onScroll(int paramInt1, int paramInt2) {
			}
		});
	}

	private void setIdsParam(RequestParams2 params) {
		// A banner without a value still sends an empty "ids" parameter; the sale-out flags are
		// sent only when the banner has them.
		params.put("ids", TextUtils.isEmpty(mBanner.value) ? "" : mBanner.value);
		params.put("image_model", "webp");
		
		if (!CommonUtils.isEmpty(mBanner.bottom_saleout)) {
			params.put("bottom_saleout", mBanner.bottom_saleout);
		}
		
		if (!CommonUtils.isEmpty(mBanner.show_saleout)) {
			params.put("show_saleout", mBanner.show_saleout);
		}
	}

	/**
	 * 设置PageName,pageID
	 */
	private void setAnalysisParam() {
		setPageName("topic");
		// The page id is "topic_" plus the banner id, e.g. "topic_42" for banner 42, or plus the
		// push id when there is no banner; with neither, no page id is set.
		if(mBanner != null){
			setPageId("topic" + "_" + mBanner.id);
		}else if(!CommonUtils.isEmpty(mPushId)){
			setPageId("topic" + "_" + mPushId);
		}
		if (mGridViewAdapter == null) {
			return;
		}
		mGridViewAdapter.setModuleNameExtend(mRequestUrl);
	}

	private void setSourceType(SourceAdapter adapter, int mAnalyticTag,
			String mAnalyticTagName) {
		// The tag goes back into the adapter as its decimal string, so tag 17 becomes "17".
		adapter.setSourceType(String.valueOf(mAnalyticTag));
		adapter.setSourceTypeId(mAnalyticTagName);
	}

	@Override
	public void exposeChanged(int position) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, SpecialTopicWaterActivity.class.getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(SpecialTopicWaterActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(SpecialTopicWaterActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(SpecialTopicWaterActivity.class.getName());
		super.onStop();
	}

}
