/*
 * Fetches category data through the FaceUIHanderCallBack HTTP helper, choosing the request by
 * whether a baby birthday is stored, and caches a non-empty reply together with today's day.
 * isNeedToLoad lets callers skip the request when today's data is already stored. An optional
 * caller callback receives the same data and error notifications, forwarded before caching.
 */
package com.fenlezo.tao800.task;

import android.os.Handler;
import android.text.TextUtils;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.DateUtil;

import org.json.JSONObject;

public class MuYingCategorySynchTask {
	/**
	 * Captured at construction; isNeedToLoad compares against it and a successful reply stores it.
	 */
	String mCurrentDay = DateUtil.getYearConcatDay();

	/**
	 * Returns true when no day is stored or the stored day is not the current one. A
	 * non-numeric stored value throws NumberFormatException.
	 */
	public boolean isNeedToLoad() {
		String savedDay = PreferencesUtils
				.getString("muying_category_synch_time");
		// The check uses !=, so a stored day later than today also counts as needing a load.
		if (TextUtils.isEmpty(savedDay)
				|| Integer.parseInt(savedDay) != Integer.parseInt(mCurrentDay)) {
			return true;

		} else {
			return false;
		}
	}

	public  void doexecute(boolean isCallInUI, Handler handler,
			final FaceCallBack mFaceCallBackUI) {
		FaceCallBack mFaceCallBack = new FaceCallBack() {

			@Override
			public boolean onCallBackErr(int reflag, Object o2) {
				// Errors are only forwarded; nothing is cached and the sync day is left as it was.
				if (mFaceCallBackUI != null) {
					mFaceCallBackUI.onCallBackErr(reflag, o2);
				}
				return false;
			}

			@Override
			public boolean onCallBackData(int flagKey, Object flag2,
					Object objData, JSONObject datajson, long netFlowSize) {
				// The caller's callback runs before the cache write, so at that point preferences
				// still hold the previous data and day.
				if (mFaceCallBackUI != null) {
					mFaceCallBackUI.onCallBackData(flagKey, flag2, objData,
							datajson, netFlowSize);
				}
				if (objData != null) {
					// The reply is expected as a String; another type would throw
					// ClassCastException.
					String result = (String) objData;
					if (!TextUtils.isEmpty(result)) {
						PreferencesUtils.putString(
								"muying_category", result);
						PreferencesUtils.putString(
								"muying_category_synch_time",
								mCurrentDay);
					}
				}
				return false;
			}
		};

		FaceUIHanderCallBack mFaceUIHanderCallBackForWait = new FaceUIHanderCallBack(
				isCallInUI, handler, mFaceCallBack);

		FaceHttpParamBuilder param = new FaceHttpParamBuilder();
		String Baby_Birthday = PreferencesUtils.getString("baby_birthday");
		String Baby_Sex = PreferencesUtils.getString("baby_sex");
		String URL = null;
		// With a birthday, the birthday URL is used with sex, type 1 and year and month from the
		// first two comma-separated parts, e.g. "A,B" gives year "A" and month "B"; a birthday
		// without a comma sends no year or month.
		if (!StringUtil.isEmpty(Baby_Birthday)) {

			URL = Tao800API.getNetwork().GetMuYing_BIR_CATEGORY_URL();
			param.put("sex", Baby_Sex);
			String[] bir = Baby_Birthday.split(",");
			if (bir != null && bir.length > 1) {
				String year = bir[0];
				String month = bir[1];
				param.put("year", year);
				param.put("month", month);
			}
			param.put("type", 1);
		} else {

			// Without a birthday, the general URL is used with type "all" and no sex.
			URL = Tao800API.getNetwork().MuYing_CATEGORY_URL;
			param.put("type", "all");
		}
		mFaceUIHanderCallBackForWait.sendHttpForGetCallBack(URL, param,
				false);

	}

	/**
	 * Runs without a handler or caller callback, so the only effect is the cache update.
	 */
	public void execute() {
		doexecute(false, null, null);
	}
}
