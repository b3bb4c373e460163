/*
 * Application subclass that holds app-wide state in public static fields: login flags, feature
 * switches, broadcast action names and the shared mUserInfo. It also runs the startup and
 * background hooks of the framework base class. doBusyTransaction initializes config and screen
 * metrics first. In the web process with DevRunningTime's flag set, it returns at that point.
 * Otherwise it goes on to the crash handler, table alterations, update preparation, the filter
 * setup and finally setUserInfo. setUserInfo, setUserInfoAfterLogin and getUserInfoForWebProcess
 * all mutate the one shared UserInfo instance, so any holder of that reference sees later changes.
 */
package com.fenlezo.tao800;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.WindowManager;

import com.fenlezo.appSetting.AppSetting;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.logSendBack.ForceCloseHandler;
import com.fenlezo.framework.store.DB.AlertSellTipTableUtils;
import com.fenlezo.framework.store.DB.AlertUserTableUtils;
import com.fenlezo.framework.store.DB.beans.DataPollingCache;
import com.fenlezo.framework.store.DB.beans.Image;
import com.fenlezo.framework.store.DB.beans.KeyValue;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.tao800.models.Site;
import com.fenlezo.tao800.models.UserInfo;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;
import unnamed.UpdateUtil;

import java.util.Arrays;
import java.util.List;

//这个类保存全局变量
public class Tao800Application extends Application {
	public final static String CATEGORY_SWITCH_ACTION = "category_switch";
	public static final String BROAD_HOME_CATEGORY = "broad_home_category";
	public static final String BROAD_INTEGRAL_CHANGE = "broad_integral_change";
	public static final String BROAD_FAVOR_STATUS_CHANGE = "favor_status_change";
	public static final String BROAD_USER_STATUS_CHANGE = "broad_user_status_change";
	public static final String BROAD_USER_LOGIN_STATUS_CHANGE = "broad_user_login_status_change";
	public static final String BROAD_HARDWARE_STATUS_CHANGE = "broad_hardware_status_change";
	public static final String BROAD_FAVOR_STATUS_AND_ROLE_CHANGED = "broad_favor_status_and_role_changed";
	// 用户是否登录
	public static boolean isLogin = false;
	//标志是否为新用户
	public static boolean isFirstReBate = false;
	public static int userGrade = 0;// 当前用户等级 包含未登录
	public static int usedImageType = 0;
	public static boolean RECOMSHOW = true;
	public static int netType;
	public static Site mTaobaoSite;
	public static final String TAOBAO_APP_STATE_UPDATE="update";
	public static final String TAOBAO_APP_STATE_NONE="none";
	public static String IsTaoBaoState;
	public static boolean IsTaoBaoLoginClose;
	public static String TaoBaoCloseUrl;
	public static String firstRebateUrl = "";
	public static boolean isExistPush = false;
	public static String exitPushUrl = "";
	public static boolean isImOpen = false;    //广告主图上的【im即时回复】.
	public static boolean isIsImOpenNew = false; //标题上的【im即时回复】
	public static boolean isNetGiftOpen = false;
	public static boolean isNetSettingMIPushOpen = false;

	//是否在获取淘宝站的数据
	public static boolean isGettingTaobaoSite = false;
	/**
	 * DataLoadController.asyncLoadZhiCategory reads this flag and resets it to false.
	 */
	public static boolean isGettingZhi = false;
	public static boolean isRefreshHome = false;
	public static UserInfo mUserInfo;
	public static boolean statistics = false;
	public static int mClickCount;
	public static long mAid;
    public static boolean isEggShowing = false;
    public static SparseIntArray mEggOutMap = new SparseIntArray();
	public static boolean isErrorChange = false;
	//无回复区域
	private static final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	public static boolean isInviteFrientOpen = false;
    //有网通免单开关
 	public static boolean isTelecomReturnOpen = false;
	//砸蛋
	public static int mLeftHitEggCount = 0;
	public static boolean isWebviewHardwareOff = false;

    // 当前正在用的分享对象
	public static ShareInterface mCurrentShareInterface = ShareInterface.NULL;
	//是否要更改每日零点获取handPrice参数
	public static boolean netChanged = false;
    public static List<Activity> commonWebViewList;
    public static String IsSchemaBlacklist; //是否在schema黑名单中
    public static boolean IsBoutiqueComingSoon; // 精品团deal do is coming soon
	public static boolean isNativeDealWebView = false; //是否在打开详情页
	public static String lotteryId = "";

