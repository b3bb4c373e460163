/*
 * Application subclass that keeps process-wide static state: the analytics record statInfo, login
 * checks, a foreground counter, and share, search and page-mode flags. onCreate stores the
 * singleton and the channel flag, and the base class then calls the transaction hooks.
 * doBusyTransaction sets up image loading, crash handling, business data and the native-detail
 * flags. doBackTransaction rebuilds statInfo, stops if startup is refused, and otherwise may start
 * statistics and then sends status 2 to three listeners. Every login query goes through
 * isUserLoggedIn, which reads statInfo.isLogin, so it only means something after initStatInfo has
 * run.
 */
package com.fenlezo.zhe800.framework.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.tencent.tauth.Tencent;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.share.ShareToThirdPartModel;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.StatusNotifier;
import unnamed.AnalyticsInfo;
import unnamed.DeviceInfo;
import unnamed.AppConfig2;
import unnamed.ImageLoadHelper;
import unnamed.PermissionHelper;
import unnamed.SessionStore;
import unnamed.SwitchConfig;
import unnamed.KvCacheTable;
import unnamed.StringUtil;
import unnamed.MultiDexHelper;
import unnamed.ChannelManager;
import unnamed.UserManager;
import unnamed.PreferenceUtil;
import unnamed.ClickCountStore;
import unnamed.AppConfig;
import unnamed.ConfigFileManager;
import unnamed.ListUtil;
import unnamed.CityHistoryState;
import unnamed.CrashHandler;
import unnamed.ConfigKeys;

public class Tao800Application extends Application {

    /**
     * NULL is the starting value of shareInterface, meaning no share flow is in progress.
     */
    public static enum ShareInterface {
        NULL, LotteryPrizeDetail, LotteryDoLottery, LotteryDetail, VirtualTheme, VirtualPictureMake, SignRevival
    }

    public static int appState = 0;
    public static boolean isInitialized = false;

    public static boolean isAppToFront = false;
    public static int pendingCount;

    /** Whether this build is the Xiaomi store channel's (its events carry an "xm" prefix). */
    public static boolean isXmChannel() {
        // The null check keeps an unset channel from throwing; the prefix match is case-sensitive,
        // unlike isXiaomi, which tests the device maker.
        return ChannelManager.channel != null && ChannelManager.channel.startsWith("xiaomi");
    }
    public static List<Activity> activityStack;

    /** An application-wide object slot; the native detail page keeps its component here. */
    public static Object appConfig;

    public static boolean isSplashShown = false;
    public static boolean isNetworkAvailable = false;

    public static String domain = "zhe800.com";
    public static String deviceId = "";
    public static String channel = "";

    public static boolean isTestMode = false;
    public static boolean isUpdating = false;

    public static boolean isAppBackground;

    public static boolean isAppReady;

    public static BaseUser currentUser;

    public static int launchCount;
    private static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public static AnalyticsInfo statInfo = new AnalyticsInfo();
    public static HashMap<String, String> extraParams = new HashMap<String, String>();

    private static SparseIntArray keepLoginStatusIndex = new SparseIntArray();
    public static String pendingUrl = "";
    public static String pendingScheme = "";
    public static boolean isCrashed = false;

    public static boolean isLoggedOutFlag;
    public static boolean isDebug;

    public static boolean isNativeDetailOn;

    public static Tencent tencent;
    public static ShareToThirdPartModel shareModel;
    public static Bitmap shareBitmap;
    public static String extraText;

    //share フラグ
    public static ShareInterface shareInterface = ShareInterface.NULL;


    public static String searchKeyword = "";

    public static Tao800Application application;
    public boolean loggedIn;
    public static BaseUser loginUser;
    /** The server's IM customer-service switch (tao800.im.customerservice.switch), as SwitchConfig sets it. */
    public static boolean isBackground;
    public static boolean isForeground;
    public static int imageMode;

    /** The signed-in user's grade, 0 (lowest) to 5; picks which z-score a deal shows. */
    public static int userGrade;

    /** Whether the brand tab shows its brand-search entry. */
    public static boolean brandSearchEnabled = true;
    public static String channelName = "";
    /** Whether the deal detail and "my orders" open natively: both follow isNativeDetailOn. */
    public static boolean nativeDetailEnabled;
    public static boolean nativeOrderList;

