/*
 * Runs one-shot commands sent by intent. The int extra under "key" picks the action: cancel or set
 * a sale-reminder alarm for SellTipService, edit the comma-separated favourite deal id list kept
 * in preferences under "DEAL_FAVOR_KEY", or hand a serializable object to the application.
 * onStartCommand passes each non-null intent to onHandleIntent, which performs the action and then
 * stops the service, so no state is kept between starts.
 */
package com.fenlezo.tao800.services;

import com.fenlezo.tao800.share.services.SellTipService;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FavoriteUtil;

import java.text.ParseException;
import java.util.regex.Pattern;

public class AlService extends Service {
	/**
	 * Command codes for the "key" extra. A missing extra reads as 0, which matches none of them,
	 * so the default branch does nothing before the service stops.
	 */
	public static final int can = -1;
	public static final int set = 2;
	public static final int favor = 3;
	public static final int cancelFavor = 4;
	public static final int cancelFavors = 5;
	public static final int put_im_data = 6;

	public static final String Key = "key";
	public static String rtc = "p1";
	public static String startTime = "p2";
	public static String Id = "dealId";
	public static String Ids = "dealIds";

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
		// A null intent carries no command, so the service stops at once.
		if (intent != null) {
			onHandleIntent(intent);
		} else {
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 处理
	 * 
	 * @param intent
	 */
	protected void onHandleIntent(Intent intent) {
		switch (intent.getIntExtra(Key, 0)) {
		// 取消抢购闹钟
		case can:
			String st = intent.getStringExtra(startTime);
			Intent sendIntent = new Intent(Tao800Application.getInstance(), SellTipService.class);
			try {
				// The action is the start time in milliseconds minus 300000 (five minutes), as
				// text. For example, a start of 10:00 yields the milliseconds of 09:55, which
				// names the reminder set to fire five minutes early.
				sendIntent.setAction(DateUtil.simpleDateFormat.parse(st).getTime() - 300000L + "");
			} catch (ParseException e) {
				LogUtil.w(e);
			}
			AlarmSign signAlarm = new AlarmSign(Tao800Application.getInstance());
			signAlarm.cancelAlarmTime(sendIntent);
			break;
		// 提醒抢购
		case set:
			long showNotifyTime = intent.getLongExtra(startTime, 0);
			AlarmSign signAlarmOnce = new AlarmSign(Tao800Application.getInstance());
			signAlarmOnce.setAlarmTimeForServiceOnce(SellTipService.class, showNotifyTime);
			break;
		// 收藏
		case favor:
			String id = intent.getStringExtra(Id);
			String mIds = PreferencesUtils.getString("DEAL_FAVOR_KEY");
			// Each id is stored followed by a comma, so favourites 12 and 34 read as "12,34,".
			mIds += id + ",";
			PreferencesUtils.putString("DEAL_FAVOR_KEY", mIds);
			break;
		// 撤销收藏
		case cancelFavor:
			String id2 = intent.getStringExtra(Id);
			String ids = FavoriteUtil.getFavorDealIds();
			if (!TextUtils.isEmpty(ids)) {
				// The lookbehind requires the match to begin the string or follow a comma.
				// Removing 4 from "14,4," therefore touches only the second entry and yields
				// "14,".
				ids = ids.replaceAll("(?<![^,])" + Pattern.quote(id2 + ","), "");
				PreferencesUtils.putString("DEAL_FAVOR_KEY", ids);
			}
			break;
		// 撤销收藏
		case cancelFavors:
			String id3 = intent.getStringExtra(Ids);
			String ids2 = FavoriteUtil.getFavorDealIds();
			if (!TextUtils.isEmpty(ids2) && !TextUtils.isEmpty(id3) && ids2.contains(id3)) {
				// Removes the passed ids string only as one whole substring on id boundaries, exactly as given.
				ids2 = ids2.replaceAll("(?<![^,])" + Pattern.quote(id3) + "(?:(?<=,)|(?![^,]))", "");
				PreferencesUtils.putString("DEAL_FAVOR_KEY", ids2);
			}
			break;
		case put_im_data:
			Object o = intent.getSerializableExtra("Serializable");
			Application.getInstance().setOo(o);
			break;
		default:
			break;
		}
		stopSelf();
	}
}
