/*
 * Hosts a one-level category page inside its own activity. The category comes in as the "category"
 * intent extra. It sets the title bar and the analytics page id, then puts an
 * OneLevelClassificationFragment into the content container. When the page was opened from a push
 * id, finishing it also launches MainActivity.
 */
package com.fenlezo.tao800.bll.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.home.OneLevelClassificationFragment;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.utils.Tao800Util;

/**
 * 一级分类拿出来
 */
public class OneLevelCategoryActivity extends BaseContainerActivity3 {

	Category mCategory;
	FragmentManager fm;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layout_onelevel_category, true);
		initExtra();
		// A missing category extra gives the title "全部" and the page id "jutag_".
		setTitleBar(-1, mCategory != null ? mCategory.name : "全部", -1);

		fm = getSupportFragmentManager();
		// Because isMain is false, this first fragment goes on the back stack.
		initFragment(OneLevelClassificationFragment.newInstance(mCategory, null, false), false);
		setAnalysisParam();
	}

	@Override
	protected void handleTitleBarEvent(int event) {
	}

	private void initExtra() {
		mCategory = (Category) getIntent().getSerializableExtra("category");
	}

	@Override
	public void finish() {
		// MainActivity is started before this activity finishes, so the user lands on the main
		// screen.
		if (!Tao800Util.isNull(mPushId))
			MainActivity.invoke(this);
		super.finish();
	}

	private void setAnalysisParam() {
		setPageName("jutag");
		setPageId("jutag_" + (mCategory != null ? mCategory.urlName : ""));
	}

	private void initFragment(Fragment f, boolean isMain) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.rl_one_category_content, f);
		// A null back-stack name stores the transaction without a label.
		if (!isMain)
			ft.addToBackStack(null);
		ft.commit();
	}

	public static void invoke(Context from, Category category) {
		Intent intent = new Intent(from, OneLevelCategoryActivity.class);
		intent.putExtra("category", category);
		from.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Leaving this page resets the "home" preference to null.
		PreferencesUtils.putString("home", null);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
