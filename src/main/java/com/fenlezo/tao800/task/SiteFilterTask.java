/*
 * Loads site information, keeps the first entry as Tao800Application.mTaobaoSite, saves it with a
 * timestamp and sets IsTaoBaoState to "update" when the installed package's versionCode is below
 * the site's siteVersionLine. The shared field is cleared in onPreExecute, so it stays null while
 * the task runs and afterwards if the request fails, the body is empty or malformed, or the array
 * is empty.
 */
package com.fenlezo.tao800.task;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.beans.TaoBaoSiteTable;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Site;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONArray;
import org.json.JSONException;

public class SiteFilterTask extends LowerAsyncTask<Void, Void, String> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Tao800Application.mTaobaoSite = null;
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		try {
			result = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(null, Tao800API.getNetwork().LOAD_SITE_INFO));
			if (!TextUtils.isEmpty(result)) {
				LogUtil.d("site info = " + result);
				try {
					JSONArray array = new JSONArray(result);
					if (array.length() != 0) {
						Tao800Application.mTaobaoSite = new Site(array.getJSONObject(0));
						if (Tao800Application.mTaobaoSite != null) {
							// The same millisecond timestamp is written to preferences and passed
							// to the table with the site.
							String currentTime = String.valueOf(System.currentTimeMillis());
							PreferencesUtils.putString("site_save_time", currentTime);
							TaoBaoSiteTable.getInstance().save(currentTime, Tao800Application.mTaobaoSite);
							PackageInfo taoBaoInfo = Tao800Util.getTaoBaoInfo();
							if (taoBaoInfo != null) {
								// Example: installed versionCode 100 and siteVersionLine 120 set
								// "update"; an equal or higher versionCode leaves IsTaoBaoState
								// unchanged.
								if (taoBaoInfo.versionCode < Tao800Application.mTaobaoSite.siteVersionLine) {
									Tao800Application.IsTaoBaoState = "update";
								}
							}
						}
					} else {
						// An empty array returns null; every other path returns the raw body, even
						// when parsing it failed.
						return null;
					}
				} catch (JSONException e) {
					LogUtil.w(e);
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String String) {
		super.onPostExecute(String);
	}
}
