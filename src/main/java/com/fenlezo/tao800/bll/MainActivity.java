/*
 * Hosts the app's main screen, a RelativeLayout root that stacks a tab host, a full-screen overlay
 * image, an optional start-up advert, a red-packet animation layer and guide views. onCreate reads
 * the launch intent into mainTabIndex and childTabIndex, then lets showStartUpAdOrSplash decide
 * whether an advert runs first. The tab host is built at once only when no advert is showing;
 * otherwise onWindowFocusChanged builds it later and prepares the advert's exit animation.
 * finishStartupFlow is where every start-up path ends: it shows the helper's dialogs, plays a
 * prepared exit animation, runs one-time identity setup and removes the overlay. Tab selection
 * goes through selectTab, which posts to the main thread and does nothing until the tab host
 * exists. EventBus handlers, registered in onCreate and dropped in onDestroy, feed red-packet,
 * home-setting, network and identity events into the screen, and onActivityResult routes
 * successful child results to follow-up screens by request code.
 */
package com.fenlezo.tao800.bll;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.view.MainTabHost;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.home.fragments.HomeTabFragment;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;
import com.fenlezo.tao800.share.components.StartUpAdvertiseView;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.common.models.RedPacket.RedPacketConfigData;
import com.fenlezo.zhe800.common.operation.home.banner.components.RedPacket.RedPacketView;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateHeader;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Startinfo;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.im.services.IMServiceWaitService;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderListActivity;
import com.fenlezo.zhe800.user.usermain.UserCenterFragmentV2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.RefreshEvent;
import unnamed.BoolBox;
import unnamed.IdentityChangeEvent;
import unnamed.IdentityType;
import unnamed.AnalysisType;
import unnamed.LoginManager;
import unnamed.SwitchConfig;
import unnamed.IdentityFinishedEvent;
import unnamed.StartInfoTable;
import unnamed.MainPageInfo;
import unnamed.NetworkUtils;
import unnamed.PrefKeys;
import androidx.fragment.app.FragmentManager;
import unnamed.PreferenceUtil;
import unnamed.ExposeTracker2;
import unnamed.AppStartManager;
import unnamed.MainTabs;
import unnamed.SwitchChangedEvent;
import unnamed.DealManager;
import unnamed.AppUtils;
import unnamed.HomeStatistics;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.LoginFlags;
import unnamed.BooleanHolder;
import unnamed.ConfigChangedEvent2;
import unnamed.ConfigKeys;
import unnamed.ImageLoadHelper;

public class MainActivity extends FaceBaseActivity_1 implements MainTabHost.TabChangeListener, MainPageInfo {
    /**
     * Static, so it outlives this activity: the default identity preferences in
     * initIdentityAndClearOverlay are written once per process, not once per activity creation.
     */
    public static boolean identityInitialized;
    public RelativeLayout rootLayout;
    public ImageView overlayImageView;
    public MainTabHost tabHost;
    public FragmentManager fragmentManager;
    /**
     * The requested main tab, taken from the intent, from a scheme's tab parameter or from saved
     * state; selectTab drops out-of-range values such as -1.
     */
    public int mainTabIndex = -1;
    /**
     * -1 leaves the child tab alone; any other value goes to the tab fragment if it implements
     * ChildTabSelectable.
     */
    public int childTabIndex = -1;
    /**
     * Counts back presses on the first tab; it is reset to 0 two seconds after the first press, so
     * only a second press inside that window exits.
     */
    public int backPressCount = 0;
    /**
     * Kept across intents, because handleIntent uses the current value as the default for
     * identity_fromwho.
     */
    public int identityFrom = -1;
    public MainActivityHelper mHelper;
    public boolean resumed = false;
    public StartUpAdvertiseView startUpAdvertiseView;
    public AppStartManager startupManager;
    public Startinfo startInfo;
    /**
     * When this is true after showStartUpAdOrSplash, onCreate skips init() and the tab host is
     * built later in onWindowFocusChanged.
     */
    public boolean showingStartUpAd = false;
    /**
     * showStartUpAdOrSplash sets this back to false before it returns, so only showingStartUpAd
     * actually defers init().
     */
    public boolean showingSplash = false;
    /**
     * Built by runExitAnimation only when both the advert view and the tab host exist;
     * finishStartupFlow starts it only if it is non-null and the advert is visible.
     */
    public AnimatorSet animatorSet;
    public Animator scaleXAnimator;
    public Animator scaleYAnimator;
    public Animator alphaAnimator;
    public Animator shrinkXAnimator;
    public Animator shrinkYAnimator;
    public View selectorTipView;
    /**
     * Created lazily by the first onRefreshRedPacket event and then reused.
     */
    public RedPacketView redPacketView;
    public RedPacketConfigData redPacketConfig;
    /**
     * Push id from the last handled intent; it stays null or empty when the intent carried none.
     */
    public String pushId;
    /**
     * Set when the intent carries a data URI, and cleared by any tab change.
     */
    public boolean isFromScheme;

