package com.fenlezo.tao800.bll;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.tao800.bll.view.MainTabHost;
import com.fenlezo.tao800.home.components.dialogs.HomeUpdateDialog;
import com.fenlezo.tao800.home.fragments.HomeTabFragment;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CityHistoryState;
import unnamed.CommonUtils2;
import unnamed.ConfigKeys;
import unnamed.DelayedCallbackRunner;
import unnamed.DownloadState;
import unnamed.ExposeTracker2;
import unnamed.FileUtils;
import androidx.fragment.app.FragmentManager;
import unnamed.PermissionHelper;
import unnamed.PreferenceUtil;
import unnamed.PrivacyUpdateDialog;
import unnamed.PushDialogUtil;
import unnamed.StartupTask;
import unnamed.StatisticContext;
import unnamed.StringUtil;
import unnamed.SwitchConfig;
import unnamed.TrackerHolder;
import unnamed.UpdateChecker;
import unnamed.UpdateInfo;
import unnamed.SimpleImageLoader;
import unnamed.ImageLoadingCallback;

public class MainActivityHelper {

    public static int statusBarHeight = -1;
    public MainActivity activity;
    public BroadcastReceiver unreadMessageReceiver;

    public MainActivityHelper(MainActivity activity){
        this.activity = activity;
        initialize();
    }

    static public int getStatusBarHeight(Activity activity) {
        if(-1 == statusBarHeight	) {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            statusBarHeight = rect.top;
        }
        return statusBarHeight;
    }

    // view top on screen, minus the status bar height when it is positive
    static public int getViewTopBelowStatusBar(Activity activity, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int barHeight = getStatusBarHeight(activity);
        return location[1] - (barHeight <= 0 ? 0 : barHeight);
    }

    public void updateRedPoint(int tabIndex) {
        MainTabHost tabHost = activity.getMainTabHost();
        if(tabHost == null)
            return;
        if(tabIndex == 4) {
            if(1 == PreferenceUtil.getInt("tab_red_point_usercenter")) {
                tabHost.setRedPointVisibility(tabIndex, View.VISIBLE);
            }else {
                tabHost.setRedPointVisibility(tabIndex, View.GONE);
            }
        }
    }

    public void showDialogsDelayed() {
        final DownloadState downloadState = DownloadState.getInstance();
        downloadState.reset();

        final int delayPeriod =  updateDialogPending ? 3000 : 0 ;
        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing())
                    return;

                if (PreferenceUtil.getBoolean("privacy_dialog_show", false)
                        && !PreferenceUtil.getBoolean("privacy_dialog_show_in_new_version2", false)
                        && PreferenceUtil.isFlagSet("privacy_remaind_open")){
                    PrivacyUpdateDialog dlg = new PrivacyUpdateDialog(activity);

                    dlg.disableDismiss();
                    downloadState.enqueue(dlg);
                }

                if (updateDialogPending) {
                    HomeUpdateDialog dlg = new HomeUpdateDialog(activity);
                    dlg.checkVersionUpdate();

                    downloadState.enqueue(dlg);
                    updateDialogPending = false;
                }

