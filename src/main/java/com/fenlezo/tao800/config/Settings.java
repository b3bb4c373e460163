/*
 * Runs the app's startup setup away from the calling thread. init hands init0 to
 * Application.runAsync, and init0 queues initTable as a further async task before doing its own
 * steps: it records the screen display, deletes the old "tao800" image cache once, schedules
 * DealTextHelper's update check, registers a StartupTask with the login listener, initialises sign
 * rewards and schedules alarms. StartupTask handles a login response string and then refreshes
 * user grade and login state. The static city field is filled only by initCity, from
 * CityHistoryState.
 */
package com.fenlezo.tao800.config;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.City;

import java.io.File;

import com.fenlezo.framework.auth.LoginExecutor;
import unnamed.CityHistoryState;
import unnamed.ReceiveAddressCache;
import unnamed.StartupTableInitializer;
import unnamed.CategoryDao;
import unnamed.UserAuth;
import unnamed.LoginStateSync;
import unnamed.AlarmScheduler;
import unnamed.FileUtils;
import unnamed.UserGradeLoader;
import unnamed.PreferenceUtil;
import unnamed.DealTextHelper;
import unnamed.SignRewardHelper;
import unnamed.CommonUtils2;
import unnamed.UserAccountUtils;
import unnamed.LocatingListener;

public class Settings {
    public static final int DELAY_TIME = 10000;
    public static final int DELAY_TIME_5S = 5000;
    /** The city the user picked or was located in; null until one is known. */
    public static City city;

    /** Takes the stored city (the one CityHistoryState keeps) as the user's city. */
    public static void initCity() {
        CityHistoryState.loadCity();
        city = CityHistoryState.city;
    }

    /**
     * The caller returns at once; the activity is captured so init0 can later pass it to
     * ScreenUtil and SignRewardHelper.
     */
    public static void init(final Activity activity) {
        Application.runAsync(new Runnable() {

            @Override
            public void run() {
                init0(activity);
            }
        });
    }

    /**
     * Can also be called directly. Table setup is queued separately, so it may run at the same
     * time as the remaining steps here.
     */
    public static void init0(Activity activity) {
        LogUtil.d("Settings init System.currentTimeMillis(): " + System.currentTimeMillis());
        Application.runAsync(new Runnable() {

            @Override
            public void run() {
                Settings.initTable();
            }
        });

        CommonUtils2.checkPaidDate(1);
        //获取屏幕信息
        ScreenUtil.setDisplay(activity);
        LogUtil.d("Settings init setDisplay System.currentTimeMillis(): " + System.currentTimeMillis());
        //检查是否要删除缓存的图片
        if (TextUtils.isEmpty(PreferenceUtil.getString("delete_old_cache"))) {
            deleteOldImageCache(FileUtils.getCacheFile(Application.getInstance(), "tao800"));
            PreferenceUtil.putString("delete_old_cache", "delete_old_cache");
        }

        DealTextHelper.scheduleUpdateCheck();

        LogUtil.d("Settings Tao800Application setDisplay System.currentTimeMillis(): " + System.currentTimeMillis());

        // From here on, the listener can pass a login response to StartupTask.update.
        UserAuth.getLoginListener().addExecutors(
                new StartupTask()
        );

        SignRewardHelper.init(activity);
        registerAlarmNotify();
        LogUtil.d("Settings init end System.currentTimeMillis(): " + System.currentTimeMillis());
    }

    /**
     * Order in update: the response is handled by UserAccountUtils first, then grade loading and
     * login-state sync are started.
     */
    public static class StartupTask implements LoginExecutor<String> {
        @Override
        public void update(final String response) {
            UserAccountUtils.handleLoginMessage(response);
            new UserGradeLoader().loadUserGrade();
            new LoginStateSync().sync();
            //签到闹钟初始化
            if (Tao800Application.isUserLoggedIn()) {
                boolean isOpen = PreferenceUtil.getBoolean("sign_alram_switch");
                if (isOpen) {
                    int vision = Application.getInstance().getVersionCode();
                    if (vision != PreferenceUtil.getInt("current_sing_app_vison")) {
                        PreferenceUtil.putInt("current_sing_app_vison", vision);
                    }
                }
            }
        }
    }

    /**
     * Touches the SellTipTable singleton, makes sure the category table exists, runs the startup
     * initializer, and fills the receive-address cache only if it is empty, in that order.
     */
    public static void initTable() {
        SellTipTable.getInstance();
        CategoryDao.getInstance().ensureTable();
        StartupTableInitializer.getInstance().initialize();
        ReceiveAddressCache.getInstance().initializeIfEmpty();
    }

    /**
     * The scheduler is built on the application instance and init is called before it is handed to
     * scheduleSellGroupAlarm.
     */
    public static void registerAlarmNotify() {
        AlarmScheduler alarmScheduler = new AlarmScheduler(Application.getInstance());
        alarmScheduler.init();
        DealTextHelper.scheduleSellGroupAlarm(alarmScheduler);
    }

    public static void locating(LocatingListener... listeners) {

    }

    /**
     * Depth-first: a subdirectory is emptied before its own delete, because File.delete removes
     * only empty directories. listFiles gives null for a non-directory or an I/O error, and then
     * nothing is done.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * The deletion runs in the async task. The catch covers only scheduling that task; anything
     * thrown inside run is not caught here.
     */
    public static void deleteOldImageCache(final File dir) {
        try {
            Application.runAsync(new Runnable() {
                @Override
                public void run() {
                    String path = dir.getPath();
                    if (!dir.exists()) {
                        return;
                    }
                    if (!dir.isDirectory()) {
                        return;
                    }
                    String[] tempList = dir.list();
                    File temp = null;
                    // Joining avoids a doubled separator: "/c/" + "a.jpg" and "/c" + "/" + "a.jpg"
                    // both give "/c/a.jpg".
                    for (String aTempList : tempList) {
                        if (path.endsWith(File.separator)) {
                            temp = new File(path + aTempList);
                        } else {
                            temp = new File(path + File.separator + aTempList);
                        }
                        if (temp.isFile()) {
                            temp.delete();
                        }
                        if (temp.isDirectory()) {
                            Settings.deleteContents(temp);
                            temp.delete();
                        }
                    }
                    // Last of all the now-empty directory itself is removed, so the whole cache
                    // folder goes, not just its contents.
                    dir.delete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
