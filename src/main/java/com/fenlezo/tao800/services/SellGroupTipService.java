/*
 * Moves deals from the timed group table into individual sale reminders. Each start reads every
 * deal in SellGroupTable and fetches their current data in one request. For each deal that is in
 * stock and passes DateUtil.afterNowBetweenHours with 8, it registers a reminder through
 * SignSellTipUtil. The deal is removed from the group once it is registered, or if it is already
 * present in SellTipTable.
 */
package com.fenlezo.tao800.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.beans.SellGroupTable;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class SellGroupTipService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is not read, so a null intent from a restart still triggers a full check.
		checkSellGroupData();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 组织数据，从定时组中取
	 */
	private void checkSellGroupData() {
		LogUtil.d("------------------service-------------------");
		List<Deal> mDealList = SellGroupTable.getInstance().getAllDeal();
		if (Tao800Util.isEmpty(mDealList)) {
			stopSelf();
			return;
		}

		ParamBuilder params = new ParamBuilder();
		params.append("image_type", "all");
		StringBuilder sb = new StringBuilder();
		for (Deal deal : mDealList) {
			sb.append(",").append(deal.id);
		}
		// The list is known to be non-empty here, so dropping the first character removes only the
		// leading comma: ids 7 and 9 become "7,9".
		params.append("ids", sb.deleteCharAt(0).toString());
		params.append("image_model", "webp");
		NetworkWorker.getInstance().get(Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL),
				new NetworkWorker.ICallback() {
					@Override
					public void onResponse(int httpCode, String responsePayload) {
						if (httpCode != 200 || TextUtils.isEmpty(responsePayload)) {
							stopSelf();
							return;
						}

						List<Deal> dealList = (List<Deal>) ModelParser.parseAsJSONObject(responsePayload,
								106, "objects");
						if (Tao800Util.isEmpty(dealList)) {
							stopSelf();
							return;
						}

						for (Deal deal : dealList) {// 有货且开卖时间符合条件才提醒
							if (deal.oos == 0 && DateUtil.afterNowBetweenHours(deal.begin_time, 8)) {
								tipAction(deal);
							}
						}
						stopSelf();
					}
				}, new Object[0]);
	}

	/**
	 * 处理
	 * 
	 * @param mDeal
	 */
	private void tipAction(Deal mDeal) {
		try {
			Deal tipDeal = SellTipTable.getInstance().getDealById(mDeal.id);
			if (tipDeal == null) {
				// A deal whose reminder could not be registered stays in the group table and is
				// tried again on the next start.
				if (SignSellTipUtil.sign(mDeal)) {// 添加闹钟成功，则移除
					SellGroupTable.getInstance().removeById(mDeal.id);
				}
			} else {
				// 该项目已存在，页面请求过
				SellGroupTable.getInstance().removeById(mDeal.id);
			}
		} catch (Exception e) {
			// An exception for one deal is logged and the loop moves on to the remaining deals.
			LogUtil.w(e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
