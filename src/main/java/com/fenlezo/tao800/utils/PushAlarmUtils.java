/*
 * Turns push messages into Android notifications and into intents that open the screen each
 * message type points to. setAlarm schedules the stored preset message as a one-shot broadcast.
 * showNotification logs a poll event, builds a custom RemoteViews notification and attaches the
 * intent from getPushIntent. getMiPushIntent maps the same types plus a few more. Its "bannerid"
 * type reaches getBannerIntent, which may in turn call getDetailPageIntent, and both block on a
 * network request before returning. showExitPush and showPromotionNotification post fixed-text
 * notifications, and every method is static and uses the application instance as context.
 */
package com.fenlezo.tao800.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.DealFavoriteActivity;
import com.fenlezo.tao800.activities.ShareUnclockTopicActivity;
import com.fenlezo.tao800.activities.SpecialTopicActivity;
import com.fenlezo.tao800.activities.TodayDealsActivity;
import com.fenlezo.tao800.activities.TopicListActivityPaging;
import com.fenlezo.tao800.activities.ZhiCategoryActivity;
import com.fenlezo.tao800.activities.faceAc.MuYingMainActivity3;
import com.fenlezo.tao800.bll.userCenter.messageCenter.CouponExpireNoticeActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.tao800.share.webview.SpecialWebViewActivity6_W3;
import com.fenlezo.tao800.share.activities.SplashActivity;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;
import com.fenlezo.tao800.beans.PushMessageTable;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.PushMessage;
import com.fenlezo.tao800.notify.NotificationCompat2;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.task.LowerAsyncTask;

import java.util.List;

/**
 * 处理推送逻辑工具类
 * 
 */
