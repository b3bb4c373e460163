/*
 * Hosts one MuYingOneLevelClassificationFragment for a single category. onCreate reads the
 * category from the "category" extra that invoke puts, titles the bar with its name or "全部" when
 * there is none, places the fragment and sets the analytics page name and id. finish also opens
 * MainActivity when mPushId is set, and the back key always goes through finish.
 */
package com.fenlezo.tao800.activities.faceAc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.brand.MuYingOneLevelClassificationFragment;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.utils.Tao800Util;

public class MuYingOneLevelCategoryActivity extends BaseContainerActivity3 {
	FragmentManager fm;
	Category mCategory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layout_onelevel_muying_category, true);
		initExtra();
		// A null category gives the title "全部" and, in setAnalysisParam, the page id "jutag_".
		setTitleBar(-1, mCategory != null ? mCategory.name : "全部", -1);
		fm = getSupportFragmentManager();
		initFragment(MuYingOneLevelClassificationFragment.newInstance(
				mCategory, null, false), false);
		setAnalysisParam();
	}

	private void initExtra() {
		mCategory = (Category) getIntent().getSerializableExtra("category");
	}

	private void setAnalysisParam() {
		setPageName("jutag");
		setPageId("jutag_"
				+ (mCategory != null ? mCategory.urlName : ""));
	}

	private void initFragment(Fragment f, boolean init) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.rl_one_category_content, f);
		// onCreate passes false, so even the first fragment goes on the back stack.
		if (!init)
			ft.addToBackStack(null);
		ft.commit();
	}

	public static void invoke(Context context, Category category) {
		Intent intent = new Intent(context, MuYingOneLevelCategoryActivity.class);
		intent.putExtra("category", category);
		context.startActivity(intent);
	}

	@Override
	protected void handleTitleBarEvent(int resId) {
	}

	@Override
	public void finish() {
		// When the screen was opened with a push id, MainActivity is started before this activity
		// closes.
		if (!Tao800Util.isNull(mPushId)) {
			MainActivity.invoke(this);
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back closes the activity instead of popping the fragment back stack, so the push-id
		// handling in finish always runs.
		finish();
	}

}
