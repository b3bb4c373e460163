/*
 * Fetches brand-group category data from the server at most once per day unless forced, caches it
 * in preferences, and broadcasts a change action when the task finishes. onPreExecute compares the
 * stored sync day with today and cancels the task if today's data is already stored.
 * doInBackground sends user type, role and student flag in a blocking GET, and on a non-empty
 * reply writes the data, a new-data flag and today's day. onPostExecute sends the broadcast with
 * any result, including null.
 */
package com.fenlezo.tao800.task;

import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

public class BrandGroupCategorySynchTask extends
		LowerAsyncTask<Void, Void, String> {
	/**
	 * When true, the daily check in onPreExecute is bypassed, so the request runs even if today's
	 * data is already stored.
	 */
	private Boolean mIsFromIdentity = false;
	/**
	 * Captured when the task is built; both the skip check and the stored sync time use this
	 * value.
	 */
	private String mCurrentDay = DateUtil.getYearConcatDay();

	public BrandGroupCategorySynchTask() {
	}

	public BrandGroupCategorySynchTask(Boolean and) {
		mIsFromIdentity = and;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String savedDay = PreferencesUtils
				.getString("brand_group_category_synch_time");
		if (!TextUtils.isEmpty(savedDay)) {
			// A stored day equal to or later than today cancels the task; a stored or current day
			// that is not numeric makes parseInt throw NumberFormatException.
			if (!mIsFromIdentity && Integer.parseInt(savedDay)
					>= Integer.parseInt(mCurrentDay)) {
				this.cancel(true);
			}
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		String re = null;
		try {
			ParamBuilder param = new ParamBuilder();
			// 标明是否老用户
			String type = Tao800Util.isOldUesr() ? "1" : "0";
			param.append("user_type", type);
			// 获取人群标签
			param.append("user_role", Tao800Util.getUserRole());
			param.append("student", PreferencesUtils
					.getBoolean("isstudent") ? 1 : 0);
			String result = NetworkWorker.getInstance().getSync(
					Tao800API.parseGetUrl(param.getParamList(),
							Tao800API.getNetwork().Brand_Group_CATEGORY_URL));
			re = result;
			// The cache, flag and sync day are written only for a non-empty reply, so a failed
			// request leaves the old day in place and a later run tries again.
			if (!TextUtils.isEmpty(result)) {
				Su.log("拉取到了品牌分类数据" + result);
				PreferencesUtils
						.putString("brand_group_category", result);
				PreferencesUtils.putBoolean("is_set_new_brand_group_category", true);
				PreferencesUtils.putString("brand_group_category_synch_time",
						mCurrentDay);
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
		// The raw reply, or null when the request threw.
		return re;
	}

	/**
	 * @category 加载完后跟新数据源
	 * */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Sent for every result, so receivers are notified even when nothing new was cached.
		Intent brandIntent = new Intent("com.fenlezo.tao800.brand.change");
		Application.getInstance().sendBroadcast(brandIntent);
	}
}
