/*
 * Shows a swipeable intro guide and then hands off to the main screen. onCreate posts MSG_INIT to
 * the UI handler, which picks first-install or returning-user setup by whether the "has_add_91"
 * preference is empty; either path fills imgIds with numbered resource ids and attaches
 * GuidePagerAdapter, whose getView builds each page and wires the last one to convertNext.
 * convertNext can be reached from the skip button, the last page, a page-scroll listener or the
 * video callback; it releases any video players, records a skip or a completion, and calls
 * goFowardIdentity. goFowardIdentity launches MainActivity at the right identity step, then sends
 * a one-time activation request and finishes this activity on a background thread. The fields
 * imgIds, currentSelectItem and isOldUserAndLastPage are shared between the adapter and the
 * listeners.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.ControlScrollAbleViewPager;
import com.fenlezo.tao800.share.components.pageindicator.CirclePageIndicator;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Rc4Util;
import unnamed.IdentityType;
import unnamed.DeviceInfo;
import unnamed.ChannelManager;
import unnamed.NetworkUtils;
import unnamed.NewUserInitializer;
import unnamed.PrefKeys;
import unnamed.PushDialogUtil;
import androidx.fragment.app.FragmentManager;
import unnamed.PreferenceUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.PinConfig;
import unnamed.SellTipHelper2;
import unnamed.VideoGuideFragment;
import unnamed.JsonObjectWrapper;
import unnamed.StatisticInitializer;
import unnamed.PosTypeUtil;
import unnamed.CityHistoryState;
import unnamed.RequestParams4;

public class GuideActivity extends FragmentActivity {

    /**
     * Message code handled by mUIHandler to run initImageResources once the activity is set up.
     */
    public static final int MSG_INIT = 10000;

    public ControlScrollAbleViewPager viewPager;

    /**
     * Ordered resource ids of the guide pages; each setup path replaces the whole list, and its
     * size sets the page count and the last-page index.
     */
    public ArrayList<Integer> imgIds = new ArrayList<Integer>();

    public CirclePageIndicator indicator;

    /**
     * True on the first-install path; getView uses it to choose a click or a touch listener for
     * the last page.
     */
    public boolean isNew = false;

    public ArrayList<View> guideImageList = new ArrayList<View>();

    /**
     * Written by GuidePageListener.onPageSelected and compared with imgIds.size() - 1 to tell when
     * the last page is showing.
     */
    public int currentSelectItem = 0;

    public boolean mIsUpgrade = false;

    /**
     * Set by getView when it builds the last page for a returning user; together with a rightward
     * scroll on that page it ends the guide.
     */
    public boolean isOldUserAndLastPage = false;

    public boolean isOldUser = false;

    public boolean bNeedButtonForLastPage = true;

    public ImageView guide_convertNext;

    public View view_invisible_for_4115;

    /**
     * Created while the activity is constructed, so it is bound to the main looper and runs
     * initImageResources on the UI thread after onCreate has returned.
     */
    public Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    initImageResources();
                    break;
            }
        }
    };

    /**
     * Upper bounds for the numbered resource probe; the lookup loops stop earlier at the first
     * missing name.
     */
    public static final int OLD_GUIDE_MAX_COUNT = 20;
    public static final int NEW_GUIDE_MAX_COUNT = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        viewPager = (ControlScrollAbleViewPager) this.findViewById(R.id.my_slider);
        indicator = (CirclePageIndicator) this.findViewById(R.id.my_slider_indicator);

        // Only when a gender value is already stored (not -1) is the preload started, and it runs
        // off the main thread.
        if (PreferenceUtil.getInt("gender_key") != -1) {
            Application.runInBackground(() -> SellTipHelper2.preload());
        }


        // Posted through the handler instead of called directly, so page setup runs after onCreate
        // finishes.
        Message msg = new Message();
        msg.what = MSG_INIT;
        mUIHandler.sendMessage(msg);

        indicator.setOnPageChangeListener(new GuidePageListener());
        // Records that the guide has been shown.
        PreferenceUtil.putString("has_guide", "true");

        initUserCenter();
        PosTypeUtil.register(this);

        guide_convertNext = (ImageView) this.findViewById(R.id.guide_convertNext);
        guide_convertNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The skip button passes cancel=true, so the exit is counted as a skip rather than
                // a completion.
                convertNext(true);
            }
        });

    }

    private void initImageResources() {
        // An empty "has_add_91" value is treated as a first install: new-user defaults are written
        // and the raw "bg_guide_new_" images are used.
        if (TextUtils.isEmpty(PreferenceUtil.getString("has_add_91"))) {
            PreferenceUtil.putString("new_user_integration_tip", "" + System.currentTimeMillis());
            PreferenceUtil.putBoolean("sign_alram_switch", false);
            PreferenceUtil.putInt("mode_status", 0);
            NewUserInitializer.initialize();
            PreferenceUtil.putBooleanInFile(PrefKeys.SIGN_PREFS, "sign_first_contral", true);
            PreferenceUtil.putBooleanInFile(PrefKeys.INSTALL_PREFS, "user_second_install", true);

            addUpdateImageNew();
            isNew = true;
            PinConfig.getInstance().isNewUser = true;
        } else {
            isNew = false;
            bNeedButtonForLastPage = true;
            addUpdateImage();

        }
        // Attached after both branches have set the pager adapter, so the indicator sees the
        // adapter chosen above.
        indicator.setViewPager(viewPager);
        PushDialogUtil.showPushDialogIfNeeded(this, "guide", "guide");
    }

    private void addUpdateImage() {
        imgIds = new ArrayList<Integer>();
        // Probes guide_old_0, guide_old_1 and so on until getIdentifier returns 0; for example, if
        // guide_old_0 to guide_old_2 exist, imgIds holds 3 ids and the loop breaks at i=3.
        for (int i = 0; i < OLD_GUIDE_MAX_COUNT; i++) {
            int curId = getResources().getIdentifier("guide_old_" + i, "drawable", this.getPackageName());
            if (curId == 0) {
                break;
            }
            imgIds.add(curId);
        }

        // The indicator stays hidden for returning users, though its colours are still set.
        indicator.setVisibility(View.GONE);
        indicator.setNeedCircle(true);
        indicator.setFillColor(getResources().getColor(R.color.app_title_text_second));
        indicator.setPageColor(getResources().getColor(R.color.v_color_d5));
        // getView reads this flag to mark that a returning user has reached the last page.
        isOldUser = true;

        viewPager.setAdapter(new GuidePagerAdapter());
    }

    // 添加滚动图片
    private void addUpdateImageNew() {
        imgIds = new ArrayList<Integer>();
        for (int i = 0; i < NEW_GUIDE_MAX_COUNT; i++) {
            // Looks up "raw" resources rather than drawables, with the same stop-at-first-missing
            // rule as addUpdateImage.
            int curId = getResources().getIdentifier("bg_guide_new_" + i, "raw", this.getPackageName());
            LogUtil.d("addUpdateImageNew imgid: " + curId);
            if (curId == 0) {
                break;
            }
            imgIds.add(curId);
        }

        LogUtil.d("image11", "image11=" + imgIds.size());


        indicator.setNeedCircle(false);
        indicator.setVisibility(View.VISIBLE);

        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new GuidePageListener());
        // Keeps up to 3 pages on each side alive, so neighbouring decoded bitmaps are not rebuilt
        // on every swipe.
        viewPager.setOffscreenPageLimit(3);
    }

    private void initUserCenter() {
        // Drops the cached sign history so the user-center data starts fresh.
        PreferenceUtil.remove("sign_history_cache");
    }

    // 页面滑动监听
    public class GuidePageListener implements ViewPager.OnPageChangeListener {

        public boolean isScrolling = false;

        public int lastValue = 0;

        public boolean isScrollRight = false;

        public GuidePageListener() {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Any state other than idle (0), meaning dragging or settling, counts as scrolling for
            // onPageScrolled.
            isScrolling = arg0 != 0 ? true : false;
            if (guideImageList == null) {
                return;
            }
            // Checked on every state change while the last page is selected; if a returning user
            // drags rightward there, the guide completes.
            if (currentSelectItem == imgIds.size() - 1) {
                if (isOldUserAndLastPage && isScrollRight) {
                    // Applies the alpha animation style before leaving the guide.
                    setTheme(R.style.GuideAlpahInAnimation);
                    convertNext(false);
                }
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

            // 滑动中，判断方向
            if (isScrolling) {
                // A pixel offset that is at least the previous one counts as rightward; for
                // example, 120 after 80 is right and 40 after 80 is left, and an offset that stays
                // at 0 also counts as right.
                if (lastValue <= arg2) {// 向右
                    isScrollRight = true;
                } else {
                    isScrollRight = false;
                }
            }
            // Updated on every callback, even when not scrolling, so the next comparison starts
            // from the latest offset.
            lastValue = arg2;

        }

        @Override
        public void onPageSelected(int index) {
            currentSelectItem = index;

        }

    }

    /**
     * cancel=true reports a skip and cancel=false reports a completed guide; both paths end in
     * goFowardIdentity.
     */
    private void convertNext(boolean cancel) {
        // Null when no video fragments were set up, in which case there are no players to release.
        if (guideVideoFragmentList != null) {
            for (VideoGuideFragment fragment : guideVideoFragmentList) {
                fragment.releasePlayer();
            }
        }
        if (cancel) {
            StatisticInitializer.onGuideSkipped(this);
            Analytics.onEvent(this, "skipbp");
        } else {
            StatisticInitializer.onGuideCompleted(this);
            Analytics.onEvent(this, "oobe");
        }
        //跳选身份引导页面
        goFowardIdentity();
    }

    // 滑动适配器
    public class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgIds.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are identified by their own view, because instantiateItem returns the view it
            // added.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            container.removeView(v);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = getView(position);
            container.addView(v);
            return v;
        }
    }

    /**
     * Every page before the last uses the plain layout; the last page uses a layout with a tap
     * target. For example, with 4 ids, positions 0 to 2 are plain and position 3 is the last page.
     */
    private View getView(int position) {
        // Asks for a collection before another full-size bitmap is decoded.
        System.gc();
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        if (position < imgIds.size() - 1) {
            View v = mLayoutInflater.inflate(R.layout.layer_guide_scan, null);
            ((ImageView) v.findViewById(R.id.img_guide)).setImageBitmap(decodeRawImage(imgIds.get(position)));
            return v;
        } else {
            if (isOldUser) {
                isOldUserAndLastPage = true;
            }
            View v = mLayoutInflater.inflate(R.layout.layer_guide_scan_last, null);
            ((ImageView) v.findViewById(R.id.img_guide)).setImageBitmap(decodeRawImage(imgIds.get(position)));
            // The separate click image is hidden, so the whole rly_guide_last area acts as the tap
            // target.
            v.findViewById(R.id.img_guide_click).setVisibility(View.GONE);

            View rlyGuideLast = (View) v.findViewById(R.id.rly_guide_last);
            if (isNew) {
                rlyGuideLast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        convertNext(false);
                    }
                });
            } else {
                // Returns true for every event so the view receives the rest of the gesture, and
                // finishes the guide only on ACTION_UP.
                rlyGuideLast.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            convertNext(false);
                        }
                        return true;
                    }
                });
            }
            return v;
        }

    }

    /**
     * Reads the resource as a stream that try-with-resources closes; a failed decode or an
     * IOException gives null, and setImageBitmap(null) leaves the page blank.
     */
    private Bitmap decodeRawImage(int resId) {
        try (InputStream is = getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The caller receives the outcome in onActivityResult under reqCode.
     */
    public static void invoke(Activity from, int reqCode) {
        Intent intent = new Intent(from, GuideActivity.class);
        from.startActivityForResult(intent, reqCode);
    }

    // 选择性别引导页
    private void goFowardIdentity() {
        // Starts the next screen first; activation and finish follow on a background thread.
        showOrNotUserIdentitySelectInvokeMain(GuideActivity.this, mIsUpgrade);
        // activate performs network I/O, so it runs off the main thread; finish is called from
        // there afterwards, and any exception it throws is ignored.
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                activate();
                try {
                    finish();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 显示性别引导页，或进入主页面
     *
     * @param context
     * @param isUpgrade
     */
    public static void showOrNotUserIdentitySelectInvokeMain(Activity context, boolean isUpgrade) {
        LogUtil.d("startup", "GuideActivity start MainActivity @" + System.currentTimeMillis());
        // A value of -1 means the preference is unset; gender is asked first, then age. For
        // example, with gender set and age at -1, MainActivity opens at the AGE step.
        if (PreferenceUtil.getInt("gender_key") == -1) {
            MainActivity.invoke(context, 0, -1, IdentityType.GENDER, isUpgrade);
        } else if (PreferenceUtil.getInt("age_key") == -1) {
            MainActivity.invoke(context, 0, -1, IdentityType.AGE, isUpgrade);
            PreferenceUtil.putBoolean("is_show_switch_guide", true);
        } else {
            // 获取为 各页面 显示性别切换蒙层通知
            PreferenceUtil.putBoolean("is_show_switch_guide", true);
            MainActivity.invoke(context, 0);
        }
        // Called right after the launch so the fade animations apply to this transition.
        context.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PosTypeUtil.unregister(this);
        // Cleared so GuidePageListener.onPageScrollStateChanged returns early after destruction.
        guideImageList = null;
        System.gc();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public boolean isFirst = true;

    public boolean isUpdate = false;

    /**
     * Builds a JSON payload of device, network, version, location and user fields. Any exception
     * stops filling, and whatever was already put into jo is still returned.
     */
    public static String generateStr(Context mContext) {
        {
            JsonObjectWrapper jo = new JsonObjectWrapper();
            JsonObjectWrapper userinfo = new JsonObjectWrapper();
            try {
                userinfo.put("deviceid", DeviceInfo.getDeviceId());
                ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    //这里获取网络类型
                    userinfo.put("network", info.getTypeName());
                } else {
                    userinfo.put("network", "");
                }

                PackageManager pm = mContext.getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    // Looks up a fixed package name; if it is not found, the version is sent as an
                    // empty string.
                    packageInfo = pm.getPackageInfo("com.fenlezo.tao800", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (packageInfo != null) {
                    userinfo.put("version", packageInfo.versionName);
                } else {
                    userinfo.put("version", "");
                }
                userinfo.put("sysversion", android.os.Build.VERSION.RELEASE);
                userinfo.put("userid", Tao800Application.isUserLoggedIn() ? Tao800Application.getCurrentUser().getId() : "");
                // Location history is loaded lazily, only when the cached value is empty.
                if (TextUtils.isEmpty(CityHistoryState.lngHistory)) {
                    CityHistoryState.loadLocationHistory();
                }
                userinfo.put("lot", CityHistoryState.lngHistory);
                if (TextUtils.isEmpty(CityHistoryState.latHistory)) {
                    CityHistoryState.loadLocationHistory();
                }
                userinfo.put("lat", CityHistoryState.latHistory);
                userinfo.put("source", "tao800");
                userinfo.put("channel", ChannelManager.channel);
                // The city is loaded if it is null; if it is still null, the .id access throws and
                // the outer catch returns jo without userinfo.
                if (CityHistoryState.city == null) {
                    CityHistoryState.loadCity();
                }
                userinfo.put("city", CityHistoryState.city.id);
                userinfo.put("mac", DeviceInfo.getMacAddress());
                userinfo.put("platform", "Android");
                userinfo.put("mobilemodel", android.os.Build.MODEL);
                // Width and height joined by "×", for example "1080×1920".
                userinfo.put("resolution", ScreenUtil.getWidth() + "×" + ScreenUtil.HEIGHT);
                userinfo.put("coverinstall", PreferenceUtil.getBoolean("is_upgrade_for_active") ? 1 : 0);
                jo.put("userinfo", userinfo);

                JsonObjectWrapper stateinfo = new JsonObjectWrapper();
                stateinfo.put("ipaddress", Rc4Util.getLocalIpAddress());
                WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                stateinfo.put("routerid", wifiInfo.getBSSID());

                stateinfo.put("idfa", "");
                stateinfo.put("idfv", "");

                jo.put("stateinfo", stateinfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jo.toString();
        }
    }

    /**
     * The empty body ignores the back key, so the guide is left only through convertNext.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs the activation at most once: the flag is set only after the request call returns
     * without throwing, so a failed attempt is retried on a later run.
     */
    private void activate() {
        if (PreferenceUtil.getBoolean("is_new_version_active")) {
            return;
        }
        try {
            RequestParams4 params = new RequestParams4();
            // The JSON payload is encrypted to hex with Rc4Util and sent as the "data" query
            // parameter of the ACTIVE_INFO URL.
            String str = Rc4Util.encryptToHex(generateStr(this), "ENCRYPTION_KEY_PLACEHOLDER");
            params.put("data", str);
            NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().ACTIVE_INFO));
            PreferenceUtil.putBoolean("is_new_version_active", true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<VideoGuideFragment> guideVideoFragmentList;

    /**
     * Pauses the video guide pages during swipes and resumes playback when the pager settles. The
     * states are ViewPager's 1 for dragging, 2 for settling and 0 for idle.
     */
    public class GuideVideoPageChangeListener implements ViewPager.OnPageChangeListener {

        public int pos;

        public boolean flag = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtil.d("video-test", "onPageSelected state:" + state + " pos:" + pos);
            if (state == 1) {
                for (VideoGuideFragment fragment : guideVideoFragmentList) {
                    fragment.pausePlayback();
                }
                flag = false;
            } else if (state == 2) {
                for (VideoGuideFragment fragment : guideVideoFragmentList) {
                    fragment.pausePlayback();
                }
                // flag marks that the pager went into settling, meaning the drag released into a
                // page change or a snap back.
                flag = true;
            } else if (state == 0) {
                // Going idle after a drag with no settling while on the last video page finishes
                // the guide; in every other case the player at pos starts again.
                if (!flag && viewPager.getCurrentItem() == guideVideoFragmentList.size() - 1) {
                    convertNext(false);
                } else {
                    guideVideoFragmentList.get(pos).startPlayer(false);
                }
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtil.d("video-test", "onPageScrolled position:" + position);
            // pos tracks the left-hand page of the current scroll, and the idle state uses it to
            // restart that fragment's player.
            pos = position;

        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.d("video-test", "onPageSelected position:" + position);
            pos = position;
        }

    }

    /**
     * Serves the fragments straight from guideVideoFragmentList, so the page count follows that
     * list's size.
     */
    public class GuideVideoPagerAdapter extends FragmentPagerAdapter {

        public GuideVideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return guideVideoFragmentList.size();
        }

        @Override
        public Fragment getItem(int pos) {
            return guideVideoFragmentList.get(pos);
        }
    }

    /**
     * Called by VideoGuideFragment when its guide finishes, and reports the guide as completed.
     */
    public VideoGuideFragment.Callback2 guideFinishListener = new VideoGuideFragment.Callback2() {
        @Override
        public void guideFinish() {
            convertNext(false);
        }
    };

}
