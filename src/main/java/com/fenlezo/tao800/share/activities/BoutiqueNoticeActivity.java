/*
 * A notice list screen that loads from the forenotice URL through the BaseListActivity4 loading
 * methods. onCreate handles a deep-link intent, wires the pull-to-refresh list to a
 * BoutiqueNoticeAdapter and builds page exposure info. After that, every onResume calls loadData.
 * Results come back through onDataLoaded and the failed, empty, error and finished callbacks. Each
 * callback ends the pull refresh and picks a baseLayout load state by whether the adapter already
 * holds rows.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.share.components.SwipeListView;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.BoutiqueNoticeAdapter;
import unnamed.ListUtil;
import unnamed.PreferenceUtil;
import unnamed.RequestParams2;
import unnamed.ToastUtil;

public class BoutiqueNoticeActivity extends BaseListActivity4 implements BaseLayout.LoadErrorListener, PullToRefreshBase.OnRefreshListener {

	private ImageView emptyImage, notBeginTimeImage;

	private final String firstImageUrl = "http://w.shop.example/tp/last_android.jpg";
	private final String lastImageUrl = "http://w.shop.example/tp/first_android.jpg";

	private BoutiqueNoticeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_boutique_notice, false);

		// Scheme handling runs before initExposeInfo, which branches on isFromScheme.
		handleSchemeIntent(getIntent());

		initViews();
		setPageName("focst");
		setPageId("focst");
		initExposeInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including the first one after onCreate, so coming back to the
		// screen requests the list again.
		loadData(false);
	}

	/**
	 * showLoading decides whether requestNotices uses loadRefresh or loadInitial. The two
	 * placeholder images are hidden before the request.
	 */
	private void loadData(boolean showLoading) {
		emptyImage.setVisibility(View.GONE);
		notBeginTimeImage.setVisibility(View.GONE);

		requestNotices(showLoading, false);
	}

	private void initViews() {
		isListMode = true;
		//loading view
		baseLayout.setOnLoadErrorListener(this);
		emptyImage = (ImageView) findViewById(R.id.empty_rlayout);
		notBeginTimeImage = (ImageView) findViewById(R.id.notbegintime_img);


		pullListView = (PullListView) findViewById(R.id.list_grid_model_boutique);
		pullListView.setOnRefreshListener(this);
		pullListView.setOnScrollListener(new ScrollListener());
		listView = (ListView) pullListView.getRefreshableView();
		((SwipeListView) listView).setRightViewWidth(0);


		adapter = new BoutiqueNoticeAdapter(this);
		listView.setAdapter(adapter);
	}


	private void requestNotices(boolean showLoading, boolean showLoadMore) {
		if (!showLoadMore) {
			// Only requests that are not load-more set load state 1. The pull-to-refresh path
			// passes true and skips it.
			baseLayout.setLoadStats(1);
		}

		RequestParams2 rp2 = new RequestParams2();
		rp2.put("image_type", "all");
		rp2.put("image_model", "webp");

		ToastUtil.addCommonParams(rp2);

		setPageSizeKey("per_page");
		if (showLoading) {
			// Both branches request the same URL with the same 106 and "objects" arguments; only
			// the base-class entry point differs.
			loadRefresh(ApiUrls.buildUrl(rp2.toParamString(), ApiUrls.getInstance().forenoticeUrl), 106, "objects");
		} else {
			loadInitial(ApiUrls.buildUrl(rp2.toParamString(), ApiUrls.getInstance().forenoticeUrl), 106, "objects");
		}
	}

	@Override
	protected void onDataLoaded(List videoList, List moduleList, boolean refresh) {
		baseLayout.setLoadStats(0);
		pullListView.onRefreshComplete();

		// An empty result leaves the adapter's old rows in place and only switches the load state
		// to 4.
		if (ListUtil.isEmpty(videoList)) {
			baseLayout.setLoadStats(4);
		} else {
			adapter.setList(videoList);
			// getCurrentPage comes from the base class, and only page 1 re-attaches the adapter
			// before the change is notified.
			if (getCurrentPage() == 1) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onLoadFailed(String error, Throwable cause, int taskType) {
		pullListView.onRefreshComplete();

		// Each failure callback picks one of two states by whether rows are already shown. For
		// example, this one sets 13 when the list is empty and 14 when earlier rows remain.
		if (adapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout.setLoadStats(14);
		}
	}

	@Override
	protected void onLoadEmpty() {
		pullListView.onRefreshComplete();

		if (adapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout.setLoadStats(10);
		}
	}

	@Override
	protected void onLoadError(String error, Throwable cause) {
		pullListView.onRefreshComplete();
		if (adapter.getCount() == 0) {
			baseLayout.setLoadStats(7);
		} else {
			baseLayout.setLoadStats(8);
		}
	}

	@Override
	protected void onLoadFinished() {
		pullListView.onRefreshComplete();
		if (adapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout.setLoadStats(3);
		}
	}

	@Override
	protected void handleTitleBarEvent(int eventId) {
	}

	public static void start(Activity context) {
		Intent it = new Intent(context, BoutiqueNoticeActivity.class);
		context.startActivity(it);
	}

	@Override
	public void onAgainRefresh() {
		// The retry from the error layout passes true, so it goes through loadRefresh.
		loadData(true);
	}

	@Override
	public void onRefresh() {
		// A pull while a load is running starts no second request.
		if (!isLoading()) {
			requestNotices(true, true);
		}
	}

	protected void initExposeInfo() {
		String pageName = getPageName();
		String pageId = getPageId();
		// The refer info defaults to the value stored for this page key. A scheme launch replaces
		// it, and a non-empty push id replaces that, so the push refer wins over the scheme refer.
		String mTitleBarAreaInfo = PreferenceUtil.getPageKey("focst");
		String mReferPageInfo = Application.getInstance().getReferInfo(mTitleBarAreaInfo);
		if (isFromScheme) {
			mReferPageInfo = ToastUtil.buildSchemeRefer(getScheme(), getPageName());
		}
		if (!ToastUtil.isEmpty(mPushId)) {
			mReferPageInfo = ToastUtil.buildPushRefer(getPushId(), getPageName());
		}
		exposePageInfo = new ExposePageInfo(true, false, pageName, pageId, mReferPageInfo, mPushId);
	}

	private void handleSchemeIntent(Intent intent) {
		if (null != intent) {
			Uri uri = intent.getData();
			// Only data URIs starting with the forenotice deep-link prefix reach schemeAnalysis;
			// any other URI is ignored.
			if (uri != null && uri.toString().startsWith("shopapp://m.shop.example/deal/forenotice")) {
				String referPageId = uri.getQueryParameter("page_refer");//页面来源id
				schemeAnalysis(uri, intent);
			}
		}
	}

	@Override
	public void finish() {
		// A screen opened by deep link with isGoHomeAfterBack set launches MainActivity before
		// finishing.
		if (isFromScheme && isGoHomeAfterBack) {
			MainActivity.launch(this);
		}
		super.finish();
	}
}