                downloadState.show();
            }
        }, delayPeriod);
    }

    public void showUpdateDialog() {
        final DownloadState downloadState = DownloadState.getInstance();

        HomeUpdateDialog dlg = new HomeUpdateDialog(activity);
        dlg.checkVersionUpdate();
        downloadState.enqueue(dlg);
        downloadState.show();
    }

    public void showPrivacyAndUpdateDialogs() {
        final DownloadState downloadState = DownloadState.getInstance();

        if (PreferenceUtil.getBoolean("privacy_dialog_show", false)
                && !PreferenceUtil.getBoolean("privacy_dialog_show_in_new_version2", false)
                && PreferenceUtil.isFlagSet("privacy_remaind_open")){
            PrivacyUpdateDialog dlg = new PrivacyUpdateDialog(activity);

            dlg.disableDismiss();
            downloadState.enqueue(dlg);
        }

        HomeUpdateDialog dlg = new HomeUpdateDialog(activity);
        dlg.checkVersionUpdate();
        downloadState.enqueue(dlg);

        downloadState.show();
    }

    public boolean updateDialogPending = true;

    public void startPush() {
        LogUtil.d("push-test startPush nei System.currentTimeMillis(): " + System.currentTimeMillis()
                + "  Is_Setting_Switch_End:" + Tao800Application.isAppReady
                + "  SHOW_NET_LOC_SWITCH:" + CityHistoryState.filterType);

        PreferenceUtil.putBoolean("system_notification_open", PushDialogUtil.isNotificationEnabled(activity, true));
        if(Tao800Application.isUserLoggedIn())
            TrackerHolder.instance.bindUser();

        if (Tao800Application.isAppReady) {
            TrackerHolder.instance.start();
        }else {
            SwitchConfig.fetchSwitchConfig(new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int code, String result) {
                    LogUtil.d("push-test  getSwitchConfig SHOW_NET_LOC_SWITCH: " + CityHistoryState.filterType);
                    TrackerHolder.instance.start();
                }
            });
        }
    }

    public void unregisterCloseDialogReceiver() {
        if(closeDialogReceiver == null)
            return;
        activity.unregisterReceiver(closeDialogReceiver);
    }

    public void reportPushEvent(String action,String page) {
        if(activity == null)
            return;
        if(!TextUtils.isEmpty(action)) {
            ExposeTracker2.track("push", "push_" + activity.getPushId(), activity.getPageName());
            Analytics.onEvent(Application.getInstance(),
                    Tao800Application.isDevBuild() && !StringUtil.isEmptyString(page) ? page + "pc" : "xmpc",
                    "d:" + action);
            Analytics.flush();
        }
    }

    public void loadStartupData(int AB) {
        DataLoadController.activateSchool();
        DataLoadController.syncLoadPromotionNotice();
    }

    public HomePromotionSetting.BottomBar bottomSetting = null;

    public class IconLoadListener implements ImageLoadingCallback {
        public IconSpec iconSpec;
        public IconLoadListener(IconSpec spec) {
            iconSpec = spec;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            showBottomTabs();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            bitmapCache.put(iconSpec.state.toString() + iconSpec.slot + iconSpec.url, bitmap);
            onBottomSettingReady(bottomSetting);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    public void onBottomSettingReady (HomePromotionSetting.BottomBar setting) {
        if (null == setting) {
            return;
        }
        if (null == setting.icons) {
            return;
        }
        if (bitmapCache.size() == 10) {
            setBottomTabIcons(setting.icons);
        }
    }

    public void checkNetLocSwitch() {
        if(!PreferenceUtil.isFlagSet(ConfigKeys.NET_LOC_SWITCH_KEY)) {
            int switchState = CityHistoryState.filterType;
        }
    }

    public enum IconState {
       BEFORE,AFTER;
    }

    public class IconSpec {
        public int slot = 0;
        public String   url;
        public IconState state = IconState.BEFORE;

        public IconSpec(int slot, String url, IconState state) {
            this.slot = slot;
            this.url = url;
            this.state = state;
        }
    }

    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public final StateListDrawable buildIconDrawable(HomePromotionSetting.IconItem iconItem) {
        String keyBefore = "";
        keyBefore += IconState.BEFORE.toString();
        keyBefore += iconItem.icon_type;
        keyBefore += iconItem.icon_before_android;

        String keyAfter = "";
        keyAfter += IconState.AFTER.toString();
        keyAfter += iconItem.icon_type;
        keyAfter += iconItem.icon_after_android;

        BitmapDrawable dw_br = new BitmapDrawable(bitmapCache.get(keyBefore));
        BitmapDrawable dw_dr = new BitmapDrawable(bitmapCache.get(keyAfter));
        StateListDrawable listDrawable = new StateListDrawable();

        listDrawable.addState(new int[]{
                android.R.attr.state_focused
        }, dw_dr);
        listDrawable.addState(new int[]{
                android.R.attr.state_pressed
        }, dw_dr);
        listDrawable.addState(new int[]{
                android.R.attr.state_selected
        }, dw_dr);
        listDrawable.addState(new int[]{
                android.R.attr.state_checked
        }, dw_dr);
        listDrawable.addState(new int[]{}, dw_br);

        return listDrawable;
    }

    public BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    PreferenceUtil.putBoolean("FromMain", true);
                    PreferenceUtil.putBoolean("is_on_background_for_floatview", false);
                    PreferenceUtil.putBoolean("is_on_background_for_deletedeals", false);                }
                else if (TextUtils.equals(reason, "recentapps"))
                {
                }
            }
        }
    };

    public void initialize() {

        initDialogManager();

        Application.postDelayed(new StartupTask(activity, null), 1000);
    }

    public void initDialogManager() {
        DownloadState.getInstance().attach(activity);
    }

    //自动下载安装包，放到上次使用app超过3分钟
    public void scheduleWifiAutoDownload() {
        DelayedCallbackRunner.getInstance().postCallback(new DelayedCallbackRunner.Callback2()
        {
            public void callBack()
            {
                Runnable action = new Runnable()
                {
                    public void run()
                    {
                        if(!PreferenceUtil.getBoolean("user_center_auto_download_wifi",true)) {
                            return;
                        }
                        if(PermissionHelper.hasPermissionGroupOf(activity)){
                            UpdateInfo updateInfo = UpdateChecker.fetchUpdateInfoSync(activity);
                            if (updateInfo != null && updateInfo.detail != null)
                            {
                                UpdateInfo.UpdateDetail detail = updateInfo.detail;
                                int version = detail.version;
                                if (!UpdateChecker.isVersionNotNewer(version)
                                        && !UpdateChecker.isApkVersionMatch(UpdateChecker.apkPath, version)
                                        && !UpdateChecker.isApkVersionMatch(UpdateChecker.backgroundApkPath, version)) {
                                    FileUtils.deletePath(UpdateChecker.backgroundApkPath);
                                    UpdateChecker.downloadOrWaitForWifi(updateInfo);
                                }
                            }
                        }
                    }
                };
                Application.runInBackground(action);
            }
        }, 180000);
    }

    public void hideBottomTabs() {
        if (null != activity && null != activity.getMainTabHost())
            activity.getMainTabHost().hideBottomTabs();
    }

    public void showBottomTabs() {
        if (null != activity && null != activity.getMainTabHost())
            activity.getMainTabHost().showBottomTabs();
    }

    public void registerCloseDialogReceiver() {

        IntentFilter closeDialogFilter = new IntentFilter();

        closeDialogFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        activity.registerReceiver(closeDialogReceiver, closeDialogFilter);

        PreferenceUtil.putBoolean("FromMain", true);
        PreferenceUtil.putBoolean("is_on_background_for_floatview", true);
        PreferenceUtil.putBoolean("is_on_background_for_deletedeals", true);
    }

    public void applyPromotionIcons(List<HomePromotionSetting.IconItem> icons) {
        if (null == icons) {
            showBottomTabs();
            return;
        }

        boolean hasError = false;
        boolean showDefault = true;
        bitmapCache.clear();
        if (icons.size() > 0) {
            bitmapCache.clear();
            if (icons.size() == 5) {
                if (null != activity && null != activity.getMainTabHost()) {
                    activity.getMainTabHost()
                        .setBottomTabsMarkIcon(icons.get(1).mark,icons.get(2).mark);
                }
                List<IconSpec> iconSpecs = new ArrayList<>();
                for (HomePromotionSetting.IconItem iconItem : icons) {
                    if (CommonUtils2.isEmptyOrNull(iconItem.icon_before_android) || CommonUtils2.isEmptyOrNull(iconItem.icon_after_android)) {
                        hasError = true;
                    }

                    iconSpecs.add(new IconSpec(iconItem.icon_type, iconItem.icon_before_android, IconState.BEFORE));
                    iconSpecs.add(new IconSpec(iconItem.icon_type, iconItem.icon_after_android, IconState.AFTER));
                }

                if (iconSpecs.size() == 10) {
                    for (IconSpec spec : iconSpecs) {
                        SimpleImageLoader.getInstance().loadImage(spec.url, new IconLoadListener(spec));
                    }
                    showDefault = hasError;
                }
            }
        }

        if (showDefault) {
            showBottomTabs();
        }
    }

    public void registerUnreadReceiver() {
        if (null == unreadMessageReceiver) {
            unreadMessageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(0 == PreferenceUtil.getInt("tab_red_point_usercenter")) {
                        Uri uri = Uri.parse("content://com.fenlezo.zhe800.im.info/call");
                        Bundle extras = Application.getInstance().getContentResolver().call(uri,
                                "action_unread_count", null, null);
                        if (null != extras) {
                            int unreadCount = extras.getInt("result_unread_count", 0);
                            if (0 != unreadCount) {
                                PreferenceUtil.putInt("tab_red_point_usercenter", 1);
                                if (null != activity.getMainTabHost()) {
                                    activity.getMainTabHost().setRedPointVisibility(4, View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tuan800.im.back.changeMessage");
        activity.registerReceiver(unreadMessageReceiver, intentFilter);
    }

    public void unregisterUnreadReceiver() {
        if (null == unreadMessageReceiver) {
            return;
        }
        activity.unregisterReceiver(unreadMessageReceiver);
        unreadMessageReceiver = null;
    }

    public void onTabChanged(FragmentManager fragmentManager, int ab) {
        if (null == activity) {
            return;
        }

        switch (ab) {
            case 0: {
                HomeTabFragment home = (HomeTabFragment) fragmentManager.findFragmentByTag("maintab-"+ab);
                if (home != null){
                    activity.setPageName(home.getCurrenPageName());
                    activity.setPageId(home.getCurrenPageId());

                    activity.setPageName("chome");
                    activity.setPageId("chome");
                }
                break;
            }
            case 1: {
                activity.setPageName("hdjx");
                activity.setPageId("hdjx");
                StatisticContext.setCurrentPage("com.fenlezo.tao800.home.fragments.HomeBrandFragment");
                break;
            }
            case 2: {
                activity.setPageName("xsq");
                activity.setPageId("xsq");
                StatisticContext.setCurrentPage("com.fenlezo.zhe800.limitedbuy.fragment.LbHomeFragment");
                break;
            }
            case 3: {
                activity.setPageName("ten");
                activity.setPageId("ten");
                StatisticContext.setCurrentPage("com.fenlezo.zhe800.cart.cartmain.view.CartFragment");
                break;
            }
            case 4: {
                activity.setPageName("user");
                activity.setPageId("user");
                StatisticContext.setCurrentPage("com.fenlezo.zhe800.user.usermain.UserCenterFragmentV2");
                break;
            }
            default:
            {
                activity.setPageName("");
                activity.setPageId("");
                break;
            }
        }
    }

    public final void applyBottomColor(HomePromotionSetting.BottomBar setting) {
        if (setting.color != null) {
            if (setting.color.length() == 6)
                setBottomBgColor2(setting.color);
            else
                hideBottomTabs();
        } else {
            hideBottomTabs();
        }
    }

    public void setBottomTabIcons(List<HomePromotionSetting.IconItem> iconItem) {
        StateListDrawable sdHome= null;
        StateListDrawable sdActivity= null;
        StateListDrawable sdCart= null;
        StateListDrawable sdMe= null;
        StateListDrawable sdTenNine = null;
        int type = 0;
        for (HomePromotionSetting.IconItem item : iconItem) {
            type = item.icon_type;
            switch (type) {
                case 1:
                    sdHome = buildIconDrawable(item);
                    break;
                case 2:
                    sdActivity = buildIconDrawable(item);
                    break;
                case 3:
                    sdCart = buildIconDrawable(item);
                    break;
                case 4:
                    sdTenNine = buildIconDrawable(item);
                    break;
                case 5:
                    sdMe = buildIconDrawable(item);
                    break;
                default:
                    break;
            }
        }

        ArrayList<StateListDrawable> list = new ArrayList<StateListDrawable>();
        list.add(sdHome);
        list.add(sdActivity);
        list.add(sdCart);
        list.add(sdTenNine);
        list.add(sdMe);
        if (activity != null && activity.getMainTabHost() != null)
            activity.getMainTabHost().setBottomTabs(list);
    }

    public void applyBottomSetting(HomePromotionSetting setting) {
        bottomSetting = setting.bottom;
        if (bottomSetting != null) {
            applyBottomColor(bottomSetting);
            applyPromotionIcons(bottomSetting.icons);
            applyBottomText(bottomSetting);
        } else {
            showBottomTabs();
            hideBottomTabs();
        }
    }

    public final void applyBottomText(HomePromotionSetting.BottomBar setting) {
        if (null != activity && null != activity.getMainTabHost())
            activity.getMainTabHost().setBottomText(setting);
    }

    public void setBottomBgColor2(String color) {
        if (null != activity && null != activity.getMainTabHost())
            activity.getMainTabHost().setBottomBgColor(color);
    }
}