    /**
     * Checks mainTabIndex against MainTabHost.tabCount before posting, so -1 or an index past the
     * last tab is dropped. The work is posted with zero delay, so it runs after the current call,
     * such as onCreate, returns. Before the tab host exists, setCurrentTab returns false and the
     * child tab is left alone; init() calls selectTab again once the host is built. Example:
     * selectTab(2, 1) sets tab 2, finds the fragment tagged maintab-2 and, if it implements
     * ChildTabSelectable, selects its child tab 1.
     */
    public final void selectTab(final int mainTabIndex, final int childTabIndex) {
        if (mainTabIndex >= 0 && mainTabIndex < MainTabHost.tabCount) {
            Application.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!setCurrentTab(mainTabIndex))return;
                        if (-1 != childTabIndex) {
                        // Main-tab fragments are looked up by the tag "maintab-" plus the tab
                        // index.
                        Fragment fragment = fragmentManager.findFragmentByTag("maintab-" + mainTabIndex);
                        if (fragment instanceof ChildTabSelectable) {
                            ((ChildTabSelectable) fragment).selectChildTab(childTabIndex);
                        }
                    }
                }
            }, 0);
        }
    }

    /**
     * Defaults are 0 and -1, so an intent without extras lands on the first tab with its child tab
     * unchanged. initScheme runs after the extra is read, so a data URI's tab parameter overrides
     * main_tab_index. Every path ends in selectTab with the resulting indexes.
     */
    public final void handleIntent(Intent intent) {
        mainTabIndex = intent.getIntExtra("main_tab_index", 0);
        childTabIndex = intent.getIntExtra("child_tab_index", -1);
        identityFrom = intent.getIntExtra("identity_fromwho", identityFrom);
        initScheme(intent);
        // The push id comes from poll_push_event and falls back to poll_loacl_push_type when that
        // is empty.
        pushId = intent.getStringExtra("poll_push_event");
        if (TextUtils.isEmpty(pushId)) {
            if (intent.hasExtra("poll_loacl_push_type")) {
                pushId = intent.getStringExtra("poll_loacl_push_type");
            }
        }
        if (!TextUtils.isEmpty(pushId)) {
            if (mHelper != null) {
                // Settings are initialised before the push event and its channel are reported
                // through the helper.
                Settings.init(this);
                mHelper.reportPushEvent(pushId, intent.getStringExtra("push_event_channel"));
            }
        }
        selectTab(mainTabIndex, childTabIndex);
    }


    /**
     * The scheme's tab parameter is 1-based, so tab=1 gives mainTabIndex 0 and tab=3 gives 2. A
     * missing or non-numeric value makes Integer.parseInt throw; the exception is printed and
     * mainTabIndex keeps the value from the intent extra. isFromScheme is set whenever a data URI
     * is present, even when parsing failed.
     */
    public final void initScheme(Intent intent) {
        Uri data;
        if (intent != null && (data = intent.getData()) != null) {
            try {
                String idx = data.getQueryParameter("tab");
                mainTabIndex = Integer.parseInt(idx) - 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            isFromScheme = true;
        }
    }


    // Only the current tab is stored; super is deliberately not called.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written before the tab host is built, so a restore then falls back to the
        // current mainTabIndex.
        if (tabHost != null) {
            outState.putInt("main_tab_index", tabHost.getCurrentTab());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // init() builds the tab host before super restores fragment and view state, and selectTab
        // is queued afterwards so the saved tab is applied once the host exists.
        mainTabIndex = savedInstanceState.getInt("main_tab_index", mainTabIndex);
        init();
        super.onRestoreInstanceState(savedInstanceState);
        selectTab(mainTabIndex, childTabIndex);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d("startup","MainActivity onCreate @"+System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        // The window background is removed; the root layout paints white instead.
        this.getWindow().setBackgroundDrawable(null);

        rootLayout = new RelativeLayout(this);
        int resId = R.color.white;
        rootLayout.setBackgroundResource(resId);
        // Starting with no tab host and an empty root means init() and onWindowFocusChanged treat
        // the screen as not yet built.
        tabHost = null;
        rootLayout.removeAllViews();
        // Clears the update-check flag that onEventBusNetChange reads when the network comes back.
        PreferenceUtil.putBoolean("_version_update", "checked_version_update", false);

        // The overlay must exist before showStartUpAdOrSplash, which may add it to the root.
        createOverlayView();

        // The helper is created before handleIntent, which reports push events through it.
        mHelper = new MainActivityHelper(this);

        fragmentManager = this.getSupportFragmentManager();

        handleIntent(getIntent());
        // Push start-up runs off the main thread.
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                mHelper.startPush();

            }
        });


        mHelper.registerCloseDialogReceiver();

        PreferenceUtil.putBoolean("brand_show_external_entrance_button", true);

        mHelper.scheduleWifiAutoDownload();

        // This may add an advert, or may run finishStartupFlow at once.
        showStartUpAdOrSplash();

        // With an advert showing, the tab host is built later in onWindowFocusChanged, beneath the
        // advert.
        if (!(showingStartUpAd || showingSplash)) {
            init();
        }

        setContentView(rootLayout);
        setPageName("chome");
        setPageId("chome");
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        HomeStatistics.logEnterHome();
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate's receiver and EventBus registration and resets shared state: the switch
        // counters, the identity_rn flag and the template header's category tab.
        mHelper.unregisterCloseDialogReceiver();
        SwitchConfig.resetCounters();
        PreferenceUtil.putBoolean("identity_rn", false);
        EventBus.getDefault().unregister(this);
        NativeTemplateHeader.resetCategoryTab();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Any exception from super.onStop is printed instead of propagating.
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from showStartUpAdOrSplash when no advert runs, and from the advert's callback when
     * it ends. If the advert was clicked, only the overlay is removed and identity setup is left
     * to onResume, which runs it when the user returns while the advert is still visible.
     * Otherwise it plays the exit animation when one was prepared and the advert is on screen,
     * then runs identity setup and queues the overlay's removal.
     */
    public final void finishStartupFlow() {

        mHelper.showPrivacyAndUpdateDialogs();

        if (StartUpAdvertiseView.adClicked) {
            if (overlayImageView != null && overlayImageView.getParent() != null) {
                rootLayout.removeView(overlayImageView);
            }
            return;
        }
        if (startUpAdvertiseView != null
                && startUpAdvertiseView.getVisibility() == View.VISIBLE
                && animatorSet != null) {

            animatorSet.start();

        }
        initIdentityAndClearOverlay();
    }

    /**
     * Prepares but does not start a 600 ms animation: the tab host scales from 1.3x down to 1x
     * while the advert fades from opaque to clear and shrinks to 0.7x, all together. It is built
     * only when both views exist, which is the case when onWindowFocusChanged builds the tab host
     * while an advert is showing.
     */
    public final void runExitAnimation() {
        if(startUpAdvertiseView != null && tabHost != null){
            animatorSet = new AnimatorSet();
            scaleXAnimator = ObjectAnimator.ofFloat(tabHost, "scaleX", new float[]{1.3f, 1.0F});
            scaleYAnimator = ObjectAnimator.ofFloat(tabHost, "scaleY", new float[]{1.3f, 1.0F});
            alphaAnimator = ObjectAnimator.ofFloat(startUpAdvertiseView, "alpha", new float[]{1f, 0f});
            shrinkXAnimator = ObjectAnimator.ofFloat(startUpAdvertiseView, "scaleX", new float[]{1f, .7F});
            shrinkYAnimator = ObjectAnimator.ofFloat(startUpAdvertiseView, "scaleY", new float[]{1f, .7F});
            animatorSet.playTogether(new Animator[]{scaleXAnimator, scaleYAnimator, alphaAnimator, shrinkXAnimator, shrinkYAnimator});
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.setDuration(600);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // At the end the advert is hidden, told it was dismissed and taken out of the
                    // root layout.
                    startUpAdvertiseView.setVisibility(View.GONE);
                    startUpAdvertiseView.onAdDismissed();
                    rootLayout.removeView(startUpAdvertiseView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Decides what covers the screen at launch. If the start-up manager's hasCheckedUserStatus
     * flag is false, the overlay is added and the flow finishes at once. Otherwise the flag is
     * cleared on the shared manager, so a later call in the same process takes the first branch.
     * An advert is shown only when checkUserStatus() is false, start_from_splash is true and a
     * start info with a bitmap is available.
     */
    public final void showStartUpAdOrSplash() {
        showingStartUpAd = false;
        startUpAdvertiseView = null;
        startupManager = AppStartManager.getInstance();
        if (!startupManager.hasCheckedUserStatus) {
            if (overlayImageView != null && overlayImageView.getParent() == null) {
                rootLayout.addView(overlayImageView);
            }
            finishStartupFlow();
            return;
        }
        startupManager.hasCheckedUserStatus = false;
        // A showindex of -1 skips the lookup, so startInfo keeps its current value, which is null
        // on a new instance; the manager's cached info is preferred over the table's current
        // entry.
        final int item = PreferenceUtil.getInt("startinfo_showindex");

        if (-1 != item) {
            startInfo = startupManager.getStartInfo();
            if (null == startInfo) {
                startInfo = StartInfoTable.getInstance().getCurrentStartinfo();
            }
        }

        try {
            if (startupManager.checkUserStatus() || (!PreferenceUtil.getBoolean("start_from_splash"))) {

                finishStartupFlow();
                return;
            } else {
                if (startInfo != null && startInfo.bitmap != null) {
                    showingStartUpAd = true;
                    // Clearing start_from_splash means a later call skips the advert until the
                    // flag is set again.
                    PreferenceUtil.putBoolean("start_from_splash", false);
                    startUpAdvertiseView = new StartUpAdvertiseView(MainActivity.this);

                    startUpAdvertiseView.setOnClickListener(startInfo);

                    rootLayout.addView(startUpAdvertiseView);

                    // The advert calls back into finishStartupFlow when it ends.
                    startUpAdvertiseView.setCallBack(new StartUpAdvertiseView.AdCallBack() {
                        @Override
                        public void callBack() {
                            finishStartupFlow();
                        }
                    });
                    startUpAdvertiseView.updateCountdown();
                    // The flow is not finished here; the advert's callback does that.
                    return;

                }else{
                    // The splash is drawn at screen size and then its top strip of status-bar
                    // height is cut off. For example, a 1080x2340 bitmap with a 72 px status bar
                    // gives a 1080x2268 bitmap taken from row 72. The view is added and removed
                    // again within this call, showingSplash is cleared and the flow finishes.
                    showingSplash = true;

                    ImageView splashView = new ImageView(this);
                    splashView.setScaleType(ImageView.ScaleType.FIT_XY);
                    splashView.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));
                    splashView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    Bitmap splash = createSplashBitmap(R.drawable.app_splash, ScreenUtil.getWidth(), ScreenUtil.HEIGHT, this);
                    int statusH = ScreenUtil.getStatusBarHeigtNew(this);
                    Bitmap bitmap = Bitmap.createBitmap(splash, 0, statusH, splash.getWidth(), splash.getHeight() - statusH);
                    splashView.setImageBitmap(bitmap);
                    splashView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    rootLayout.addView(splashView);

                    if (splashView.getParent() != null) {
                        rootLayout.removeView(splashView);
                    }
                    showingSplash = false;
                    finishStartupFlow();
                    return;

                }
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        finishStartupFlow();
    }

    /**
     * The first call in a process writes fixed default identity preferences and marks identity as
     * judged. It refreshes the helper's switch state when identityFrom names a real source, then
     * asks the helper to load start-up data for that source. Every call, first or not, removes the
     * overlay after 500 ms, so the overlay stays up while the tab host appears beneath it.
     */
    public final void initIdentityAndClearOverlay() {
        if(!identityInitialized){
            identityInitialized = true;
            PreferenceUtil.putInt("gender_key_old", 4);
            PreferenceUtil.putBoolean("isstudent", false);
            PreferenceUtil.putInt("gender_key", 4);
            PreferenceUtil.putInt("age_key", 10075);
            PreferenceUtil.putString("age_key_name", "90后");
            PreferenceUtil.putBoolean(PrefKeys.IDENTITY_PREF, "identity_judged", true);
            // FROM_NONE and FROM_UNKNOWN skip the refresh, but start-up data is still loaded.
            if (identityFrom != IdentityType.FROM_NONE && identityFrom != IdentityType.FROM_UNKNOWN) {
                refreshHelperState();
            }

            mHelper.loadStartupData(identityFrom);
        }

        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (overlayImageView != null && overlayImageView.getParent() != null) {
                    rootLayout.removeView(overlayImageView);
                }
            }
        }, 500);
    }

    /**
     * Also run for request code 188 in onActivityResult.
     */
    public final void refreshHelperState() {
        mHelper.checkNetLocSwitch();
    }

    /**
     * Builds the tab host only once. It is added at index 0, beneath the overlay, the advert and
     * any other views already in the root. selectTab is queued again because calls made before the
     * host existed were dropped. The overlay is put on top if it is not attached.
     */
    public final void init() {
        if (tabHost == null) {
            tabHost = new MainTabHost(this);
            tabHost.setOnTabChangedListener(this);
            tabHost.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            rootLayout.addView(tabHost, 0);
            selectTab(mainTabIndex, childTabIndex);
            if (overlayImageView != null && overlayImageView.getParent() == null) {
                rootLayout.addView(overlayImageView);
            }
        }

    }


    /**
     * A full-screen clickable view, so taps do not reach the views beneath it; a tap removes it
     * after 500 ms. This method sets no image on it.
     */
    public final void createOverlayView() {


        overlayImageView = new ImageView(this);

        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        overlayImageView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        overlayImageView.setClickable(true);
        overlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (overlayImageView != null && overlayImageView.getParent() != null) {
                            rootLayout.removeView(overlayImageView);
                        }
                    }
                }, 500);
            }
        });

    }

    /**
     * Renders the drawable stretched to width by height into a new ARGB_8888 bitmap, at 4 bytes a
     * pixel, so 1080x2340 takes about 10 MB; the caller catches OutOfMemoryError around it.
     */
    public final Bitmap createSplashBitmap(int resId, int device_width, int device_height, Context context) {
        
        Bitmap bitmap = Bitmap.createBitmap(device_width, device_height, Bitmap.Config.ARGB_8888);
        Drawable drawable = context.getResources().getDrawable(resId);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * The exit event is logged and both analytics queues are flushed before the activity finishes.
     */
    public final void exitApp() {
        cleanUp();
        Analytics.onEvent(this, "ce");
        Analytics.flush();
        ExposeTracker2.flushAll();
        finish();
    }

    public final void cleanUp() {
    }


    /**
     * Covers the tab bar with a translucent strip one pixel taller than the tab height, anchored
     * at the bottom; a tap on it calls okListener. It reads the tab host's height, so the host
     * must be built first. Each call adds a new view, and only the latest is kept in
     * selectorTipView.
     */
    public void showSelectorTipGrayView(View.OnClickListener okListener) {
        selectorTipView = new View(this);
        int resId = R.color.blacktranslucent_background;
        selectorTipView.setBackgroundResource(resId);
        selectorTipView.setOnClickListener(okListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                tabHost.getTabHeight() + 1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        selectorTipView.setLayoutParams(params);

        rootLayout.addView(selectorTipView);
    }

    public void goneSelectorTipGrayView() {
        // Removes the strip only while it is visible and still a child of the root layout.
        if (selectorTipView != null && selectorTipView.getVisibility() == View.VISIBLE) {
            if (selectorTipView.getParent() == rootLayout) {
                rootLayout.removeView(selectorTipView);
            }
        }
    }


    /**
     * Returns false before the tab host is built, which makes selectTab skip the child tab.
     */
    public boolean setCurrentTab(int isCurrent) {
        if (tabHost != null) {
            tabHost.setCurrentTab(isCurrent);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Selects a main tab and leaves its child tab unchanged.
     */
    public void switchTab(int idex) {
        selectTab(idex, -1);
    }


    /**
     * Reports tab 0 before the tab host is built.
     */
    public int getTab() {
        if (tabHost != null) {
            return tabHost.getCurrentTab();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isMain() {
        return true;
    }

    @Override
    public int getViewKey() {
        return 1;
    }

    @Override
    public AnalysisType getAnalyticsType() {
        // No analysis type is given for this screen.
        return null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public final void stopImService() {
        // The service is stopped only if it is currently running.
        if (AppUtils.isServiceRunning(Application.getInstance(), IMServiceWaitService.class.getName())) {
            Intent killIntent = new Intent(Application.getInstance(), IMServiceWaitService.class);
            Application.getInstance().stopService(killIntent);
        }
    }

    public MainTabHost getMainTabHost() {
        return tabHost;
    }

    /** The web cart's count on the cart tab's badge (tab 3); an empty count hides it. */
    public void updateCartNum(String num) {
        if (tabHost != null) {
            tabHost.cartViews[3].setText(num);
            tabHost.cartViews[3].setVisibility(TextUtils.isEmpty(num) ? View.GONE : View.VISIBLE);
        }
    }




    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.d("startup","MainActivity onWindowFocusChanged @"+System.currentTimeMillis());
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tabHost==null){

                    init();

                    runExitAnimation();

                }
            }
        },20);

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-reads tab, scheme and push data for an activity that is already running.
        super.onNewIntent(intent);
        handleIntent(intent);
    }



    /**
     * Before the tab host exists, back behaves as normal. On any tab other than the first, back
     * returns to tab 0 and goes no further.
     */
    @Override
    public void onBackPressed() {

        if(tabHost == null){
            super.onBackPressed();
            return;
        }

        if (tabHost.getCurrentTab() != 0) {
            setCurrentTab(0);
            return;
        }

        // A second back press within two seconds exits the app.
        if (backPressCount++ < 1) {
            CommonUtils2.showToast(MainActivity.this, getString(R.string.click_again_exit));
            getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressCount = 0;
                }
            }, 2000);
            return;
        }


        // One second later, the IM service is stopped and the handler's queue is cleared, but only
        // if the application reports that it is exiting.
        getHandler().postDelayed(() -> {

                            if (Application.getInstance().isAppExiting()) {
                                Log.d("exit", "real exit clear");
                                stopImService();
                                getHandler().removeCallbacksAndMessages(null);
                            }

        }, 1000);

        // exitApp finishes the activity; the following super call is wrapped, and any exception it
        // throws is ignored.
        exitApp();
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
        try {
            super.onBackPressed();
        }catch (Exception e){}

        // The current notification setting, default true, is copied into the _last key.
        PreferenceUtil.putBoolean("system_notification_open_last",PreferenceUtil.getBoolean("system_notification_open",true));

        Application.getInstance().setAppRunning(false);

    }


    /**
     * Runs on the posting thread; the stored config is read later by onRefreshRedPacket and
     * showRedPacketFlakes.
     */
    @Subscribe
    public void onRedPacketConfigData(RedPacketConfigData config) {
        this.redPacketConfig = config;
    }


    /**
     * The first event creates the red-packet layer, hidden and full size, on top of the views
     * added so far. A true event with a configured background loads the background image and then
     * calls showRedPacketFlakes. A failed background load still goes on with a null background. A
     * false event or missing config cancels the animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPacket(BooleanHolder event) {
        if (null == event) {
            return;
        }



        if (null == redPacketView) {
            redPacketView = new RedPacketView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            redPacketView.setLayoutParams(params);
            rootLayout.addView(redPacketView);
            redPacketView.setVisibility(View.GONE);
        }


        if (redPacketConfig != null && redPacketConfig.backgoundItem != null && event.value) {
            ImageLoadHelper.fetchBitmap(this, redPacketConfig.backgoundItem.redPacketBg, new ImageLoadHelper.BitmapCallback() {
                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    showRedPacketFlakes(event, bitmap);
                }

                @Override
                public void onLoadFailed(Throwable e) {
                    showRedPacketFlakes(event, null);
                }
            });

        } else {
            redPacketView.cancelAnimation();
        }


    }

    /**
     * event.value is read again once the packet image arrives. Twelve packets start only if the
     * layer is not already visible, so a repeated true event does not restart the animation. The
     * background is set only when it loaded, and a failed packet image cancels the animation.
     */
    public final void showRedPacketFlakes(BooleanHolder event, Bitmap bg) {
        ImageLoadHelper.fetchBitmap(this, redPacketConfig.backgoundItem.redPacketPic, new ImageLoadHelper.BitmapCallback() {
            @Override
            public void onLoadSuccess(Bitmap b) {
                if (event.value) {
                    if (bg != null) redPacketView.setBackground(new BitmapDrawable(bg));
                    if (redPacketView.getVisibility() != View.VISIBLE) {
                        LogUtil.d("abc-test REDPACKET onDraw addFlakes mRedPacketView.getVisibility():");
                        LogUtil.d("RedPacketView-2", "addFlakes");

                        redPacketView.initPackets(12, b);
                        redPacketView.start();
                    }

                } else {
                    redPacketView.cancelAnimation();
                }
            }

            @Override
            public void onLoadFailed(Throwable e) {
                redPacketView.cancelAnimation();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSettingLoaded(HomePromotionSetting homePromotionSetting) {
        // Only the setting named cpsHome is applied: the helper updates the bottom setting, and
        // the home fragment gets the search setting if it is the current tab.
        if (homePromotionSetting != null && "cpsHome".equals(homePromotionSetting.urlName)) {
            if (mHelper != null) {
                mHelper.applyBottomSetting(homePromotionSetting);
                Fragment tabFragment = fragmentManager.findFragmentByTag("maintab-" + tabHost.getCurrentTab());
                if (tabFragment instanceof HomeTabFragment) {
                    ((HomeTabFragment) tabFragment).setGoodsSum(homePromotionSetting.searchSetting);
                }
            }
        }
    }


    /**
     * Opens the first tab with its child tab unchanged.
     */
    public static void invoke(Activity from) {
        invoke(from, 0, -1);
    }

    /**
     * Also passes the identity source read by handleIntent, plus an upgrade flag.
     */
    public static void invoke(Activity from, int tabIndex, int childIndex, int fromWho, boolean isUpgrade) {
        LogUtil.debug("jdoe", "---> Main invoke with guide---> ");
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra("main_tab_index", tabIndex);
        intent.putExtra("child_tab_index", childIndex);
        intent.putExtra("identity_fromwho",fromWho);

        intent.putExtra("main_is_upgrade",isUpgrade);
        from.startActivity(intent);
    }

    /** The home screen's launch intent at tabIndex (-1 leaves the tab as it is); the home reads no banner value. */
    public static Intent invokeIntent(Context context, int tabIndex, String value) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("main_tab_index", tabIndex);
        return intent;
    }

    /**
     * Opens the given tab with its child tab unchanged.
     */
    public static void invoke(Activity from, int tabIndex) {
        invoke(from, tabIndex, -1);
    }


    /**
     * Sets no identity_fromwho, so handleIntent keeps the current identityFrom.
     */
    public static void invoke(Activity from, int tabIndex, int childIndex) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra("main_tab_index", tabIndex);
        intent.putExtra("child_tab_index", childIndex);
        from.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10123 is only logged, whatever its result.
        if (requestCode == 10123) {
            LogUtil.d("spf", "onActivityResult, ResultCode: " + resultCode + ", Intent: " + data);
        }
        // Only RESULT_OK results are routed, and unknown request codes do nothing. For example,
        // 100 and 168 open the my_coupons page with tracking parameters appended, and the
        // order-list codes pass indexes 0 to 3.
        if (resultCode == RESULT_OK) {
            String url = "";
            switch (requestCode) {
                case 100:
                case 168:
                    url = CommonUtils2.appendTrackingParams(CommonUtils2.getH5UrlByKey("my_coupons"));

                    DealCommonWebViewActivity6_w3.invoke(this, url, "from_user_center");
                    break;
                case 158:
                    url = CommonUtils2.appendTrackingParams(NetworkUtils.getNetwork().GET_GIVE_NEW_GIFTS);
                    DealCommonWebViewActivity6_w3.invoke(this, url);
                    break;
                case 107:
                    String myPointUrl = PreferenceUtil.getString(PrefKeys.USER_PREF, "mypoint");
                    // An empty stored points URL falls back to a fixed address.
                    if (TextUtils.isEmpty(myPointUrl)) {
                        myPointUrl = "http://m.deals.example/mz/my_score";
                    }
                    DealCommonWebViewActivity6_w3.invokeAdd(this, myPointUrl, "我的积分");
                    break;
                case 199:
                    OrderListActivity.invoke(this, 2);
                    break;
                case 154:

                    url = CommonUtils2.getH5UrlByKey("cart");
                    DealCommonWebViewActivity6_w3.invoke(MainActivity.this, CommonUtils2.appendTrackingParams(url));
                    break;

                case 109:
                    OrderListActivity.invoke(this, 0);
                    break;
                case 181:
                    CommonWebViewActivity5_W2.invoke(this, "我的评价", Tao800Application.pendingUrl);
                    break;
                case 182:
                    CommonWebViewActivity5_W2.invoke(this, "我的投诉", Tao800Application.pendingScheme);
                    break;
                case 161:
                    UserMessageCenterActivity.invoke(MainActivity.this);
                    break;
                case 156:
                    DealCommonWebViewActivity6_w3.invoke(this, "http://g.deals.example/telecom/index");
                    break;
                case 159:
                    url = CommonUtils2.appendTrackingParams(CommonUtils2.getH5UrlByKey("invite_page"));
                    DealCommonWebViewActivity6_w3.invoke(MainActivity.this, url);
                    break;
                case 113:
                    // This result needs its data intent, which supplies the dealId extra.
                    if (data != null) {
                        DealManager.getInstance().handleDealId(data.getStringExtra("dealId"), null);
                    }
                    break;
                case 202:
                    DealCommonWebViewActivity6_w3.invoke(MainActivity.this, NetworkUtils.getNetwork().AFTER_SALES_SERVICE, "from_after_sales_service");
                    break;
                case 188:
                    refreshHelperState();
                    break;
                case 209:
                    // Subscribers to RefreshEvent reload their content.
                    EventBus.getDefault().post(new RefreshEvent());
                    break;
                case 210:
                    DealCommonWebViewActivity6_w3.invoke(MainActivity.this, NetworkUtils.getNetwork().MY_WALLET);
                    break;
                case 198:
                    OrderListActivity.invoke(this, 1);
                    break;
                case 200:
                    OrderListActivity.invoke(this, 3);
                    break;

            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Announces the configuration change to EventBus subscribers.
        EventBus.getDefault().post(new ConfigChangedEvent2());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMainTabHost(SwitchChangedEvent swi) {
        // A switch change refreshes the text on the more tab.
        tabHost.updateMoreTabText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNetChange(BoolBox obj) {
        // When the network returns and checked_version_update is still false (onCreate clears it),
        // the check is recorded as happening after a start without network and the update dialog
        // is shown.
        if (obj.getValue()) {
            if (!PreferenceUtil.getBoolean("_version_update", "checked_version_update", false)) {
                PreferenceUtil.putBoolean("_version_update", "checked_version_update_after_no_net", true);
                mHelper.showUpdateDialog();
            }
        }
    }

    @Override
    public void onTabChanged(int index) {
        LogUtil.d("onTabChanged", "" + index);
        // The click is tracked with the tab's name and its 1-based position, so index 0 is
        // reported as "1".
        ExposeTracker2.trackTabClick("main", "main", MainTabs.TAB_NAMES[index], "" + (index + 1));
        isFromScheme = false;
        if (1 == index) {
            PreferenceUtil.putBoolean(ConfigKeys.SECOND_TAB_VISITED, true);
        }
        if (4 == index) {
            // A user-centre red-point state of 1 moves to 2 once tab 4 is opened; other states
            // stay as they are.
            if (1 == PreferenceUtil.getInt("tab_red_point_usercenter")) {
                PreferenceUtil.putInt("tab_red_point_usercenter", 2);
            }
            UserCenterFragmentV2.isOnUserCenter = true;
        }
        mHelper.updateRedPoint(index);
    }

    /**
     * Runs on a background thread; only identity types 1 and 2 trigger the login refresh, and only
     * while LoginFlags.refreshOnLogin is set.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onUserLoginSucess(IdentityChangeEvent event) {
        int type = event.type;
        if ((type == 1 || type == 2) && LoginFlags.refreshOnLogin) {
            LoginManager.instance.onLoginSuccess();
        }
    }

    /**
     * Implemented by main-tab fragments that have child tabs; selectTab calls it after switching
     * the main tab.
     */
    public interface ChildTabSelectable {
        void selectChildTab(int index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdentityFinished(IdentityFinishedEvent event) {
        // The search guide check waits until identity setup has finished.
        loadSearchJdSwitch();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("HomeDialog","MainActivity-onResume");
        resumed = true;

        // If the user tapped the advert and came back while it was still visible, it is hidden and
        // dismissed here, and the identity setup that finishStartupFlow skipped is run.
        if (StartUpAdvertiseView.adClicked && startUpAdvertiseView != null && startUpAdvertiseView.getVisibility() == View.VISIBLE) {
            startUpAdvertiseView.setVisibility(View.GONE);
            startUpAdvertiseView.onAdDismissed();
            initIdentityAndClearOverlay();
        }

        // Paired with onPause, which unregisters under the same logged-in check.
        if(Tao800Application.isUserLoggedIn()){
            if(mHelper!=null)mHelper.registerUnreadReceiver();
        }

        if (tabHost != null && mHelper != null) {
            // The helper is told about the current tab on every resume.
            mHelper.onTabChanged(fragmentManager,tabHost.getCurrentTab());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("HomeDialog","MainActivity-onPause");
        resumed = false;
        if(Tao800Application.isUserLoggedIn())mHelper.unregisterUnreadReceiver();
    }




    /**
     * Runs only until the guide has been shown once. On an HTTP 200 response whose showJd flag is
     * true, the guide is shown and recorded only if the user is on tab 0; on other tabs the guide
     * waits for a later call.
     */
    public final void loadSearchJdSwitch() {

        if (!PreferenceUtil.getBoolean("has_show_search_guide", false)) {
            NetworkWorker.getInstance().get(NetworkUtils.getNetwork().SEARCH_JD_SWITCH_URL, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int statusCode, String result) {
                    if (statusCode == 200) {
                        JsonObjectWrapper jo = new JsonObjectWrapper(result);
                        boolean value = jo.optBoolean("showJd");
                        jo.optBoolean("showPdd2");
                        if (value) {
                            if (tabHost != null && tabHost.getCurrentTab() == 0) {
                                showSearchGuide();
                                PreferenceUtil.putBoolean("has_show_search_guide", true);
                            }
                        }
                    }
                }
            }, new Object[0]);
        }
    }

    /**
     * The guide is added on top of everything at full size, and its "known" button removes it
     * again.
     */
    public final void showSearchGuide() {
        View view = LayoutInflater.from(this).inflate(R.layout.guide_search_view, null);
        ((ImageView) view.findViewById(R.id.guide_search_known)).setOnClickListener(v -> {
            rootLayout.removeView(view);
        });
        ViewGroup.MarginLayoutParams time = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(view, time);
    }

    /**
     * Expects the tab host to be built; it is true only while the activity is resumed on tab 0.
     */
    public boolean isHomeOnTop() {
        return resumed && tabHost.getCurrentTab() == 0;
    }

    @Override
    public String getPushId() {
        return pushId;
    }

}