	/**设置新的useInfo*/
	public static void setUserInfo() {
		// Reuses the existing instance, so earlier holders of mUserInfo see the refreshed values.
		// The user id becomes an empty string when no one is logged in.
		if (mUserInfo == null) {
			mUserInfo = new UserInfo();
		}
		mUserInfo.source = "tao800_app";
		mUserInfo.platform = "android";
		mUserInfo.version = Tao800Application.getInstance().getVersionName();
		mUserInfo.channel = AppConfig.PARTNER_ID;
		mUserInfo.deviceId = DeviceInfo.getDeviceId();
		mUserInfo.userId = Session2.isLogin() ? Session2.getLoginUser().getId() : "";
		mUserInfo.userrole = Tao800Util.getUserRole();
		mUserInfo.usertype = Tao800Util.isOldUesr() ? "1" : "0";
		mUserInfo.school = PreferencesUtils.getBoolean("isstudent") ? "1" : "0";
        mUserInfo.child = PreferencesUtils.getString(IntentBundleFlag.USER_INFO_CHILD);
		mUserInfo.startinfo = "";
		String startinfo = PreferencesUtils.getString("onevent_startinfo");
		// The first run stores "random9.t.t.t.0", where t is the current epoch seconds used three
		// times and the last field is a counter starting at 0.
		if ("".equals(startinfo)) {
			StringBuffer s = new StringBuffer();
			s.append(Tao800Util.generateRandomString(9)).append(".")
					.append(System.currentTimeMillis() / 1000).append(".")
					.append(System.currentTimeMillis() / 1000).append(".")
					.append(System.currentTimeMillis() / 1000).append(".")
					.append("0");
			mUserInfo.startinfo = s.toString();
			PreferencesUtils.putString("onevent_startinfo", mUserInfo.startinfo);
		} else {
			// Each later run shifts the times and increments the counter. For example,
			// "abc.100.100.100.0" at time 250 becomes "abc.100.100.250.1", and at time 400 it
			// becomes "abc.100.250.400.2". This expects at least five dot-separated fields with a
			// numeric fifth field.
			String[] infos = startinfo.split("\\.");
			infos[2] = infos[3];
			infos[3] = "" + System.currentTimeMillis() / 1000;
			infos[4] = "" + (Integer.valueOf(infos[4]) + 1);
			mUserInfo.startinfo = StringUtil.join(Arrays.asList(infos), ".");
			PreferencesUtils.putString("onevent_startinfo", mUserInfo.startinfo);
		}
	}
    /**
     * Fills the same fields as setUserInfo, but copies startinfo as stored without advancing its
     * times or counter. It returns the shared instance.
     */
    public static UserInfo getUserInfoForWebProcess(){
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        mUserInfo.source = "tao800_app";
        mUserInfo.platform = "android";
        mUserInfo.version = Tao800Application.getInstance().getVersionName();
        mUserInfo.channel = AppConfig.PARTNER_ID;
        mUserInfo.deviceId = DeviceInfo.getDeviceId();
        mUserInfo.userId = Session2.isLogin() ? Session2.getLoginUser().getId() : "";
        mUserInfo.userrole = Tao800Util.getUserRole();
        mUserInfo.usertype = Tao800Util.isOldUesr() ? "1" : "0";
        mUserInfo.school = PreferencesUtils.getBoolean("isstudent") ? "1" : "0";
        mUserInfo.child = PreferencesUtils.getString(IntentBundleFlag.USER_INFO_CHILD);
        mUserInfo.startinfo = PreferencesUtils.getString("onevent_startinfo");
        return mUserInfo;
    }
	/**登陆之后设置useInfo*/
	public static void setUserInfoAfterLogin() {
		// With no instance yet, a full build runs, including one startinfo advance. Otherwise only
		// the login-dependent fields are refreshed, and version, channel, device id and startinfo
		// stay as they were.
		if (mUserInfo == null) {
			setUserInfo();
		} else {
			mUserInfo.userId = Session2.isLogin() ? Session2.getLoginUser()
					.getId() : "";
			mUserInfo.userrole = Tao800Util.getUserRole();
			mUserInfo.usertype = Tao800Util.isOldUesr() ? "1" : "0";
			mUserInfo.school = PreferencesUtils.getBoolean("isstudent") ? "1" : "0";
            mUserInfo.child = PreferencesUtils.getString(IntentBundleFlag.USER_INFO_CHILD);
        }
	}

