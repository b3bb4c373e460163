/*
 * Removes a deal from favorites by calling HttpRequestUtils.deleteHttp on the favorites URL with
 * the deal id appended, sending the cookie stored for ParamBuilder.DOMAIN. The favorite icon is
 * unclickable while the request runs so it cannot be tapped again, and is re-enabled when the
 * response arrives.
 */
package com.fenlezo.tao800.task;

import android.widget.ImageView;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.utils.HttpRequestUtils;

import org.json.JSONObject;

public class DeleteDealTask extends LowerAsyncTask<Void, Void, String> {
	private Deal mDeal;
	private ImageView mFavorIv;

	public DeleteDealTask() {

	}

	public DeleteDealTask(Deal deal, ImageView favorIv) {
		mDeal = deal;
		mFavorIv = favorIv;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mFavorIv.setClickable(false);
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		try {
			HttpRequester requester = new HttpRequester();
			requester.setCookie(CookieTable.getInstance().getCookieByDomain(
					ParamBuilder.DOMAIN));
			result = HttpRequestUtils.deleteHttp(Tao800API.getNetwork()
					.DEAL_FAVOR_URL
					+ mDeal.id, requester);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Null when the request threw; the JSON parse in onPostExecute then throws, which is
		// caught and logged.
		return result;
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		// Re-enabled before parsing, so an unparseable reply does not leave the icon disabled.
		mFavorIv.setClickable(true);
		try {
			JSONObject json = new JSONObject(response);
			json.optInt("status");
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

}
