/*
 * Shows a grid of deals loaded page by page from one endpoint, with pull-to-refresh and load-error
 * states. onCreate builds the views, handles an incoming deep link, sets the page name and id, and
 * then builds the exposure info. Each resume and each retry calls initData, and the list base
 * class delivers results to handlerData or to one of the error callbacks. Those callbacks share
 * the adapter, the pull list and baseLayout. If the screen came from a deep link, finish also
 * opens the main activity.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.BoutiqueNoticeGridAdapter;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class BoutiqueNoticeActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener,
		PullToRefreshBase.OnRefreshListener {
	private BoutiqueNoticeGridAdapter mAdapter;
	private PullSwipeListView mPullSwipeListView;
	private ImageView mEmptybg;
	private ImageView mNotBeginTime;
	private final String LAST_IMG_URL = "http://img.deals.example/tp/last_android.jpg";
	private final String NOTBEGIN_IMG_URL = "http://img.deals.example/tp/first_android.jpg";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_boutique_notice, false);
		initScheme(getIntent());
		initView();
		this.setPageName("focst");
		this.setPageId("focst");
		// This runs last because it reads the page name and id set just above and the scheme state
		// from initScheme.
		initExposeParam();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume hides both images and reloads with isRenew false, so reLoadData is used,
		// not immediateLoadData.
		initViewByTime(false);
	}

	private void initViewByTime(boolean isRenew) {
		mEmptybg.setVisibility(View.GONE);
		mNotBeginTime.setVisibility(View.GONE);
		// isPullLoad is false here, so initData sets the loading status on baseLayout.
		initData(isRenew, false);
	}

	private int mesureImage() {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		int mPageWidth = display.getWidth();
		return mPageWidth * 601 / 451;
	}

	private void initView() {

		// Grid mode is set before the adapter is built and attached.
		isGridMode = true;
		baseLayout.setOnLoadErrorListener(this);
		mEmptybg = (ImageView) findViewById(R.id.empty_rlayout);
		mNotBeginTime = (ImageView) findViewById(R.id.notbegintime_img);
		mPullSwipeListView = (PullSwipeListView) findViewById(R.id.list_grid_model_boutique);
		mPullSwipeListView.setOnRefreshListener(this);
		mPullSwipeListView.setOnScrollListener(new MyOnScrollListener());
		// handlerData and the grid adapter use this inherited list field.
		mSwipeListView = mPullSwipeListView.getRefreshableView();
		((SwipeListView) mSwipeListView).setRightViewWidth(0);
		mAdapter = new BoutiqueNoticeGridAdapter(this);
		mSwipeListView.setAdapter(mAdapter);

	}

	private void initData(boolean isRenew, boolean isPullLoad) {
		if (!isPullLoad) {
			// A pull-to-refresh skips this status because the pull list shows its own indicator,
			// which the result callbacks close.
			baseLayout.setLoadStats(1);
		}
		ParamBuilder params = new ParamBuilder();
		params.append("image_type", "all");
		params.append("image_model", "webp");

		Tao800Util.addUserIdentityInfo(params);
		setPageCountKey("per_page");
		// A renewed load (retry or pull) goes through immediateLoadData. A resume goes through
		// reLoadData. Both use the same URL and the "objects" key.
		if (isRenew) {
			immediateLoadData(Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().JINGPIN_DEALS_URL),
					com.fenlezo.zhe800.common.models.Deal.class, "objects");
		} else {
			reLoadData(Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().JINGPIN_DEALS_URL),
					com.fenlezo.zhe800.common.models.Deal.class, "objects");
		}
	}

	@Override
	public void handlerData(List alldata, List currentData, boolean isLastPage) {
		// The loading status is cleared first. Then the code shows either the empty status or the
		// full accumulated list.
		baseLayout.setLoadStats(0);
		mPullSwipeListView.onRefreshComplete();
		if (Tao800Util.isEmpty(alldata)) {
			baseLayout.setLoadStats(4);
		} else {
			mAdapter.setList(alldata);
			// On the first page the adapter is attached again so the list rebuilds from its start.
			// Later pages only notify the adapter.
			if (getCurrentLoadingPage() == 1) {
				mSwipeListView.setAdapter(mAdapter);

			}
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void loadError(String url, Throwable exception, int what) {
		// Each error callback stops the refresh indicator. It then picks one of two status codes,
		// the first when the adapter is empty and the second when items are already shown.
		mPullSwipeListView.onRefreshComplete();

		if (mAdapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout.setLoadStats(14);
		}
	}

	@Override
	public void loadServerError() {
		mPullSwipeListView.onRefreshComplete();
		if (mAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout.setLoadStats(10);
		}
	}

	@Override
	public void loadTimeOut(String url, Throwable exception) {
		mPullSwipeListView.onRefreshComplete();
		if (mAdapter.getCount() == 0) {
			baseLayout.setLoadStats(7);
		} else {
			baseLayout.setLoadStats(8);
		}
	}

	@Override
	public void loadNoNet() {
		mPullSwipeListView.onRefreshComplete();
		if (mAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout.setLoadStats(3);
		}
	}

	@Override
	public void handleTitleBarEvent(int code) {
	}

	/**
	 * 活动入口
	 * 
	 * @param act
	 *            上下文
	 */
	public static void invoke(Activity act) {
		Intent in = new Intent(act, BoutiqueNoticeActivity.class);
		act.startActivity(in);
	}

	@Override
	public void onAgainRefresh() {
		// A retry after an error renews the load instead of reloading.
		initViewByTime(true);
	}

	@Override
	public void onRefresh() {
		// A pull that arrives while a load is running is dropped, which avoids overlapping
		// requests.
		if (!isLoading()) {
			initData(true, true);
		}
	}

	protected void initExposeParam() {
		String mPosType = getPageName();
		String mPosValue = getPageId();
		// The referrer defaults to one built from a stored preference. A scheme launch replaces
		// it, and a push id replaces either, because that check runs last.
		String mPageRefer = Application.getInstance().getRefer(
				PreferencesUtils.getString("focst"));

		if (isFromScheme) {
			mPageRefer = Tao800Util.makeSchemeRefer(getScheme(), getPageName());
		}
		if (!Tao800Util.isNull(mPushId)) {
			mPageRefer = Tao800Util.makePushRefer(getPushId(), getPageName());
		}
		mExposePageInfo = new ExposePageInfo(true, false, mPosType, mPosValue, mPageRefer, mPushId);
	}

	private void initScheme(Intent intent) {
		if (intent != null) {
			Uri mUrl = intent.getData();
			// Only URIs with this prefix go to schemeAnalysis. Other data on the intent is
			// ignored.
			if (mUrl != null && mUrl.toString().startsWith("deals://m.deals.example/deal/forenotice")) {
				mUrl.getQueryParameter("page_refer");
				schemeAnalysis(mUrl, intent);
			}
		}

	}

	@Override
	public void finish() {
		// When the screen was opened from a deep link, closing it also opens the main activity.
		if (isFromScheme)
			MainActivity.invoke(this);
		super.finish();
	}

}
