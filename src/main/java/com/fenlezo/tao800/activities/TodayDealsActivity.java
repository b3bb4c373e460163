/*
 * Shows a single deal list with a header banner. onCreate builds the list and header, attaches the
 * adapter, starts a request through the base list class and wires up pull-to-refresh and error
 * retry. Each request turns pulling off. handlerData or one of the four load-failure callbacks
 * turns it back on and sets the page load state. handlerData also reads the same URL again to fill
 * the banner. The analytics refer comes from the preference "ten", an opening scheme URI or a push
 * id, and onDestroy clears that preference.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.TodayDealsAdapter;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.models.TodayDealBanner;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class TodayDealsActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener,
		PullToRefreshBase.OnRefreshListener {
	private ImageView mHeaderBannerPicIm;
	private TextView mHeaderDetailTv;
	private TodayDealBanner banner;
	private TodayDealsAdapter todayDealsAdapter;
	private PullSwipeListView mPullSwipeListView;
	/**
	 * initScheme sets this when the launch URI matches the deal scheme prefix; initExposeParam
	 * then builds the refer from the scheme.
	 */
	private boolean isFromScheme=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate, so the flag is already in place while the base
		// class's onCreate runs.
		isNeedWishFooter = true;
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_todaydeals, false);
		// Order matters. initScheme must run before initExposeParam reads isFromScheme, and
		// initView must assign mSwipeListView before initDealAdapter uses it. The adapter must
		// also exist before initExposeParam hands it the expose info.
		initScheme(getIntent());
		initView();
		initDealAdapter();
		initData(true, false);
		registerListeners();

		setAnalysisParam();
		initExposeParam();
	}

	private void setAnalysisParam() {
		setPageName("ten");
		setPageId("ten");
	}
	protected void initExposeParam() {
		String posType = getPageName();
		String posValue = getPageId();
		// The stored "ten" preference gives the default refer. A scheme launch replaces it, and a
		// push id, checked last, replaces either one.
		String refer = Application.getInstance().getRefer(PreferencesUtils.getString("ten"));
		if(isFromScheme){
			refer=Tao800Util.makeSchemeRefer(getScheme(), posType);
		}
		if (!Tao800Util.isNull(mPushId)) {
			refer =Tao800Util.makePushRefer(getPushId(), posType);
		}
		mExposePageInfo = new ExposePageInfo(true, false, posType, posValue, refer, mPushId);
		todayDealsAdapter.setExposeParams(mExposePageInfo);
	}
	
	private void initScheme(Intent intent) {
		if (intent != null) {
			Uri uri = intent.getData();
			// Only URIs that start with this prefix count as scheme launches; any other data URI
			// leaves isFromScheme false.
			if(uri!= null && uri.toString().startsWith("zhe800://m.zhe800.com/deal/dailyten")){
				isFromScheme=true;
				uri.getQueryParameter("page_refer");
				schemeAnalysis(uri, intent);
			}
		} 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the stored refer source, so a later visit does not reuse it in initExposeParam.
		PreferencesUtils.putString("ten", null);
	}

	/**
	 * A non-null banner shows its description only when that is non-empty and loads the big image
	 * only when its URL is non-empty. A null banner comes from loadTodayDealsBanner on a non-200
	 * status or a parse failure; it blanks the image and shows a fixed error text.
	 */
	public void initTodayDealsBanner(TodayDealBanner banner) {
		if (banner != null) {
			if (!Tao800Util.isEmpty(banner.description)
					&& !"".equals(banner.description)) {
				mHeaderDetailTv.setVisibility(View.VISIBLE);
				mHeaderDetailTv.setText("" + banner.description);
			} else {
				mHeaderDetailTv.setVisibility(View.GONE);
			}

			if (!Tao800Util.isEmpty(banner.imgBigUrl)) {
				Image13lLoader.getInstance().loadImage(banner.imgBigUrl, mHeaderBannerPicIm);
			}
		} else {
			mHeaderBannerPicIm.setImageResource(R.drawable.transparent);
			mHeaderDetailTv.setText("接口挂掉了");
		}
	}

	private void initView() {
		isGridMode = false;
		mPullSwipeListView = (PullSwipeListView) findViewById(R.id.list_grid_model_boutique);
		mSwipeListView = mPullSwipeListView.getRefreshableView();
		((SwipeListView)mSwipeListView).setRightViewWidth(0);
		View headView = LayoutInflater.from(TodayDealsActivity.this).inflate(
				R.layout.layer_todaydeals_headview, null);
		mHeaderBannerPicIm = ((ImageView) headView
				.findViewById(R.id.iv_header_bannerimg));
		// The banner fills the screen width at a 72:25 ratio in integer math. Width 1080 gives
		// 1080*25/72 = 375, and width 1000 gives 25000/72 = 347, because the division truncates
		// before Math.round sees the value.
		int screenWidth = ScreenUtil.WIDTH;
		int bannerWidth = screenWidth;
		int bannerHeight = Math
				.round(bannerWidth	* 25 / 72);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderBannerPicIm.getLayoutParams();
		lp.width=bannerWidth;
		lp.height=bannerHeight;
		mHeaderDetailTv = (TextView) headView.findViewById(R.id.tv_header_detail);
		// The header is added here, before initDealAdapter sets the adapter; older ListView
		// versions throw if addHeaderView comes after setAdapter.
		mSwipeListView.addHeaderView(headView);
	}

	private void registerListeners() {

		baseLayout.setOnLoadErrorListener(this);
		mPullSwipeListView.setOnRefreshListener(this);
		mPullSwipeListView.setOnScrollListener(new MyOnScrollListener());

	}

	private void initDealAdapter() {

		todayDealsAdapter = new TodayDealsAdapter(this);
		todayDealsAdapter.setSourceType(String.valueOf(14));
		mSwipeListView.setAdapter(todayDealsAdapter);
	}

	private void initData(boolean isRenew, boolean isPullRefresh) {
		// Pulling is off while a request runs. handlerData and the load error callbacks turn it back on.
		mPullSwipeListView.setPullToRefreshEnabled(false);

		// Only non-pull loads set baseLayout's state here, so a pull refresh leaves the current
		// list on screen.
		if (!isPullRefresh) {
			baseLayout.setLoadStats(1);
		}
		// 参数组合
		ParamBuilder param = new ParamBuilder();
		param.append("image_type", "all");
		param.append("image_model",  "webp");
		Tao800Util.addUserIdentityInfo(param);
		setPageCountKey("per_page");
		// onCreate and onRefresh both pass isRenew true, so both go through immediateLoadData with
		// this URL and read deals from the "objects" field.
		if (isRenew)
			immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().TODAY_TENDEALS_URL), com.fenlezo.zhe800.common.models.Deal.class, "objects");
		else
			reLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().TODAY_TENDEALS_URL), com.fenlezo.zhe800.common.models.Deal.class, "objects");
	}

	

	@Override
	public boolean isLastPage() {
		return super.isLastPage();
	}

	/**
	 * The banner comes in the same answer as the deals, under "banner"; the built list loader keeps
	 * only the deals, so the answer is read once more here. A failed read shows the null banner.
	 */
	private void loadTodayDealsBanner() {
		com.fenlezo.zhe800.framework.net.NetworkWorker.getInstance().get(getDataPageRequest().getBaseUrl(),
				new com.fenlezo.zhe800.framework.net.NetworkWorker.ICallback() {
			@Override
			public void onResponse(int status, String result) {
				TodayDealBanner banner = null;
				try {
					banner = status == 200 ? new TodayDealBanner(result) : null;
				} catch (Exception e) {
				}
				initTodayDealsBanner(banner);
			}
		});
	}

	@Override
	public void handlerData(List allData, List currentData, boolean isLastPage) {
		// Runs for every successful page. It turns pulling back on, ends the refresh animation and
		// resets the load state, then starts a separate banner request against the same base URL.
		mPullSwipeListView.setPullToRefreshEnabled(true);
		mPullSwipeListView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		loadTodayDealsBanner();
		// An empty result shows the empty state and leaves the adapter's earlier rows untouched.
		if (Tao800Util.isEmpty(allData)) {
			baseLayout.setLoadStats(4);
		} else {
			todayDealsAdapter.setList(allData);
			todayDealsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void loadError(String errormassege, Throwable ex, int httpcode) {
		mPullSwipeListView.setPullToRefreshEnabled(true);
		mPullSwipeListView.onRefreshComplete();
		// Every failure callback follows this pattern: an empty adapter gets one state code, and a
		// list that already has rows gets a second one, so the two cases can be told apart.
		if (todayDealsAdapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout.setLoadStats(14);
		}
	}

	@Override
	public void loadServerError() {
		mPullSwipeListView.setPullToRefreshEnabled(true);
		mPullSwipeListView.onRefreshComplete();
		if (todayDealsAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout.setLoadStats(10);
		}

	}

	@Override
	public void loadTimeOut(String errormassege, Throwable ex) {
		mPullSwipeListView.setPullToRefreshEnabled(true);
		mPullSwipeListView.onRefreshComplete();
		if (todayDealsAdapter.getCount() == 0) {
			baseLayout.setLoadStats(7);
		} else {
			baseLayout.setLoadStats(8);
		}

	}

	@Override
	public void loadNoNet() {
		mPullSwipeListView.setPullToRefreshEnabled(true);
		mPullSwipeListView.onRefreshComplete();
		if (todayDealsAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout.setLoadStats(3);
		}
	}

	@Override
	public void handleTitleBarEvent(int i) {
		switch (i) {
		default:
			break;
		}

	}
	
	@Override
	public void onAgainRefresh() {
		// The isLoading guard stops a retry tap from starting a second request while one is
		// running. Retry goes through againLoadData rather than initData, so pull-to-refresh is
		// not turned off here.
		if (!isLoading()) {
			baseLayout.setLoadStats(1);
			againLoadData();
		}
	}

	@Override
	public void onRefresh() {
		// Uses the same guard; a pull refresh reloads with isPullRefresh true, so the page state
		// is left as it is.
		if (!isLoading()) {
			initData(true,true);
		}
	}
	
	/**
	 * 跳转到TodayDealsActivity
	 */
	public static void invoke(Activity activity) {
		Intent intent = new Intent(activity, TodayDealsActivity.class);
		activity.startActivity(intent);
	}

	
	//推送的时候要返回主页面
	@Override
	public void finish() {
		// Opens MainActivity only when a push id is set, and always before super.finish.
		if (!Tao800Util.isNull(mPushId)) {
			MainActivity.invoke(this);
		}
		super.finish();
	}
}
