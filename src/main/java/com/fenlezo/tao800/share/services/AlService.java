/*
 * Runs one short background command per start, chosen by the "key" int extra. The commands
 * schedule or cancel a sell-tip alarm, edit the comma-separated favorite id list, save a
 * serializable extra, update the browse history, or flag a shop-collection change. Id lists are
 * stored in preferences as ids each followed by a comma, and removeId keeps that form.
 * handleCommand stops the service after every key, known or not, and a null intent stops it at
 * once.
 */
package com.fenlezo.tao800.share.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.text.ParseException;
import java.util.Date;

import unnamed.AlarmScheduler;
import unnamed.FavoriteDealStore;
import unnamed.PrefKeys;
import unnamed.PrefNames;
import unnamed.PreferenceUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtil;

public class AlService extends Service {
	public static String p1Key = "p1";
	public static String p2Key = "p2";
	public static String dealIdKey = "dealId";
	public static String dealIdsKey = "dealIds";
	public static String dealUrlKey = "deal_url";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			handleCommand(intent);
		} else {
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected void handleCommand(Intent intent) {
		// A missing key reads as 0, which matches no case, so the service just stops.
		int key = intent.getIntExtra("key", 0);
		switch (key) {
		case 2:
			// p2 is the alarm time passed to the scheduler; a missing extra gives 0.
			long p2 = intent.getLongExtra(p2Key, 0);
			AlarmScheduler fAl = new AlarmScheduler(
					Tao800Application.getInstance());
			fAl.schedule(SellTipService.class, p2);
			break;
		case 3:
			// 添加收藏
			String collectionDeal = intent.getStringExtra(dealIdKey);
			String currentIds = PreferenceUtil.getString(
					"DEAL_FAVOR_KEY");
			// Appends without a duplicate check, e.g. "12," plus "34" becomes "12,34,".
			currentIds = currentIds + collectionDeal + ",";
			PreferenceUtil.putString("DEAL_FAVOR_KEY",
					currentIds);
			PreferenceUtil.putBoolean(PrefKeys.HAS_FAVOR, true);
			break;
		case 4:
			// 删除收藏
			String dealId = intent.getStringExtra(dealIdKey);
			String idsStrTemp = FavoriteDealStore.getFavoriteIds();
			// When the stored list is empty, nothing is written, but HAS_FAVOR is still set below.
			if (!TextUtils.isEmpty(idsStrTemp)) {
				idsStrTemp = removeId(idsStrTemp, dealId);
				PreferenceUtil.putString("DEAL_FAVOR_KEY",
						idsStrTemp);
			}

			PreferenceUtil.putBoolean(PrefKeys.HAS_FAVOR, true);
			break;
		case 5:
			String deleteIds = FavoriteDealStore.getFavoriteIds();
			String dealIdsStr = intent.getStringExtra(dealIdsKey);
			// Drops everything from the last comma on, so "12,34," becomes "12,34" and "12,"
			// becomes "12". The extra must contain a comma: lastIndexOf returning -1 makes
			// substring throw.
			String idStr = dealIdsStr.substring(0,
					dealIdsStr.lastIndexOf(","));
			if (idStr.contains(",")) {
				String[] idArray = idStr.split(",");
				for (String id : idArray) {
					if (!TextUtils.isEmpty(id)) {
						deleteIds = removeId(deleteIds, id);
					}
				}
				PreferenceUtil.putString("DEAL_FAVOR_KEY",
						deleteIds);
			} else {
				if (!TextUtils.isEmpty(idStr)) {
					deleteIds = removeId(deleteIds, idStr);
					PreferenceUtil.putString("DEAL_FAVOR_KEY",
							deleteIds);
				}
			}
			break;
		case 6:
			Application.getInstance().saveSerializable(intent.getSerializableExtra("Serializable"));
			break;
		case 7:
			// 浏览历史存储
			String ids = PreferenceUtil.getString("browse_history_ids");
			String id = intent.getStringExtra(dealIdKey);
			String dealUrl = intent.getStringExtra(AlService.dealUrlKey);
			// Removing an earlier visit of the same id moves it to the front instead of listing it
			// twice.
			if (ids.contains(id + ",")) {
				ids = removeId(ids, id);
			}
			// With 50 or more entries the oldest is dropped. For example, "e1,...,e50," is cut to
			// "e1,...,e49,", and prepending the new id brings the count back to 50.
			if (ids.contains(",") && ids.split(",").length >= 50) {
				String dealUrlTemp = ids.substring(0, ids.lastIndexOf(","));
				ids = dealUrlTemp.substring(0, dealUrlTemp.lastIndexOf(",") + 1);
			}
			// The id-to-URL mapping is stored only when both values are non-empty; the id joins
			// the history either way.
			if (!ToastUtil.isEmpty(id) && !ToastUtil.isEmpty(dealUrl)) {
				PreferenceUtil.putString(PrefNames.DEAL_URLS, id, dealUrl);
			}
			ids = id + "," + ids;
			PreferenceUtil
					.putString("browse_history_ids", ids);
			break;
		case 8:
			PreferenceUtil.putBoolean("shop_collection_status_changed", true);
			break;
		case -1:
			String p2Temp = intent.getStringExtra(p2Key);
			Intent intentService = new Intent(Tao800Application.getInstance(),
					SellTipService.class);
			try {
				Date date = TimeUtil.DATE_FORMAT.parse(p2Temp);
				// The action becomes the epoch millis five minutes before the parsed time, e.g.
				// 12:00:00 gives the value for 11:55:00. If parsing fails, no action is set and
				// cancel still runs with the bare intent.
				long currentSellTipTime = date.getTime() - 5 * 60 * 1000;
				intentService.setAction(currentSellTipTime + "");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			AlarmScheduler fAlTemp = new AlarmScheduler(
					Tao800Application.getInstance());
			fAlTemp.cancel(intentService);
			break;
		}
		stopSelf();
	}

	/**
	 * Removes every occurrence of id from a list such as "12,34,56,". Prefixing a comma lets the
	 * first entry match ",id,": with id "34" the list becomes ",12,34,56,", then ",12,56,", and
	 * dropping the added comma returns "12,56,". The loop is needed because adjacent matches share
	 * a comma: ",34,34," becomes ",34," on one pass and "," on the next.
	 */
	private static String removeId(String ids, String id) {
		String result = "," + ids;
		String entry = "," + id + ",";
		while (result.contains(entry)) {
			result = result.replace(entry, ",");
		}
		return result.substring(1);
	}
}