	public static boolean isSettingMIPushOpen() {
		// Only the value 1 counts as on.
		return AppSetting.MI_SWITCH == 1;
	}

	@Override
	public void doBusyTransaction() {
		AppConfig.init();
		ScreenUtil.setContextDisplay(this);
		// Only the config and screen setup above run in this case. The preference read, crash
		// handler, tables, update step, filters and user info are all skipped.
		if (DevRunningTime.isTaoBaoProessNotDBinit && isWebProcess()) {
			return;
		}
		isNetSettingMIPushOpen =
			PreferencesUtils.getBoolean("isMIPushNetSettingOpen");
		LogUtil.w("Application doBusyTransaction 2");
		//全局异常
		ForceCloseHandler.getInstance().init(instance);
		if (isNewVison()) {
			AlertUserTableUtils.alertUserTable();
			AlertSellTipTableUtils.alertSellTipTable();
		}
		UpdateUtil.updateBefore();
		//商品列表/排除/过滤 初始化
		Zhe800Filter.initOutAndFilter();
		// Runs last, so each full busy transaction advances the stored startinfo once.
		setUserInfo();
	}

	@Override
	public void doBackTransaction() {
		LogUtil.w("Application doBackTransaction ");
		// Passes 2 as the day value to clearExpiredCache.
		clearExpiredCache(2);

	}

	/**
	 * Hands the same day value to removeExpired on the image, key-value and polling caches in
	 * turn.
	 */
	public static void clearExpiredCache(int day) {
		Image.getInstance().removeExpired(day);
		KeyValue.getInstance().removeExpired(day);
		DataPollingCache.getInstance().removeExpired(day);
	}

	private void flashCache() {
		// The loader cache is flushed first and then cleared.
		Image13lLoader.getInstance().flushCache();
		Image13lLoader.getInstance().clearCache();
	}

	@Override
	public void onLowMemory() {
		// The image cache is released before the base class handles low memory.
		flashCache();
		super.onLowMemory();
	}

	@Override
	public void checkService() {
	}

	public static WindowManager.LayoutParams getWindowManagerParams() {
		// Computed on the first call only while both coordinates are 0. Later calls return the
		// stored values.
		if (wmParams.x == 0 && wmParams.y == 0) {
			int y1 = dip2px(Tao800Application.getInstance().getBaseContext(), 50);
			// For a 720-pixel-wide screen at density 2, y is 100 + 198 + 160 + 40 = 498 and x is
			// 144.
			int y2 = Math.round(ScreenUtil.WIDTH * 198 / 720);
			int y3 = dip2px(Tao800Application.getInstance().getBaseContext(), 80);
			int y4 = 40;
			int x =  Math.round(ScreenUtil.WIDTH * 1 / 5);
			wmParams.x =x;
			wmParams.y =y1 + y2 + y3 + y4;
		}
		return wmParams;
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}
	public static String getTaobaoAppStateNone() {
		return TAOBAO_APP_STATE_NONE;
	}

	/**
	 * mCurrentShareInterface starts as NULL and must be set before a share action relies on it.
	 */
	public enum ShareInterface {
		NULL,//1.默认什么也不干，后续按钮用到时，记得赋值
		LotteryPrizeDetail,//2.分享点击我要的，跳转到链接地址，互动活动通用奖励通知
		LotteryDoLottery,//3.砸蛋
		LotteryDetail,//4.砸蛋页面底部分享
		VirtualTheme,//5.新话题页面的底部分享 || 新话题为 得奖/投票/回复分享
		VirtualPictureMake,//6.虚拟分享的分享
		SignRevival,//7.签到挽回
	}

	public static boolean isProcessRunning() {
		ActivityManager am = (ActivityManager) Application.getInstance().getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = Application.getInstance().getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			// Returns true only when a running process has this process's pid and a name equal to
			// the package name, that is, when this is the main process.
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}
}
