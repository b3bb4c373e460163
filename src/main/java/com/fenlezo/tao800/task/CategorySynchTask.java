/*
 * Runs three independent server requests in the background, for the category list, themes and
 * category brands, caches their results and announces changes by broadcast. The category list
 * replaces CategoryTable's rows, and its top-level entries are compared with the earlier list by
 * name and position (or the student state is checked) to decide whether updateHomeCategory sets
 * the home-category change flags. Each request has its own try block, so a failure in one does not
 * stop the others. When any of the three produced text, a "category_switch" broadcast is sent and
 * today is stored as the sync day; the task result is always null.
 */
package com.fenlezo.tao800.task;

import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategorySynchTask extends LowerAsyncTask<Void, Void, String> {
	private Boolean mIsFromIdentity = false;
	/**
	 * Captured at construction and stored as "category_synch_time" after a run in which any
	 * request returned text.
	 */
	private String mCurrentDay = DateUtil.getYearConcatDay();

	public CategorySynchTask() {
	}

	public CategorySynchTask(Boolean and) {
		mIsFromIdentity = and;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String savedDay = PreferencesUtils
				.getString("category_synch_time");
		if (!TextUtils.isEmpty(savedDay)) {
			if (!mIsFromIdentity) {
			}
		}
	}

	/**
	 * Both preference flags are set before the broadcast, so receivers reading them on the
	 * broadcast see them set; any exception is swallowed.
	 */
	public void updateHomeCategory() {
		try {
			// 更新了首页类型
			PreferencesUtils.putBoolean(
					IntentBundleFlag.ONE_LEVEL_CATEGORY_CHANGED, true);
			// the category screen's list too (ClassificationNewActivity rebuilds on it)
			PreferencesUtils.putBoolean(
					IntentBundleFlag.MAIN_TAB_CATEGORY_CHECK_CHANGED, true);
			Intent intent = new Intent();
			intent.setAction("broad_home_category");
			Tao800Application.getInstance().sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		String cResult = null;
		String bResult = null;
		ParamBuilder param = null;
		try {
			param = new ParamBuilder();
			// 标明是否老用户
			String type = Tao800Util.isOldUesr() ? "1" : "0";
			param.append("user_type", type);
			// 获取人群标签
			param.append("user_role", Tao800Util.getUserRole());
			// Read before the request and before replaceData runs; it is the list the new
			// top-level categories are compared against.
			List<Category> mCategories = CategoryTable.getInstance()
					.getCategoryList();
			param.append("image_model", "webp");
			result = NetworkWorker.getInstance().getSync(
					Tao800API.parseGetUrl(param.getParamList(),
							Tao800API.getNetwork().CATEGORY_URL));
			if (!TextUtils.isEmpty(result)) {
				ArrayList<Category> mCategories_new = new ArrayList<Category>();
				ArrayList<Category> categories = (ArrayList<Category>) ModelParser
						.parseAsJSONArray(result, 109);
				// A null or empty parse result leaves the table, flags and home categories
				// untouched.
				if (!Tao800Util.isEmpty(categories)) {
					CategoryTable.getInstance().replaceData(categories);
					Tao800Application.setUserInfoAfterLogin();
					for (Category category : categories) {
						// Only entries without a parentUrlName count as top-level and take part in
						// the comparison.
						if (Tao800Util.isNull(category.parentUrlName)) {
							mCategories_new.add(category);
						}
					}
					// 分类跟新但是学生未改变，只更新缓存
					if (!Tao800Util.isStudentSame()) {
						// 首页分类标签跟新了
						updateHomeCategory();
					} else {
						// Equal sizes are compared name by name in order and the loop stops at the
						// first mismatch, so updateHomeCategory runs at most once; e.g. [A,B]
						// against [A,C] triggers at index 1, and [A,B] against [B,A] triggers at
						// index 0 because order matters. Different sizes trigger directly.
						if (mCategories.size() == mCategories_new.size()) {
							int ss = mCategories.size();
							for (int i = 0; i < ss; i++) {
								if (!mCategories.get(i).name
										.equals(mCategories_new.get(i).name)) {
									// 首页分类标签跟新了
									updateHomeCategory();
									break;
								}
							}
						} else {
							// 首页分类标签跟新了
							updateHomeCategory();
						}
					}

				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
		try {
			param = new ParamBuilder();
			// 标明是否老用户
			String type = Tao800Util.isOldUesr() ? "1" : "0";
			param.append("user_type", type);
			// 获取人群标签
			param.append("user_role", Tao800Util.getUserRole());
			param.append("student", PreferencesUtils
					.getBoolean("isstudent") ? 1 : 0);
			param.append("image_model", "webp");
			cResult = NetworkWorker.getInstance().getSync(
					Tao800API.parseGetUrl(param.getParamList(),
							Tao800API.getNetwork().CATEGORY_THEME_URL));
			// The theme reply is stored as returned, with no empty check.
			PreferencesUtils.putString(IntentBundleFlag.THEME_IN_CATEGORY,
					cResult);
		} catch (Exception e) {
			LogUtil.w(e);
		}
		try {
			// 获取所有的分类品牌
			param = new ParamBuilder();
			// 标明是否老用户
			String type = Tao800Util.isOldUesr() ? "1" : "0";
			param.append("user_type", type);
			// 获取人群标签
			param.append("user_role", Tao800Util.getUserRole());
			param.append("student", PreferencesUtils
					.getBoolean("isstudent") ? 1 : 0);
			param.append("image_type", "all");
			param.append("image_model", "webp");
			String brands = NetworkWorker.getInstance().getSync(
					Tao800API.parseGetUrl(param.getParamList(),
							Tao800API.getNetwork().CATEGORY_BRAND_URL));
			if (!Tao800Util.isNull(brands)) {
				JSONObject mJson = new JSONObject(brands);
				// Only the "objects" array is kept, re-serialized to a string; a reply without it
				// leaves the stored brands unchanged and bResult null.
				if (mJson.has("objects")) {
					String mJsonArray = mJson.getJSONArray("objects")
							.toString();
					PreferencesUtils.putString(
							IntentBundleFlag.BRAND_IN_CATEGORY, mJsonArray);
					bResult = mJsonArray;
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}

		try {
			// Text from any one request is enough to broadcast and advance the sync day, even if
			// the other two failed.
			if (!TextUtils.isEmpty(cResult) || !TextUtils.isEmpty(bResult)
					|| !TextUtils.isEmpty(result)) {
				Intent intent = new Intent();
				intent.setAction("category_switch");
				Tao800Application.getInstance().sendBroadcast(intent);
				PreferencesUtils.putString("category_synch_time",
						mCurrentDay);
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
}