    /** Share rewards go to signed-in users only. */
    public static boolean isShareRewardEnabled() {
        return isLoggedIn();
    }

    /**
     * All the login aliases delegate to isUserLoggedIn, so they cannot disagree.
     */
    public static boolean isLogin() {
        return isUserLoggedIn();
    }

    public static boolean isLoggedIn() {
        return isUserLoggedIn();
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Goes through initStatInfo, so each call also rewrites the stored start record and raises its
     * counter, not only the user fields.
     */
    public static void updateUserInfo() {
        refreshStatInfo();
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaoMi() {
        return isXiaomi();
    }

    /** Web views render in software on API 19 when set. */
    public static boolean isWebviewHardwareOff;

    /** The page created last (FaceBaseActivity_1 sets it in onCreate). */
    public static Context currentContext;

    private static int resumedActivities;

    public static void setCurrentContext(Context context) {
        currentContext = context;
    }

    /** Counts resumed activities; the app is in front while one is resumed. */
    public static void onActivityResume(Activity activity) {
        // Each resume adds one and is meant to be matched by onActivityPause.
        resumedActivities++;
        isAppToFront = true;
        isForeground = true;
    }

    public static void onActivityPause(Activity activity) {
        // The guard keeps the count at zero or above when a pause arrives without a matching
        // resume.
        if (resumedActivities > 0) {
            resumedActivities--;
        }
        // The flags clear only when the last resumed activity pauses; during a switch they can
        // read false briefly, because Android pauses the old activity before resuming the new one.
        if (resumedActivities == 0) {
            isAppToFront = false;
            isForeground = false;
        }
    }

    /** The splash is shown once per process: true until it has been shown. */
    public boolean isShowSplash() {
        return !isSplashShown;
    }

    /** Hands the web cookies over to persistent storage. */
    public static void syncCookies() {
        android.webkit.CookieManager.getInstance().flush();
    }

    public static void registerActivity(Activity activity) {
        Application.addActivity(activity);
    }

    public static void unregisterActivity(Activity activity) {
        Application.removeActivity(activity);
    }

    public static void clearSearchKeyword() {
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchKeyword = "";
        }
    }

    public static void dispatchStatus(int status) {
        // The same status code reaches the three singletons in this fixed order; doBackTransaction
        // sends 2.
        SessionStore.getInstance().onStatusChanged(status);
        KvCacheTable.getInstance().onStatusChanged(status);
        StatusNotifier.getInstance().onStatusChanged(status);
    }

    @Override
    public void attachBaseContext(Context parent) {
        super.attachBaseContext(parent);
        // Runs in attachBaseContext, before onCreate and the transactions, so classes from
        // secondary dex files can load when those run.
        MultiDexHelper.install(parent);
    }

    public static void clearLoginState() {
        // Only the analytics flag is cleared: currentUser stays cached, so getCurrentUser still
        // returns it while getLoginUser returns null.
        if (statInfo != null) {
            statInfo.isLogin = false;
        }
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest; for example 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 pixels.
        return (int) (dp * scale + 0.5f);
    }

    public static Context getAppContext() {
        return Application.context;
    }

    public static Object getAppConfig() {
        return appConfig;
    }

    /**
     * 获取当前用户，如果为null，就重新读取一次
     *
     * @return
     */
    public static BaseUser getCurrentUser() {
        // The cache is reloaded only while null; initStatInfo also replaces it on every call.
        if (currentUser == null) {
            currentUser = loadCurrentUser();
        }
        return currentUser;
    }

    /** The logged-in user, or null when nobody is logged in. */
    public static BaseUser getLoginUser() {
        // Null whenever isUserLoggedIn is false, even if a user object is cached.
        return isUserLoggedIn() ? getCurrentUser() : null;
    }

    public static BaseUser loadCurrentUser() {
        UserManager um = UserManager.getInstance();
        return um.loadUser();
    }

    public static boolean isUserOpen() {
        return isUserLoggedIn();
    }

    public static boolean isUserLoggedIn() {
        // Both must hold: the analytics login flag and the "is_user_open" preference, which counts
        // as true when it was never stored.
        return statInfo.isLogin && PreferenceUtil.getBoolean("is_user_open", true);
    }

    public static boolean isUserActive() {
        return isUserLoggedIn();
    }


    public static boolean isDevBuild() {
        // True only when CityHistoryState.pageSize equals 1.
        return CityHistoryState.pageSize == 1;
    }

    public static void setAppConfig(Object appConfig) {
        Tao800Application.appConfig = appConfig;
    }


    public static void setSearchKeyword(String mCurrentKeyWord) {
        // Null or empty input is ignored and the previous keyword stays; clearSearchKeyword is the
        // way to reset it.
        if (!TextUtils.isEmpty(mCurrentKeyWord)) {
            searchKeyword = mCurrentKeyWord;
        }
    }

    public static void initStatInfo() {
        statInfo.source = "tao800_app";
        statInfo.platform = "android";
        statInfo.version = Application.getAppInfo().getVersionName();
        currentUser = UserManager.getInstance().loadUser();
        // Logged in means a stored user exists and that user reports isLogin; otherwise userId is
        // set to "" below.
        statInfo.isLogin = currentUser != null && currentUser.isLogin() ? true : false;
        if (currentUser != null && statInfo.isLogin) {
            statInfo.userId = currentUser.getId();
        } else {
            statInfo.userId = "";
        }

        statInfo.userrole = ListUtil.getUserRole();
        statInfo.usertype = ListUtil.isBusinessUser() ? "1" : "0";
        statInfo.school = PreferenceUtil.getBoolean("isstudent") ? "1" : "0";
        statInfo.child = PreferenceUtil.getString(ConfigKeys.childKey);

        statInfo.age = PreferenceUtil.getInt("age_key");
        statInfo.startinfo = "";
        String startInfo = PreferenceUtil.getString("onevent_startinfo");
        // A first start writes five dot-separated fields: 9 random digits, three equal
        // epoch-second times and a counter of 0, for example "123456789.1000.1000.1000.0".
        if ("".equals(startInfo)) {
            statInfo.startinfo = ListUtil.randomDigits(9)
                    + "." + System.currentTimeMillis() / 1000 + "." + System.currentTimeMillis() / 1000
                    + "." + System.currentTimeMillis() / 1000 + ".0";
            PreferenceUtil.putString("onevent_startinfo", statInfo.startinfo);
        } else {
            // Shifts the times and raises the counter: from "123456789.1000.1000.1000.0" at time
            // 1500 it gives "123456789.1000.1000.1500.1", then at 2000
            // "123456789.1000.1500.2000.2"; the first time stays fixed. A stored value with fewer
            // than five fields or a non-numeric last field throws here.
            String[] infoArray = startInfo.split("\\.");
            infoArray[2] = infoArray[3];
            infoArray[3] = "" + System.currentTimeMillis() / 1000;
            infoArray[4] = "" + (Integer.valueOf(infoArray[4]) + 1);
            startInfo = StringUtil.join(Arrays.asList(infoArray), ".");
            statInfo.startinfo = startInfo;
            PreferenceUtil.putString("onevent_startinfo", statInfo.startinfo);
        }
    }

    public static void refreshStatInfo() {
        // The client id is set after the other statInfo fields are rebuilt.
        initStatInfo();
        updateClientId();
    }

    public static void setAge(int age) {
        statInfo.age = age;
    }

    /** The user's identity as the server gave it: role (gender key), age label and student, kept where they are read. */
    public static void updateUserIdentity(int genderKey, int ageId, boolean isStudent) {
        PreferenceUtil.putInt("gender_key", genderKey);
        statInfo.userrole = ListUtil.getUserRole();
        statInfo.age = ageId;
        statInfo.school = isStudent ? "1" : "0";
    }

    public static void updateClientId() {
            // The client id is fetched only once "privacy_dialog_show" is true, which defaults to
            // false; the same value then goes to both AppConfig2 and statInfo.
            if (PreferenceUtil.getBoolean("privacy_dialog_show", false)) {
                Log.d("huawei_mc", "setUserInfoClientId");
                statInfo.clientid = AppConfig2.clientId = DeviceInfo.getClientId();
            }
        }

    public static void setUserInfo(int userrole, int age, boolean isSchool) {
        // A role of -1 is stored as "0"; any other role becomes its decimal string, for example 2
        // becomes "2".
        statInfo.userrole = userrole == -1 ? "0" : userrole + "";
        statInfo.school = isSchool ? "1" : "0";
        statInfo.age = age;
    }

    public final void initStatistics() {
        // Channel, version name and authorized state are set before StatService.start, so the
        // session starts with them.
        StatService.setAppChannel(this, ChannelManager.channel, true);
        StatService.setAppVersionName(this, getVersionName());
        //授权的启动类型
        StatService.setAuthorizedState(this, true);
        StatService.setDebugOn(false);
        // 进行监测，在程序入口处添加
        StatService.start(this);

        StatService.autoTrace(this, true, false);
        // Switch config, category list and config file are only requested once statistics have
        // started, so none of them run when doBackTransaction skips initStatistics.
        SwitchConfig.fetchSwitchConfig(null);
        loadCategoryList();
        ConfigFileManager.downloadConfigSafely();
    }

    public void postInitStatistics(){
        // Defers the same work through Application.postTask instead of running it on the calling
        // thread's current call.
        Application.postTask(this::initStatistics);
    }

    public final void loadCategoryList() {
        LogUtil.d("category-test" , "requestCategoryList pid:"+android.os.Process.myPid());
        // Skipped when the list is already there; the loader is found by class name at runtime,
        // and any failure (missing class or method, or an error thrown inside) is only logged.
        if (!ListUtil.isCategoryListReady()) {
            try {
                // 通过反射调用分类加载
                Class<?> dataLoader = Class.forName("com.fenlezo.tao800.bll.DataLoadController");
                Method method = dataLoader.getMethod("syncLoadCategory");
                // The null receiver works only because syncLoadCategory is looked up as a static,
                // no-argument method.
                method.invoke(null);
            } catch (Exception e) {
                LogUtil.d("category-test" , "requestCategoryList exception:"+e.toString());
                e.printStackTrace();
            }
        }
    }


    public void initDebugFlag(){
        // enabled becomes false when the value-2 bit of the application flags is set and true
        // otherwise.
        ChannelManager.enabled = (Application.context.getApplicationInfo().flags & 2) != 0 ? false : true;
    }

    @Override
    public void onCreate() {
        LogUtil.d("Application.onCreate start System.currentTimeMillis(): " + System.currentTimeMillis());
        // Set before super.onCreate, so code reached from the base class can already use the
        // static instance.
        application = this;
        super.onCreate();
        initDebugFlag();
        LogUtil.d("Application.onCreate end System.currentTimeMillis(): " + System.currentTimeMillis());
    }

    @Override
    public void doFrontTransaction() {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void doBackTransaction() {
        LogUtil.w("Application doBackTransaction ");
        // Filled before the startup check, so statInfo (and, with consent on record, the client id) is set even when startup is refused.
        refreshStatInfo();
        ListUtil.prepareStartup();
        // A refused start returns before statistics and before dispatchStatus(2), so the listeners
        // never get that status.
        if (!isStartupAllowed()) {
            return;//请勿启动
        }
        //启动
        if (Build.VERSION.SDK_INT > 28 || PermissionHelper.hasPhoneState(this)) {
            initStatistics();
        }
        LogUtil.d("rn-perf", "-----------  主进程 启动 ----------@" + System.currentTimeMillis());
        dispatchStatus(2);

    }


    @Override
    public void doBusyTransaction() {
        LogUtil.debug("db-test","Tao800Application - doBusyTransaction");
        ChannelManager.initAnalytics();
        ImageLoadHelper.initialize(this);
        ListUtil.loadBusinessData();
        ScreenUtil.setContextDisplay(this);
        PreferenceUtil.getBoolean("isMIPushNetSettingOpen");
        LogUtil.w("Application doBusyTransaction 2");
        CrashHandler.getInstance().init(Application.app);
        if (shouldRefresh()) {
            ListUtil.refreshData();
        }
        // On a first run the "tao_show_layer" preference is reset to false.
        if (isFirstRun()) {
            PreferenceUtil.putBoolean("tao_show_layer", false);
        }
        ClickCountStore.initOutAndFilter();
        // The three native flags always get the same value, the negation of the stored
        // "native_detail_off" preference.
        isNativeDetailOn = nativeDetailEnabled = nativeOrderList = !PreferenceUtil.getBoolean("native_detail_off");
        PreferenceUtil.putBoolean("app_sell_flag", true);
        //消息通知
        PreferenceUtil.putInt("setting_pushnotify_switch", 0);
    }

}