public class PushAlarmUtils {
	/**
	 * 设置定时发送推送消息
	 */
	public static void setAlarm() {
		// Expired messages are purged before the preset one is read. Any exception is logged and
		// swallowed, so callers never see a failure here.
		try {
			PushMessageTable msgTable = PushMessageTable.getInstance();
			msgTable.removeExpireMsg();
			PushMessage msg = msgTable.getPresetMsg();
			if (msg != null) {
				// The whole message travels in the broadcast under "push_msg_key", so a receiver
				// of this action can read it back when the alarm fires at msg.startTime.
				Intent intent = new Intent("com.fenlezo.tao800.push_action");
				intent.putExtra("push_msg_key", msg);
				AlarmSign sign = new AlarmSign(Tao800Application.getInstance());
				sign.setAlarmTimeOnce(intent, msg.startTime);
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	public static void showNotification(final int msg_type, String alert, PushMessage message,Bitmap bitmap) {
		// A "poll" event tagged with the message id is recorded and flushed right away, before the
		// notification is built.
		Analytics.onEvent(Tao800Application.getInstance(),"poll", "d:" + message.getId());
		Analytics.flush();
		Intent intent = getPushIntent(message);
		try {
			Notification notification;
			// A non-null bitmap gives an image-only layout. Otherwise the message text is rendered
			// as HTML next to the app icon.
			if (bitmap != null) {
				notification = new Notification();
				RemoteViews contentView;
				contentView = new RemoteViews(Tao800Application.getInstance().getPackageName(), R.layout.layer_notification_image);
				contentView.setImageViewBitmap(R.id.ad_image, bitmap);
				notification.contentView = contentView;
			} else {
				notification = new Notification();
				RemoteViews contentView = new RemoteViews(Tao800Application.getInstance().getPackageName(), R.layout.layer_notification_html);
				contentView.setImageViewResource(R.id.image, R.drawable.icon);
				contentView.setTextViewText(R.id.text, Html.fromHtml(message.message));
				// Color.parseColor accepts forms such as "#RRGGBB". An unparseable value throws
				// IllegalArgumentException, which is caught so the layout keeps its own
				// background.
				if (!StringUtil.isEmpty(message.bgcolor)) {
					try {
						contentView.setInt(R.id.all_html_lin, "setBackgroundColor", Color.parseColor(message.bgcolor));
					} catch (IllegalArgumentException e) {

					}
				}
				notification.contentView = contentView;
			}
			// The status-bar icon is set separately from the custom content view.
			notification.icon = R.drawable.icon;
			notification.when = System.currentTimeMillis();
			notification.defaults = Notification.DEFAULT_ALL;// 通知默认的声音 震动 呼吸灯
			notification.flags = Notification.FLAG_AUTO_CANCEL;// 通知栏消息可以点击后自动消失
			// The request code is the current time, so each notification gets its own
			// PendingIntent. With a fixed code, FLAG_UPDATE_CURRENT would overwrite the extras of
			// earlier notifications still in the tray.
			PendingIntent p = PendingIntent.getActivity(Tao800Application.getInstance(), (int) System.currentTimeMillis(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = p;

			NotificationManager mNotificationManager = (NotificationManager) Tao800Application.getInstance()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The id also comes from the clock, truncated to int, so successive notifications
			// normally get different ids and stack instead of replacing one another.
			mNotificationManager.notify((int) (System.currentTimeMillis()), notification);
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/**
	 * 获取Push 意图
	 */
	public static Intent getPushIntent(PushMessage message) {
		// Maps message.type to a target activity and its extras, and every non-null message first
		// gets its id under "poll_push_event". An unknown type or a null message falls back to
		// SplashActivity. For example, type "brands-list" opens MainActivity with main_tab_index
		// 2.
		Intent intent = new Intent();
		if (message != null) {
			intent.putExtra("poll_push_event", message.getId());
			String msgType = message.type;
			if ("url".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), CommonWebViewActivity5_W2.class);
				intent.putExtra("webview_title", message.title);
				intent.putExtra("webview_url", Tao800Util.getStandardUrlForActionAddRefer(message.data, "push"));
			} else if ("tao800class".equals(msgType)) {
				// Empty category data returns early with an intent that has the poll extra but no
				// target class.
				if (Tao800Util.isNull(message.data))
					return intent;
				// The literal "muying" has its own screen, and any other value is treated as a
				// category url name.
				if(message.data.equals("muying")){
	            	intent.setClass(Tao800Application.getInstance(), MuYingMainActivity3.class);
				}else{
					Category category = new Category(message.category_name, "", message.data);
					category.parentUrlName = message.parent_url_name;
					if (category != null) {
						intent.putExtra("category", category);
					}
					// A category without a parent url name is treated as top level and opens
					// OneLevelCategoryActivity.
					if (Tao800Util.isNull(category.parentUrlName)) {
						intent.setClass(Tao800Application.getInstance(), OneLevelCategoryActivity.class);
					} else {
						intent.setClass(Tao800Application.getInstance(), CategoryDealActivityV2.class);
					}
				}
			} else if ("banner-topic".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), SpecialTopicActivity.class);
				intent.putExtra("webview_title", message.title);
				intent.putExtra("description", message.detail);
				intent.putExtra("imageurl", message.imageUrl);
				intent.putExtra("ids", message.data);
				intent.putExtra("mode_status", message.showModel);
			} else if ("deal".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), DealTaoBaoWebViewActivity5_w2.class);
				intent.putExtra("dealid", message.data);
				intent.putExtra("webview_title", Tao800Application.getInstance().getString(R.string.webview_tittle));
			} else if ("sign-in".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), NewSignActivity.class);
			} else if ("guang-class".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), ZhiCategoryActivity.class);
			} else if ("brands-list".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), MainActivity.class);
				intent.putExtra("main_tab_index", 2);
			} else if ("dailyten".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), TodayDealsActivity.class);
			} else if ("market-order-detail".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), DealCommonWebViewActivity6_w3.class);
				intent.putExtra("webview_url", message.data);
				intent.putExtra("is_order_type", true);
			} else if ("zero-lottery".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), ZeroLotteryActivity.class);
				intent.putExtra("dealid", message.data);
			} else if ("banner-unlock-topic".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), ShareUnclockTopicActivity.class);
				intent.putExtra("ids", message.data);
				intent.putExtra("banner_id", message.bannerId);
			} else {
				intent.setClass(Tao800Application.getInstance(), SplashActivity.class);
			}
		} else {
			intent.setClass(Tao800Application.getInstance(), SplashActivity.class);
		}
		return intent;
	}
	
	
	/**
	 * 获取Push 意图
	 */
	public static Intent getMiPushIntent(PushMessage message) {
		// Same mapping as getPushIntent, with these differences. A "url" that starts with the
		// shop-cart address opens DealCommonWebViewActivity6_w3 for a logged-in user.
		// Sub-categories also get activity_type FENLEI, and "banner-topic" takes its image from
		// topic_img_url rather than imageUrl. The types "mycoupon", "myfavorites", "bannerid" and
		// "im-msgcenter" are also handled.
		Intent intent = new Intent();
		if (message != null) {
			intent.putExtra("poll_push_event", message.getId());
			String msgType = message.type;
			if ("url".equals(msgType)) {
				// Only data is lowercased before the comparison, so GET_USER_SHOP_CART has to be
				// lowercase itself to match. Logged-out users get the ordinary web view.
				if(message.data.toLowerCase().startsWith(Tao800API.getNetwork().GET_USER_SHOP_CART) && Session2.isLogin()){
					intent.setClass(Tao800Application.getInstance(), DealCommonWebViewActivity6_w3.class);
				}else{
					intent.setClass(Tao800Application.getInstance(), CommonWebViewActivity5_W2.class);
				}
				intent.putExtra("webview_title", message.title);
				intent.putExtra("webview_url", Tao800Util.getStandardUrlForActionAddRefer(message.data, "push"));
			} else if ("tao800class".equals(msgType)) {
				if (Tao800Util.isNull(message.data))
					return intent;
				if(message.data.equals("muying")){
	            	intent.setClass(Tao800Application.getInstance(), MuYingMainActivity3.class);
				}else{
					Category category = new Category(message.category_name, "", message.data);
					category.parentUrlName = message.parent_url_name;
					if (category != null) {
						intent.putExtra("category", category);
					}
					if (Tao800Util.isNull(category.parentUrlName)) {
						intent.setClass(Tao800Application.getInstance(), OneLevelCategoryActivity.class);
					} else {
						intent.putExtra("activity_type", CategoryActivityType.FENLEI);
						intent.setClass(Tao800Application.getInstance(), CategoryDealActivityV2.class);
					}
				}
			} else if ("banner-topic".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), SpecialTopicActivity.class);
				intent.putExtra("webview_title", message.title);
				intent.putExtra("description", message.detail);
				intent.putExtra("imageurl", message.topic_img_url);
				intent.putExtra("ids", message.data);
				intent.putExtra("mode_status", message.showModel);
			} else if ("deal".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), DealTaoBaoWebViewActivity5_w2.class);
				intent.putExtra("dealid", message.data);
				intent.putExtra("webview_title", Tao800Application.getInstance().getString(R.string.webview_tittle));
			} else if ("sign-in".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), NewSignActivity.class);
			} else if ("guang-class".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), ZhiCategoryActivity.class);
			} else if ("brands-list".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), MainActivity.class);
				intent.putExtra("main_tab_index", 2);
			} else if ("dailyten".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), TodayDealsActivity.class);
			} else if ("market-order-detail".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), DealCommonWebViewActivity6_w3.class);
				intent.putExtra("webview_url", message.data);
				intent.putExtra("is_order_type", true);
			} else if ("zero-lottery".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), ZeroLotteryActivity.class);
				intent.putExtra("dealid", message.data);
			} else if ("banner-unlock-topic".equals(msgType)) {
				intent.setClass(Tao800Application.getInstance(), ShareUnclockTopicActivity.class);
				intent.putExtra("ids", message.data);
				intent.putExtra("banner_id", message.bannerId);
			}else if("mycoupon".equals(msgType)){
				intent.setClass(Tao800Application.getInstance(), CouponExpireNoticeActivity.class);
			}else if("myfavorites".equals(msgType)){
				intent.setClass(Tao800Application.getInstance(), DealFavoriteActivity.class);
			}else if("bannerid".equals(msgType)){
				// The banner lookup builds a new intent, so the poll_push_event extra put above is
				// not carried over. This call blocks on a network request.
				intent = PushAlarmUtils.getBannerIntent(message.bannerId);
			}else if("im-msgcenter".equals(msgType)){
				intent.setClass(Tao800Application.getInstance(), UserMessageCenterActivity.class);
			}else {
				intent.setClass(Tao800Application.getInstance(), SplashActivity.class);
			}
		} else {
			intent.setClass(Tao800Application.getInstance(), SplashActivity.class);
		}
		return intent;
	}

	/**
	 * 经典挽留
	 * 
	 * @param context
	 */
	public static void showExitPush(Context context) {
		// Logs an exit poll event and posts a notification that opens exitPushUrl in
		// SpecialWebViewActivity6_W3, tagged with local push type "share". Its title and text are
		// fixed strings.
		Analytics.onEvent(Tao800Application.getInstance(),"poll", "d:exit");
		Intent intent = new Intent(context, SpecialWebViewActivity6_W3.class);
		intent.putExtra("webview_url", Tao800Util.getStandardUrlForAction(Tao800Application.exitPushUrl));
		intent.putExtra("poll_loacl_push_type", "share");

		// The time-based request code, as in showNotification, keeps each pending intent separate.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager mNotificationManager = (NotificationManager) Tao800Application.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new NotificationCompat2.Builder(context)
		.setSmallIcon(R.drawable.zhe_icon)
		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
		.setTicker(Tao800Application.getInstance().getString(R.string.app_name))
		.setWhen(System.currentTimeMillis())
		.setContentTitle("感谢使用折800")
		.setContentText("分享给好友还能获得额外奖励哦")
		.setContentIntent(pendingIntent).setAutoCancel(true)
		.setDefaults(Notification.DEFAULT_ALL).build();
		mNotificationManager.notify((int) (System.currentTimeMillis()), notification);
	}
	
	public static Intent getBannerIntent(final String bannerid){
		// A one-element array lets the anonymous task replace the intent. A captured local must be
		// effectively final, so it could not be reassigned from inside the inner class.
		final Intent intent[] = new Intent[1];
		intent[0] = new Intent();
		var task = new LowerAsyncTask<Void, Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				ParamBuilder pb = new ParamBuilder();
	       	 	// Of the banner types requested here, only 1, 10, 16 and 17 have a branch below. A
	       	 	// match of any other type leaves the intent without a target.
	       	 	pb.append("banner_types", "17,1,10,16,99");
	       	 	pb.append("platform", "android");
	       	 	pb.append("channelid", AppConfig.PARTNER_ID);
	       	 	pb.append("productkey", "tao800");
	       	 	pb.append("url_name", "");
	       	 	pb.append("userType", Tao800Util.isOldUesr() ? 1 : 0);
	            pb.append("userRole", Tao800Util.getUserRole());
	            pb.append("unlock", "1");
	       	 	pb.append("image_model", "webp");
	       	 	// The student flag is sent only when the stored student code is "1".
	       	 	if ("1".equals(Tao800Util.getStudentCode())) {
					pb.append("student", "1");
				}
				try {
					// A failed request is logged and leaves result null, which onPostExecute
					// treats like an empty response.
					result = NetworkWorker.getInstance().getSync(
							Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().BANNER_V2_URL));
				} catch (Exception e) {
					LogUtil.w(e);
				}
				return result;
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (!TextUtils.isEmpty(result)) {
					List<Banner> bannerList = (List<Banner>)ModelParser.parseAsJSONArray(result, 108);
					if (bannerList != null){
						for (Banner banner : bannerList) {
							// The loop does not stop on a match, because break only leaves the
							// switch. If several banners share the id, the last one decides the
							// intent, and a null bannerid matches nothing.
							if(bannerid != null && bannerid.equals(banner.id)){
								switch (banner.type) {
								case 1:
									intent[0].setClass(Tao800Application.getInstance(), CommonWebViewActivity5_W2.class);
									intent[0].putExtra("webview_url", Tao800Util.getStandardUrlForAction(banner.wapUrl));
									intent[0].putExtra("webview_title", banner.title);
									break;
								case 10:
									// Type 10 opens the paged topic list when the banner carries
									// items. It opens the single topic screen when its item list
									// is null or empty, and both receive the banner itself.
									if (banner.mItemList != null && banner.mItemList.size() != 0) {
										intent[0].setClass(Tao800Application.getInstance(), TopicListActivityPaging.class);
									} else {
										intent[0].setClass(Tao800Application.getInstance(), SpecialTopicActivity.class);
									}
									intent[0].putExtra("banner", banner);
									break;
								case 16:
									intent[0].setClass(Tao800Application.getInstance(), ShareUnclockTopicActivity.class);
									intent[0].putExtra("banner", banner);
									break;
									case 17:
										// Type 17 passes the banner id to getDetailPageIntent as a
										// deal id and takes its intent instead, which costs a
										// second blocking request.
										intent[0] = getDetailPageIntent(bannerid);
										break;
								}
							}
						}
					}
				}
			}
		};
		// The caller starts the returned intent at once, so the banner is fetched and applied on
		// the caller's thread before it returns.
		task.onPostExecute(task.doInBackground());
		// With no response or no matching banner, this intent has no target class.
		return intent[0];
	}
	
	/**
	 * Fetches one deal by id and builds an intent to its detail page only when the deal passes the
	 * checks in the callback. Otherwise the intent is returned with no target.
	 */
	public static Intent getDetailPageIntent(String dealId) {
		final Intent intent = new Intent();
		ParamBuilder params = new ParamBuilder();
		params.append("image_type", "all");
		params.append("ids", dealId);
		params.append("image_model", "webp");
		params.append("show_offline", "true");
		NetworkWorker.ICallback callback = new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int statusCode, String response) {
				// The caller below always passes 200, so in practice only the response text
				// decides this check.
				if (statusCode == 200 && !TextUtils.isEmpty(response)) {
					List<Deal> mDealList = (List<Deal>) ModelParser.parseAsJSONObject(response,
							106, "objects");
					if (!Tao800Util.isEmpty(mDealList)) {
						Deal deal = mDealList.get(0);
						// A deal is opened only if oos is 0, begin_time is not after now and
						// expire_time is after now. For example, a deal that began yesterday and
						// expires tomorrow passes, but one starting in an hour does not.
						if (deal.oos == 0 && !DateUtil.afterNow(deal.begin_time) && DateUtil.afterNow(deal.expire_time)) {
							// deal_type "1" uses the detail web view with out_position 1. Every
							// other type uses the Taobao web view and also carries the stored
							// Taobao cookie, and both tag big and little source type as "20".
							if ("1".equals(deal.deal_type)) {
								intent.setClass(Tao800Application.getInstance(), DealDetailWebViewActivity6_w3.class);
								intent.putExtra("deal", deal);
								intent.putExtra("big_source_type", String.valueOf(20));
								intent.putExtra("little_source_type", String.valueOf(20));
								intent.putExtra("out_position", 1);
							} else {
								intent.setClass(Tao800Application.getInstance(), DealTaoBaoWebViewActivity5_w2.class);
								intent.putExtra("webview_title", Tao800Application.getInstance().getResources()
										.getString(R.string.webview_tittle));
								intent.putExtra("deal", deal);
								intent.putExtra("taobaocookie", TaoBaoCookieTable.getInstance().getTaoBaoCookie());
								intent.putExtra("big_source_type", String.valueOf(20));
								intent.putExtra("little_source_type", String.valueOf(20));
							}
						}
					}
				}
			}
		};
		// As in getBannerIntent, the deal is fetched on the caller's thread before the intent is
		// returned; a request error leaves the intent without a target.
		try {
			callback.onResponse(200, NetworkWorker.getInstance().getSync(
					Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL)));
		} catch (Exception e) {
			LogUtil.w(e);
		}
		return intent;
	}
	
	/**
	 * 推送双11通知栏
	 * @param context
	 */
	public static void showPromotionNotification(Context context){
		// Posts a fixed promotional notification whose tap opens MainActivity without extras. The
		// request code and notification id both come from the clock, as in showExitPush.
		Intent intent = new Intent(context, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager mNotificationManager = (NotificationManager) Tao800Application.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new NotificationCompat2.Builder(context)
		.setSmallIcon(R.drawable.zhe_icon)//设置通知小ICON
		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
		.setTicker(Tao800Application.getInstance().getString(R.string.app_name))
		.setWhen(System.currentTimeMillis())
		.setContentTitle("11.11折800嗨购狂欢")
		.setContentText("折上再返券  抢！抢！抢！")
		.setContentIntent(pendingIntent).setAutoCancel(true)
		.setDefaults(Notification.DEFAULT_ALL).build();
		mNotificationManager.notify((int) (System.currentTimeMillis()), notification);
	}
	
}
