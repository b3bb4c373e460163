/*
 * Backs the "more" screen: bindSettingButtons routes the about, feedback, web page and share rows
 * to onClick, which opens the matching screen or the share dialog. On each resume, recommendation
 * data is requested through a DataRequest only while the application's debug flag is set.
 * RecomDataCallback receives the fresh result and RecomErrorCallback the cached one. The share
 * target list is built lazily on the first share tap and kept in shareApps for later taps. Back is
 * forwarded to the parent activity when one exists.
 */
package com.fenlezo.tao800.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.android.framework.data.ICacheDecision;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.tao800.adapter.ListItemData;
import com.fenlezo.tao800.adapter.ShareListAdapter;
import com.fenlezo.tao800.api.ApiUrlBuilder;
import unnamed.CustomDialog;
import unnamed.CustomDialog.DialogBuilder;
import com.fenlezo.tao800.share.components.LinearListView;
import unnamed.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecomActivity extends BaseActivity {

	LinearListView recomList;
	LinearLayout recomLayer;
	ListItemData listAdapter;
	private ArrayList shareApps;
	boolean needRefresh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.dis_recom_list);
		// The title slot gets the "more" string and the other three slots keep currentMode.
		setBottomButtons(currentMode, getString(R.string.bottom_more),
				currentMode, currentMode);
		recomList = (LinearListView) findViewById(R.id.list_recom);
		recomLayer = (LinearLayout) findViewById(R.id.recomlist_layer);
		bindSettingButtons();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Outside debug builds no recommendation request is made at all.
		if (Tao800Application.isDebug) {
			loadRecom(true);
		}
	}

	@Override
	protected void onActionClick(int type) {
	}

	// 载入推荐页数据
	private void loadRecom(boolean isRender) {
		// One specific configured app key maps to a fixed type string, and every other app key
		// uses the app name as the type.
		String type = Config.appKey.equals("o5u50b") ? "tao800_002"
				: Config.appName;
		String url = ApiUrlBuilder.buildRecomUrl(type);
		DataRequest request = DataRequest.create("http.get")
				.withParams(new Object[] { url })
				.withConsumer(new RecomDataCallback(this))
				.withCachedConsumer(new RecomErrorCallback(this));
		// With isRender true the cache decision is set to null and the request runs through
		// executeForced, otherwise plain execute is used. The only caller here passes true.
		if (isRender) {
			request.withCacheDecision((ICacheDecision) null).executeForced();
		} else {
			request.execute();
		}
	}

	// 设置相关处理
	private void bindSettingButtons() {
		findViewById(R.id.setting_about).setOnClickListener(this);
		findViewById(R.id.setting_feedback).setOnClickListener(this);
		findViewById(R.id.setting_send).setOnClickListener(this);
		findViewById(R.id.setting_weibo).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back is handed to the parent activity when embedded in one; otherwise the default
		// handling is used.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_about:
			// The about and feedback pages are the built about and feedback screens.
			startActivity(new Intent(this, com.fenlezo.tao800.user.activities.UserSettingAboutActivity.class));
			break;

		case R.id.setting_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.setting_weibo:
			// The page opens in the in-app WebviewActivity with id 0, which is stored there as the
			// deal id.
			WebviewActivity.start(this,
					"http://weibo.com/dealsapp",
					getResources().getString(R.string.setting_weibo), 0);
			break;
		case R.id.setting_send:
			shareApp();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void shareApp() {
		// The list is built only when it is still empty, so later taps reuse the same entries
		// without querying the package manager again.
		if (AppUtils.isListEmpty(shareApps)) {
			shareApps = new ArrayList();
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
			shareIntent.setType("text/plain");
			PackageManager pm = getPackageManager();

			// The blank entry at index 0 means the list is never empty once built here, so the
			// dialog below always opens after a build, even if no app matches.
			shareApps.add(new ResolveInfo()); // 占位
			List activities = pm.queryIntentActivities(shareIntent, 0);
			ResolveInfo activityInfo;
			for (Iterator localIterator = activities.iterator(); localIterator
					.hasNext();) {
				activityInfo = (ResolveInfo) localIterator.next();
				String name = activityInfo.activityInfo.packageName;
				// A plain substring test: any package name containing "mms" anywhere is kept, and
				// all other send-capable apps are dropped.
				if (name.contains("mms")) {
					shareApps.add(activityInfo);
				}
			}
		}
		if (!AppUtils.isListEmpty(shareApps)) {
			ListView listView = (ListView) LayoutInflater.from(this).inflate(
					R.layout.share_list, null);
			DialogBuilder dialogBuilder = new DialogBuilder(this);
			dialogBuilder.setCancelable(true).setTitle(R.string.share)
					.setContentView(listView);
			CustomDialog shareDialog = dialogBuilder.create();
			shareDialog.show();
			// The adapter and click listener are attached after show(), and the listener is given
			// the dialog instance.
			listView.setAdapter(new ShareListAdapter(this, shareApps));
			listView.setOnItemClickListener(new ShareItemClickListener(this,
					shareDialog));
		}
	}

}
