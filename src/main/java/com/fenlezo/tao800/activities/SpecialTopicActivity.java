/*
 * Shows a topic page as a pull-to-refresh list of deals, in either list or grid mode. onCreate
 * reads the launch extras, builds the header and adapter, then loads data. The extras are either a
 * Banner or plain fields such as ids, image URL and title. initData picks the request URL and
 * query parameters from the banner type and hands them to the base class loader. Results and
 * failures come back through handlerData and the load* callbacks, which set loading and error
 * states on baseLayout. Pull and retry actions start the same load again, guarded by isLoading().
 */
package com.fenlezo.tao800.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.tao800.components.SpecialTopicHeaderLayout;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

/**
 * 热门专题页
 * 
 */
public class SpecialTopicActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener,
		PullToRefreshBase.OnRefreshListener,
		com.fenlezo.tao800.share.components.scrollerGridView.PullToRefreshBase.OnRefreshListener {

	/**
	 * Two header layouts are built, but only the one matching isGridMode is added to the list;
	 * onResume updates that same one.
	 */
	private SpecialTopicHeaderLayout mTopImageSwipeHeader;
	private SpecialTopicHeaderLayout mTopImageWaterFullHeader;
	private DealSwipeListAdapter mDealListAdapter;// 专题下团购列表适配器
	private String mDescription;
	private String mImageUrl;
	private String mRequestUrl;// 请求的接口URL
	private String mUrlName;// 请求的接口传递的参数
	private String mSourceTypeId;// 来源ID
	private Banner mBanner;
	/**
	 * Zero means list mode and any other value means grid mode; initView replaces it with the
	 * banner's showModel when a banner is present.
	 */
	private int mShowModel = 0;
	private String mAnalytic;
	private boolean isFromPromotion;
	private int cid;
	/**
	 * When the wherefrom extra equals this value, finish() closes the page without opening
	 * MainActivity.
	 */
	public static  final int WHERE_MSG_ACTIVENOTICE=110;
	private int wherefrom = 0;

	/**
	 * Builds the intent but does not start it, unlike the invoke overloads below.
	 */
	public static Intent invokeIntent(Context mContext, Banner banner, String analytic) {
		Intent intent = new Intent();
		intent.setClass(mContext, SpecialTopicActivity.class);
		intent.putExtra("banner", banner);
		intent.putExtra("analytic", analytic);
		return intent;
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		this.isNeedWishFooter = true;
		super.onCreate(savedInstanceState);
		this.setView(R.layout.layer_special_topic);
		if (this.getIntent().hasExtra("frommuying")) {
			this.ISFROMMUYING =this.getIntent().getBooleanExtra("frommuying",false);
		}
		// Default title; initExtra replaces it when a title extra or banner title exists.
		setTitleBar(-1, "热门专题", -1);
		// The order matters: initExtra fills mBanner and mShowModel for initView, and initView
		// creates the adapter and list that the loader callbacks and initExposeParam use.
		// setAnalysisParam sets the page name and id before initExposeParam reads them.
		initExtra();
		initView();
		initData(true, false);
		registerListener();
		setAnalysisParam();
		initExposeParam();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The image goes on the header that was attached in initView; a null or empty URL hides
		// the header image instead.
		if (isGridMode) {
			if (!TextUtils.isEmpty(mImageUrl)) {
				mTopImageWaterFullHeader.setTopicImage(mImageUrl);
			} else {
				mTopImageWaterFullHeader.hideImageView();
			}
			 
		} else {
			if (!TextUtils.isEmpty(mImageUrl)) {
				mTopImageSwipeHeader.setTopicImage(mImageUrl);
			} else {
				mTopImageSwipeHeader.hideImageView();
			}
		}
	}
   
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Clears the stored "topic" preference only when the page was opened from a push.
		if(mPushId != null){
			PreferencesUtils.putString("topic", null);
		}
	}
	
	protected void initExposeParam(){
		String pageName = getPageName();
		String refer = "";
		// Refer precedence, traced: start with "push" or the refer stored under "topic". A scheme
		// launch then replaces that. A non-empty push id replaces everything with a push refer, so
		// push wins over scheme.
		if(mPushId != null && mPushId.length() != 0){
			refer = "push";
		}else{
			refer = Application.getInstance().getRefer(PreferencesUtils.getString("topic"));
		}
		String pageId = getPageId();
		refer = isFromScheme ? Tao800Util.makeSchemeRefer(getScheme(),pageName) : refer;
		refer = Tao800Util.isNull(mPushId) ?  refer : Tao800Util.makePushRefer(getPushId(), pageName);
		mExposePageInfo = new ExposePageInfo(true,false,pageName, pageId , refer,mPushId);
		mDealListAdapter.setExposeParams(mExposePageInfo);
	}
	private void setAnalysisParam() {
		this.setPageName("topic");
		// Page id precedence is banner id, then push id, then source id, for example "topic_" plus
		// the banner id; with none of them the page id is left as the base class has it.
		if (mBanner != null) {
			setPageId("topic" + "_" + mBanner.id);
		} else if (!Tao800Util.isNull(mPushId)) {
			setPageId("topic" + "_" + mPushId);
		} else if (!Tao800Util.isNull(mSourceTypeId)) {
			setPageId("topic" + "_" + mSourceTypeId);
		}
	}

	/**
	 * 处理传过来的值
	 */
	private void initExtra() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("webview_title");
		mSourceTypeId = intent.getStringExtra("start_info_id");

		mDescription = intent.getStringExtra("description");
		mImageUrl = intent.getStringExtra("imageurl");
		mUrlName = intent.getStringExtra("ids");
		mShowModel = intent.getIntExtra("mode_status", 0);
		mBanner = (Banner) intent.getSerializableExtra("banner");

		mAnalytic = intent.getStringExtra("analytic");
		wherefrom = intent.getIntExtra("wherefrom", 0);
		isFromPromotion = intent.getBooleanExtra("isFromPromotion", false);
		cid = intent.getIntExtra("cid", 0);
		if (mBanner != null) {
			title = mBanner.title;
			// For banner types 10 to 13, the image and description come from the banner, with ""
			// when the banner field is empty. A "" image makes onResume hide the header image.
			if (mBanner.type == 10 || mBanner.type == 11 || mBanner.type == 12  || mBanner.type == 13) {
				mImageUrl = TextUtils.isEmpty(mBanner.imgLittleUrl) ? "" : mBanner.imgLittleUrl;
				mDescription = TextUtils.isEmpty(mBanner.detail) ? "" : mBanner.detail;
			}
		}
		
		if (!TextUtils.isEmpty(title)) {
			setTitleBar(-1, title, -1);
		}

		// Keeps mUrlName non-null, so the "ids" parameter is sent as "" instead of null.
		if (TextUtils.isEmpty(mUrlName)) {
			mUrlName = "";
		}
	}

	private void initView() {
		mTopImageSwipeHeader = new SpecialTopicHeaderLayout(this);
		mTopImageWaterFullHeader = new SpecialTopicHeaderLayout(this);
		mPullListView = (PullListView) findViewById(R.id.list_special_topic);
		mSwipeListView = mPullListView.getRefreshableView();
		if (mBanner != null) {
			mShowModel = mBanner.showModel;
		}
		isGridMode = mShowModel == 0 ? false : true;
		mSwipeListView.addHeaderView(isGridMode ? mTopImageWaterFullHeader :

		mTopImageSwipeHeader);
		mTopImageWaterFullHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});
		
		mDealListAdapter = new DealSwipeListAdapter(this);
		mSwipeListView.setAdapter(mDealListAdapter);
		mDealListAdapter.setSwipeListView((SwipeListView) mSwipeListView);
		// Source type precedence: promotion (25 with the cid), then banner (source from analytic
		// with the banner id), then start info id (3), then push id (4). Otherwise no source type
		// is set.
		if (isFromPromotion) {
			setSourceType(mDealListAdapter, 25, cid + "");
		} else if (mBanner != null) {
			setSourceType(mDealListAdapter, Tao800Util.getSourceFromAnalytic(mAnalytic), mBanner.id);
		} else if (!TextUtils.isEmpty(mSourceTypeId)) {
			setSourceType(mDealListAdapter, 3, mSourceTypeId);
		} else if (!TextUtils.isEmpty(mPushId)) {
			setSourceType(mDealListAdapter, 4, mPushId);
		}
		mDealListAdapter.setViewMode(isGridMode);
	}

	private void setSourceType(DealSwipeListAdapter so, int type, String typeId) {
		so.setSourceType(String.valueOf(type));
		so.setSourceTypeId(typeId);
	}

	private void registerListener() {
		baseLayout.setOnLoadErrorListener(this);
		mPullListView.setOnRefreshListener(this);
		mPullListView.setOnScrollListener(new MyOnScrollListener());
	}

	@Override
	public void finish() {
		// A launch from muying or from WHERE_MSG_ACTIVENOTICE just closes. Any other launch first
		// opens MainActivity, unless the analytic maps to source 15.
		if (ISFROMMUYING||wherefrom==WHERE_MSG_ACTIVENOTICE) {
			super.finish();
		} else {
			
			if (Tao800Util.getSourceFromAnalytic(mAnalytic) != 15) {
				MainActivity.invoke(this);
			}
			super.finish();
		}

	}
	/**
	 * Filled in onCreate from the optional "frommuying" extra and read only by finish().
	 */
	private boolean  ISFROMMUYING=false;//判断是否来自母婴
	/**
	 * 获取列表数据
	 */
	private void initData(boolean isRenew, boolean isPullRefresh) {
		// Pull refreshes skip load state 1, so only first loads and retries show that state.
		if (!isPullRefresh) {
			baseLayout.setLoadStats(1);// 显示加载loading框
		}
		// URL choice: no banner uses SYNC_SELL_DEAL_V2 with ids. A banner starts from
		// TOPIC_SELL_DEAL, which types 11, 12 and 13 keep. Type 2 switches to
		// CATEGORY_DEAL_URL_V4, and any other type goes back to SYNC_SELL_DEAL_V2 with the
		// banner's ids.
		String url = Tao800API.getNetwork().SYNC_SELL_DEAL_V2;
		ParamBuilder params = new ParamBuilder();
		if (mBanner == null) {
			params.append("ids", mUrlName);
			//webp
			params.append("image_model", "webp");
		} else {
			url = Tao800API.getNetwork().TOPIC_SELL_DEAL;
			switch (mBanner.type) {
			case 2://分类
				url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
				params.append("url_name", mBanner.value);
				//banner页面入口时带上cityid
				params.append("cityid", Settings.city == null ? "1" : Settings.city.id);
				//webp
				params.append("image_model", "webp");
				break;
				
			case 11://搜索
				//webp
				params.append("image_model", "webp");
				params.append("q", mBanner.value);

			break;
			case 12://低价
				//webp
				params.append("image_model", "webp");
				// Banner value holds two prices split on "|"; for example "10 | 50" gives
				// from_price "10" and to_price "50" after trimming.
				params.append("from_price", mBanner.value.split("\\|")[0].trim());
				params.append("to_price", mBanner.value.split("\\|")[1].trim());
				break;
				
			case 13://历史专场
				//webp
				params.append("image_model", "webp");
				// Same "|" split as the price case, but each half is converted through
				// DateUtil.getCommonTime before being sent.
				params.append("from_time", DateUtil.getCommonTime(mBanner.value.split("\\|")[0].trim()));
				params.append("to_time", DateUtil.getCommonTime(mBanner.value.split("\\|")[1].trim()));
				break;

			default:
				url = Tao800API.getNetwork().SYNC_SELL_DEAL_V2;
				setIdsParam(params);
				break;
			}
		}
		Tao800Util.addUserIdentityInfo(params);// 添加用户信息
		// Sets the parameter name that the base class uses for page size.
		setPageCountKey("per_page");
		params.append("image_type", Tao800Util.getRequestImageType());
		//webp
		params.append("image_model", "webp");
		// Every current caller passes true, so immediateLoadData runs both for the first load and
		// for pull refreshes.
		if (isRenew) {
			immediateLoadData(Tao800API.parseGetUrl(params.getParamList(), url), Deal.class, "objects");
		} else {
			reLoadData(Tao800API.parseGetUrl(params.getParamList(), url), Deal.class, "objects");
		}
		// Records the base URL chosen above, without query parameters.
		mRequestUrl = url;
	}

	private void setIdsParam(ParamBuilder params) {
		// Passes the banner value as the ids list, with "" when it is empty.
		params.append("ids", TextUtils.isEmpty(mBanner.value) ? "" : mBanner.value);
		//webp
		params.append("image_model", "webp");
		// The sale-out options are added only when the banner carries them, as judged by
		// Tao800Util.isNull.
		if (!Tao800Util.isNull(mBanner.bottom_saleout)) {
			params.append("bottom_saleout", mBanner.bottom_saleout);
		}
		
		if (!Tao800Util.isNull(mBanner.show_saleout)) {
			params.append("show_saleout", mBanner.show_saleout);
		}
	}

	@Override
	public void handleTitleBarEvent(int viewId) {
		switch (viewId) {
		case 3:// 左侧返回按钮
			finish();
			break;
		}
	}

	@Override
	public void handlerData(List allData, final List currentData, boolean hasMore) {
		// Ends the pull animation and hides loading first. An empty result shows state 4 and
		// leaves the adapter's previous list in place; otherwise the full accumulated list
		// replaces the adapter's content.
		mPullListView.onRefreshComplete();
		baseLayout.setLoadStats(0);// 加载完毕隐藏加载loading框
		if (Tao800Util.isEmpty(allData)) {// 无数据
			baseLayout.setLoadStats(4);
		} else {
			mDealListAdapter.setList(allData);
			mDealListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void loadError(String msg, Throwable errors, int statusCode) {
		mPullListView.onRefreshComplete();
		baseLayout.setLoadStats(0);// 加载完毕隐藏加载loading框
		// Each failure callback chooses one state when the adapter is still empty and another when
		// earlier items remain visible.
		if (mDealListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout.setLoadStats(14);
		}
	}

	@Override
	public void loadServerError() {
		mPullListView.onRefreshComplete();
		baseLayout.setLoadStats(0);// 加载完毕隐藏加载loading框
		if (mDealListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout.setLoadStats(10);
		}
	}

	@Override
	public void loadTimeOut(String msg, Throwable e) {
		mPullListView.onRefreshComplete();
		// Unlike the other failure paths, a timeout on an empty list does not set state 0 before
		// showing its own state.
		if (mDealListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(7);
		} else {
			baseLayout.setLoadStats(0);// 加载完毕隐藏加载loading框
			baseLayout.setLoadStats(8);
		}
	}

	@Override
	public void loadNoNet() {
		mPullListView.onRefreshComplete();
		baseLayout.setLoadStats(0);// 加载完毕隐藏加载loading框
		if (mDealListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout.setLoadStats(3);
		}

	}

	@Override
	public void onAgainRefresh() {
		// Ignores the retry while a load is running; otherwise it shows state 1 and calls
		// againLoadData.
		if (!isLoading()) {
			baseLayout.setLoadStats(1);
			againLoadData();
		}
	}

	@Override
	public void onRefresh() {
		// Both refresh overloads, one per pull component type, run the same guarded reload.
		if (!isLoading()) {
			initData(true, true);
		}
	}

	@Override
	public void onRefresh(com.fenlezo.tao800.share.components.scrollerGridView.PullToRefreshBase refreshView) {
		if (!isLoading()) {
			initData(true, true);
		}
	}


	/**
	 * Launches without a banner, so initData uses the ids list from contains and mode_status sets
	 * list or grid.
	 */
	public static void invoke(Context context, String startInfoId, String title, String description, String imageurl,
			String contains, int showModelValue) {
		Intent intent = new Intent();
		intent.setClass(context, SpecialTopicActivity.class);
		intent.putExtra("start_info_id", startInfoId);
		intent.putExtra("webview_title", title);
		intent.putExtra("description", description);
		intent.putExtra("imageurl", imageurl);
		intent.putExtra("ids", contains);
		intent.putExtra("mode_status", showModelValue);
		context.startActivity(intent);
	}

	public static void invoke(Context context, Banner banner, String analytic) {
		Intent intent = new Intent();
		intent.setClass(context, SpecialTopicActivity.class);
		intent.putExtra("banner", banner);
		intent.putExtra("analytic", analytic);
		context.startActivity(intent);
	}
	/**
	 * Sends an empty analytic; with isFromPromotion true, initView uses source type 25 with the
	 * cid as its id.
	 */
	public static void invoke(Context context, Banner banner, int cid, boolean isFromPromotion) {
		Intent intent = new Intent();
		intent.setClass(context, SpecialTopicActivity.class);
		intent.putExtra("banner", banner);
		intent.putExtra("analytic", "");
		intent.putExtra("cid", cid);
		intent.putExtra("isFromPromotion", isFromPromotion);
		context.startActivity(intent);
	}

	/**
	 * frommuying true makes finish() close the page without opening MainActivity.
	 */
	public static void invoke(Context context, Banner banner, String analytic,boolean frommuying) {
		Intent intent = new Intent();
		intent.putExtra("frommuying", frommuying);
		intent.setClass(context, SpecialTopicActivity.class);
		intent.putExtra("banner", banner);
		intent.putExtra("analytic", analytic);
		context.startActivity(intent);
	}
	
	/**
	 * A where value of WHERE_MSG_ACTIVENOTICE makes finish() skip opening MainActivity.
	 */
	public static void invoke(Context context, Banner banner, String analytic,int where) {
		Intent intent = new Intent();
		intent.setClass(context, SpecialTopicActivity.class);
		intent.putExtra("wherefrom", where);
		intent.putExtra("banner", banner);
		intent.putExtra("analytic", analytic);
		context.startActivity(intent);
	}

}
