/*
 * Shows the splash screen and an optional timed start-up advert, then sends the user to the guide,
 * the identity picker, an advert target or the main screen. All timing goes through one Handler.
 * initView posts a launch message after 500 ms, and showStartAdView then picks the first-run
 * guide, the advert countdown or an immediate stop. The countdown re-posts itself each second
 * until it posts the stop message. Because the handler clears every pending message before it
 * handles one, the first message to run decides the next screen and cancels the rest. Clicks on
 * the advert or the skip button leave early through detailJump or the stop message, and onDestroy
 * clears the queue and recycles the advert bitmap.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.appSetting.AppSetting;
import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.push.PushAccessTool;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseAnalsActivity2;
import com.fenlezo.tao800.activities.faceAc.MuYingMainActivity3;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.beans.StartInfoTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.Startinfo;
import com.fenlezo.tao800.share.activities.GuideActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.sign.integral.activitys.IntegralConfirmActivity;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;

import java.util.HashSet;
import java.util.Set;

public class SplashActivity extends BaseAnalsActivity2 implements View.OnClickListener {

    /**
     * 循环ID 1
     */
    private static final int SPLASH_ANIM_MSG_ID = 1;
    /**
     * 结束ID 2
     */
    private static final int SPLASH_STOP_MSG_ID = 2;
    /**
     * 显示引导ID 3
     */
    private static final int SPLASH_SHOW_GUIDE_ID = 3;
    /**
     * 循环时间 1000
     */
    private static final int SPLASH_START_TIME = 1000;
    /**
     * 设置性别 ID 5
     */
    private static final int SPLASH_SHOW_INDENTITY_ID = 5;
    /**
     * Launch图片显示ID 6
     */
    private static final int SPLASH_STOP_LAUNCH_ID = 6;
    /**
     * 开屏广告倒计时ID 7
     */
    private static final int SPLASH_AD_COUNTDOWN_ID = 7;

    /**
     * 结束时间， 5秒
     */
    private static final int SPLASH_STOP_TIME = 5000;
    /**
     * LAUNCH屏停留时间， 0.5秒
     */
    private static final int LAUNCH_STOP_TIME = 500;
    /**
     * 开屏广告倒计时间隔， 1秒
     */
    private static final int SPLASH_AD_COUNTDOWN_INTERVAL = 1000;
    /**
     * 启动页广告
     */
    private ImageView mStartAdView;
    /**
     * 计数view
     */
    private TextView mCountdownView;
    /**
     * 跳过按钮
     */
    private LinearLayout mSkipLL;
    /**
     * 后台广告
     */
    private Startinfo startinfo;
    /**
     * 广告猴头
     */
    private Bitmap bitmap;
    /**
     * 广告剩余时间(s)
     */
    private int mAdTimes = 3;

    /**
     * Single dispatcher for every splash step. Each handled message first clears all pending ones,
     * so a guide or identity message handled first cancels any stop or countdown message queued
     * behind it, and only one next screen is launched.
     */
    private Handler mSplashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mSplashHandler.removeCallbacksAndMessages(null);
            switch (msg.what) {
                // 停掉闪屏
                case SPLASH_STOP_MSG_ID: {
                    stopSplash();

                    break;
                }
                // 团购显示引导页
                case SPLASH_SHOW_GUIDE_ID:
                    GuideActivity.invoke(SplashActivity.this, 112);
                    finish();
                    break;
                // 团购设置性别
                case SPLASH_SHOW_INDENTITY_ID:
                    SelectIdentityActivity.invoke(SplashActivity.this,
                            SelectIdentityActivity.FROM_GUIDE);
                    finish();
                    break;
                case SPLASH_STOP_LAUNCH_ID:
                    showStartAdView();
                    break;

                case SPLASH_AD_COUNTDOWN_ID:
                    showCountdownView();
                    break;

                default:

                    break;
            }
        }

    };

    static {
        // The native library is loaded only when the switch equals 1. A load failure is only
        // logged, so the class still initialises and the splash goes on without it.
        if (AppSetting.SZLM_O_SWITCH == 1) {
            try {
                System.loadLibrary("du");
            } catch (UnsatisfiedLinkError e) {
                Log.e("DU", "Failed to load lib: " + e.toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuNetEvn.getInstance();
        setEnableAutoAnalysis(true);
        setContentView(R.layout.dis_splash);
        Tao800Util.checkOldUser();
        initView();
        Analytics.onEvent(this, "r", "n:launch");
        setPageId("datu");
        setPageName("datu");
        // Both category keys are reset to an empty string on every launch, so values saved in an
        // earlier session are not carried into this one.
        PreferencesUtils.putString(IntentBundleFlag.THEME_IN_CATEGORY, "");
        PreferencesUtils.putString(IntentBundleFlag.BRAND_IN_CATEGORY, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.flush();
        setVison();
    }

    /**
     * 记录版本号
     */
    private void setVison() {
        // The version code is saved only when the application reports a new version, and the check
        // runs on every resume rather than once in onCreate.
        if (Tao800Application.getInstance().isNewVison()) {
            PreferencesUtils.putInteger("current_app_vison", Tao800Application
                    .getInstance().getVersionCode());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mStartAdView = (ImageView) findViewById(R.id.img_start_ad);
        mSkipLL = (LinearLayout) findViewById(R.id.iv_skip);
        mCountdownView = (TextView) findViewById(R.id.tv_countdown);
        mStartAdView.setOnClickListener(this);
        mSkipLL.setOnClickListener(this);
        // Starts the whole flow: the launch image stays for 500 ms before SPLASH_STOP_LAUNCH_ID
        // reaches showStartAdView.
        mSplashHandler.sendEmptyMessageDelayed(SPLASH_STOP_LAUNCH_ID, LAUNCH_STOP_TIME);
    }

    /**
     * 显示启动页广告
     */
    private void showStartAdView() {

        try {
            // checkUserStatus returns true only when the guide has not been seen. In that case it
            // has already posted the guide message and no advert is looked up.
            if (!checkUserStatus()) {
                startinfo = null;
                int time = 0;
                // A stored show index of -1 skips the advert lookup, which leaves startinfo null
                // so the stop branch below runs.
                if (-1 != PreferencesUtils.getInteger("startinfo_showindex")) {
                    startinfo = StartInfoTable.getInstance().getCurrentStartInfo();
                }
                // The advert is shown only when both the record and its decoded bitmap exist, and
                // the countdown then controls the exit. Without an advert, the stop message is
                // posted with a zero delay.
                if (startinfo != null && startinfo.bitmap != null) {
                    mStartAdView.setImageBitmap(startinfo.bitmap);
                    mStartAdView.setVisibility(View.VISIBLE);
                    mSkipLL.setVisibility(View.VISIBLE);
                    mCountdownView.setVisibility(View.VISIBLE);
                    showCountdownView();
                } else {
                    mSplashHandler.sendEmptyMessageDelayed(SPLASH_STOP_MSG_ID, time);
                }
            }
            // Settings are initialised on both branches, but an OutOfMemoryError thrown earlier in
            // the block skips this call.
            Settings.init(this);

        } catch (OutOfMemoryError e) {
            // Running out of memory while showing the advert falls back to leaving the splash at
            // once rather than propagating the error.
            mSplashHandler.sendEmptyMessageDelayed(SPLASH_STOP_MSG_ID, 0);
            LogUtil.w(e);

        }
    }

    private void setCountdownText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string
                .splash_jump_countdown_txt, mAdTimes));
        ForegroundColorSpan fcs = new ForegroundColorSpan(
                getResources().getColor(R.color.v_title_bg));
        // Colours the characters at index 3 and 4 of the formatted countdown text, since end index
        // 5 is exclusive. The formatted string must be at least 5 characters long or setSpan
        // throws.
        ssb.setSpan(fcs, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCountdownView.setText(ssb);
    }

    /**
     * 显示倒计时view
     */
    private void showCountdownView() {
        setCountdownText();
        // The current value is displayed before the decrement. With mAdTimes starting at 3, the
        // text shows 3, then 2 one second later, then 1 after two seconds; the count then reaches
        // 0 and the stop message is posted with no further delay.
        --mAdTimes;
        if (mAdTimes > 0) {
            mSplashHandler.sendEmptyMessageDelayed(
                    SPLASH_AD_COUNTDOWN_ID, SPLASH_AD_COUNTDOWN_INTERVAL);
        } else {
            mSplashHandler.sendEmptyMessageDelayed(SPLASH_STOP_MSG_ID, 0);
        }
    }

    /**
     * Decodes the bundled splash drawable scaled to the screen in two passes: the first pass, with
     * inJustDecodeBounds, reads only the dimensions, and the second decodes pixels with the chosen
     * sample size.
     */
    private Bitmap getCompBitmap() throws OutOfMemoryError {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.app_splash), null,
                options);
        DisplayMetrics e = getResources().getDisplayMetrics();
        int width = e.widthPixels;
        int height = e.heightPixels;
        if (options.outHeight > height || options.outWidth > width) {
            int be = (int) Math.ceil((double) options.outHeight / (double) height);
            int wbe = (int) Math.ceil((double) options.outWidth / (double) width);
            // Sampling applies only when both ratios exceed 1. A 2160x3840 image on a 1080x1920
            // screen gives be=2 and wbe=2, so inSampleSize becomes 2. A 1080x2400 image gives be=2
            // and wbe=1 and is decoded at full size.
            if (be > 1 && wbe > 1) {
                if (be > wbe) {
                    options.inSampleSize = be;
                } else {
                    options.inSampleSize = wbe;
                }
            }
        }
        // The resource stream is opened a second time for the pixel pass instead of reusing the
        // stream read by the bounds pass.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.app_splash),
                null, options);

    }

    /**
     * 判断用户的状态
     */
    private boolean checkUserStatus() {
        // Defaults to true, meaning the first-run guide takes over; it becomes false only on the
        // branch where the guide was already seen.
        boolean result = true;
        // An empty has_guide value marks a first run: the guide message is sent with no delay and
        // push tags are left untouched.
        if (TextUtils.isEmpty(PreferencesUtils.getString("has_guide"))) {
            mSplashHandler.sendEmptyMessage(SPLASH_SHOW_GUIDE_ID);
        } else {
            // An unset gender (-1) queues the identity screen with zero delay. It is queued before
            // any advert countdown or stop message, so it is handled first and clears them.
            if (PreferencesUtils.getInteger("gender_key") == -1) {
                mSplashHandler.sendEmptyMessageDelayed(SPLASH_SHOW_INDENTITY_ID, 0);
            }
            // Push tags are set only while the push setting is on. A user who is not an old user
            // gets role 0, and an old user gets the role from Tao800Util.getUserRole.
            if (!Tao800Util.isOldUesr()) {// 新装用户先添加tags
                if (Tao800Application.isSettingMIPushOpen()) {
                    Set<String> set = new HashSet<String>();
                    set.add("zhe800_userrole0");
                    PushAccessTool.setTags(set, true);
                }

            } else {
                if (Tao800Application.isSettingMIPushOpen()) {
                    Set<String> set = new HashSet<String>();
                    set.add("zhe800_userrole" + Tao800Util.getUserRole());
                    PushAccessTool.setTags(set, true);
                }
            }
            result = false;
        }
        return result;
    }

    private void stopSplash() {
        LogUtil.debug("startup-", "SplashActivity - stopSplash @ "
                + System.currentTimeMillis());
        // Launches the main screen and finishes, so the splash does not stay in the back stack.
        MainActivity.invoke(this);
        finish();
    }


    /**
     * Starts the splash from another activity and stores the given flag under the extra key exit.
     */
    public static void invoke(Activity context, boolean isExit) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("exit", isExit);
        context.startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until an advert record has been loaded.
        if (startinfo != null) {
            if (v == mStartAdView) {
                // Advert type 99 makes the image unclickable; any other type jumps to the advert's
                // target.
                if (99 != startinfo.type) {
                    detailJump();
                }
            } else if (v == mSkipLL) {
                // Skip goes through the handler, so the stop step also clears the pending
                // countdown.
                mSplashHandler.sendEmptyMessage(SPLASH_STOP_MSG_ID);
            }
        }
    }

    /**
     * Back is ignored while the splash shows; the screen is left only through the handler flow or
     * the advert buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed so a delayed countdown or stop cannot open another screen
        // after destruction; the advert bitmaps are then recycled.
        mSplashHandler.removeCallbacksAndMessages(null);
        if (startinfo != null && startinfo.bitmap != null) {
            startinfo.bitmap.recycle();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void detailJump() {
        // The countdown and stop messages are cancelled first, so the countdown cannot also open
        // the main screen while the advert target opens.
        mSplashHandler.removeMessages(SPLASH_AD_COUNTDOWN_ID);
        mSplashHandler.removeMessages(SPLASH_STOP_MSG_ID);
        switch (startinfo.type) {
            // Types 0 and 1 save the advert id as the banner topic id, then open the advert's wap
            // URL in the web view with a startup referrer.
            case 0:
            case 1:
                PreferencesUtils.putString(IntentBundleFlag.BANNER_TOPIC_ID, startinfo.id);
                CommonWebViewActivity5_W2.invoke(this,
                        Tao800Util.getStandardUrlForActionAddRefer(startinfo.wapUrl,
                                "startup"), startinfo.title, true);
                break;
            case 2:
                // Types 2 to 5 and 8 start the main screen first and their target on top of it, so
                // leaving the target returns to the main screen. Types 0, 1, 10 and 16 start only
                // their target.
                MainActivity.invoke(this);
                // A category jump needs both the value and the category name; otherwise only the
                // main screen opens.
                if (!TextUtils.isEmpty(startinfo.value)
                        && !TextUtils.isEmpty(startinfo.category_name)) {
                    Category category = new Category(startinfo.category_name, "",
                            startinfo.value);
                    category.parentUrlName = startinfo.parent_url_name;
                    if (category != null) {
                        // Categories whose own or parent url name equals taomuying, ignoring case,
                        // open MuYingMainActivity3.
                        if (category.urlName.equalsIgnoreCase("taomuying")
                                || "taomuying".equalsIgnoreCase(category.parentUrlName)) {

                            MuYingMainActivity3.invoke(this, category, 3,
                                    startinfo.id, category.urlName);
                        } else {

                            // Other categories are looked up in CategoryTable by url name. An
                            // empty parent url name there opens the one-level category screen;
                            // otherwise the category deal list starts with 3 and the advert id.
                            Category categroy1 = CategoryTable.getInstance().getCategoryByUrlName
                                    (category.urlName);
                            if (Tao800Util.isNull(categroy1.parentUrlName)) {
                                OneLevelCategoryActivity.invoke(SplashActivity.this, Category.toCommon(category));
                            } else {
                                startActivity(CategoryDealActivityV2.invokeIntent(SplashActivity.this,
                                        Category.toCommon(category),
                                        3, startinfo.id));
                            }
                        }

                    }
                }

                break;
            case 3:
                MainActivity.invoke(this);
                IntegralConfirmActivity.startWithDealId(this, 1,
                        startinfo.value);
                break;
            case 4:
                MainActivity.invoke(this);
                IntegralConfirmActivity.startWithDealId(this, 0,
                        startinfo.value);
                break;
            case 5:
                MainActivity.invoke(this);
                NewSignActivity.invoke(this);
                break;
            case 6:
                MainActivity.invoke(this, 3, 1);
                break;
            case 7:
                MainActivity.invoke(this, 3, 0);
                break;
            case 8:
                MainActivity.invoke(this);
                startActivity(new Intent(this, ZhiCategoryActivity.class));
                break;
            case 9:
                MainActivity.invoke(this);
                break;
            case 10:
                PreferencesUtils.putString("topic", "banner");
                SpecialTopicActivity.invoke(this, startinfo.id, startinfo.title,
                        startinfo.detail, startinfo.imgLittleUrl, startinfo.value,
                        startinfo.showModel);
                break;
            case 16:
                Banner banner = new Banner();
                banner.id = startinfo.id;
                banner.value = startinfo.value;
                banner.title = startinfo.title;
                ShareUnclockTopicActivity.invoke(this, banner, "", true);
                break;
            default:
                MainActivity.invoke(this);
                break;
       }

        // Every advert jump, whatever its type, logs the advert id to Analytics and Analytics2 and
        // then finishes the splash.
        Analytics.onEvent(
                this,
                "b",
                "d:" + startinfo.id
                        + "," + "s:" + "1,"
                        + "t:" + "2,"
                        + "u:" + Tao800Util.getAnalyticsU());
        Analytics2.onEvent2("banner", "", startinfo.id);
        finish();
    }

    /**
     * 性别
     */
    private void goFowardIdentity() {
        // Sends the user to the identity picker while gender is unset (-1), and otherwise straight
        // to the main screen.
        if (PreferencesUtils.getInteger("gender_key") == -1) {
            SelectIdentityActivity.invoke(this, SelectIdentityActivity.FROM_GUIDE);
        } else {
            MainActivity.invoke(this);
        }
    }

    private void convertNext() {
        Analytics.onEvent(this, "oobe");
        // Only the partner id fmgndj goes to the user registration guide; every other partner
        // takes the identity or main route, and the splash finishes either way.
        if (AppConfig.PARTNER_ID.equals("fmgndj")) {
            UserRegisterGuideActivity.invoke(this);
        } else {
            goFowardIdentity();
        }
        finish();
    }
}
