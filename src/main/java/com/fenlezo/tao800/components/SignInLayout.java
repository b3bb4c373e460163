/*
 * Renders the sign-in page and drives its data: the banner, the month calendar, the total score,
 * today's sign button, the reminder switch, and the follow and invite rows. The constructor builds
 * the views, wires clicks and, for a logged-in user, first paints cached sign status and history,
 * then starts four requests. Each request callback sets its own flag and calls callBack, which
 * notifies OnDataFinishListener once all four flags are set. A tap on the sign button goes through
 * checkSignStatus, goSign and handleSignRevival to handleRequestSign, whose success path updates
 * score, calendar, caches, reminder alarm and a broadcast.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.activities.FollowOfficalAccountActivity;
import com.fenlezo.tao800.activities.InviteRegisterActivity;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.tao800.activities.UserAccountBindActivity;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.CustomCalendar;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.SettingSwitchUtil;
import com.fenlezo.tao800.utils.SignAlarmUtils;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Compared with the "status" field of the sign response in setSignStatus; the switch there
     * only has cases for 3, 4 and 5.
     */
    public static final int SIGN_STATUS_FAILE = -1;
    public static final int SIGN_STATUS_GOT = 3;
    public static final int SIGN_STATUS_GET = 4;
    public static final int SIGN_STATUS_BINDPHONE = 5;
    /**
     * Load-state codes handled by setLoadStatus. They share values with the sign-status codes (3
     * means both GOT and HAS_CACHE), so each group must only be used with its own switch.
     */
    public static final int LOADING_PROGRESS = 1;
    public static final int LOAD_FAILURE_NO_CACHE = 2;
    public static final int LOAD_FAILURE_HAS_CACHE = 3;
    public static final int LOADED_OK = 0;
    public static final int LOADED_NO_DATA = 4;
    public static final int LOAD_HANDLER_ERR = 5;

    /**
     * Bind-phone dialog texts, taken from a status-5 sign response with built-in defaults and
     * shown by showBindPhoneDialog.
     */
    private String mDialogTitle, mDialogDes;

    private TextView mScoreExplain, mTotalIntegralView, mImgSign, mSignSwitch;
    // 微信扫描
    private RelativeLayout mWeiXinLayout;
    // QQ空间
    private RelativeLayout mQQSpaceLayout;
    /**
     * Written by the banner worker thread before it posts to the handler, then read by the posted
     * runnable on the handler's thread.
     */
    private List<Banner> mBannerList;

    // 邀请好友
    private RelativeLayout mInvitFriend;

    private TextView mAttendWeiXin, mAttendQQSpace, mInviteScore;
    private Context mContext;
    /**
     * Mirrors the "sign_alram_switch" preference; read in init and written only through
     * setSwitchStatus.
     */
    private boolean mSwitchOn;

    private LinearLayout ll_invite_friend;
    private ImageView iv_invite_friend;
    /**
     * Passed unchanged to IntegralOperate.goSignIn as the source-page value.
     */
    private int page_from;

    private CustomCalendarView mCalendarView;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view; the
     * banner thread posts its UI updates through it.
     */
    private Handler handler = new Handler();

    /**
     * Only set true by a live or cached sign response with status 5. While true, goSign shows the
     * bind-phone dialog instead of signing.
     */
    private boolean isNeedBoundPhone;
    /**
     * Set to true by a status-3 response or a successful sign and never cleared here; it tells
     * SignAlarmUtils.signAlarm whether today is already signed.
     */
    private boolean isSignToday;// 是否签到
    /**
     * The four completion flags checked by callBack, each set in one request callback and cleared
     * together by setDefault.
     */
    private boolean isSignHistoryOk;
    private boolean isWXOk;
    private boolean isQQOk;
    private boolean isContinueOk;
    /**
     * Follow flags loaded from the "follow_wx" and "follow_qq" preferences; when true, the
     * invite-code request is skipped and the row is hidden.
     */
    private boolean hasFllowWX;
    private boolean hasFllowQQ;
    /**
     * isBrokeSign and mBrokeHashCount come only from live sign responses, never from the cache;
     * together they decide whether handleSignRevival offers a revival.
     */
    private boolean isBrokeSign;
    /**
     * True when the sign response has "signin" equal to 1; checkSignStatus uses it to decide
     * whether the forced-follow dialog may appear.
     */
    private boolean hadSigned;
    private int mBrokeHashCount;

    /**
     * Month bounds for the history query, filled by getFirstDayAndEndDay each time getUrl runs.
     */
    private String mFirstDay;
    private String mLastDay;
    /**
     * Invite codes from the follow-status responses; they stay null until a response arrives and
     * are passed to FollowOfficalAccountActivity.
     */
    private String mWeiXinInviteCode;
    private String mQQSpaceInviteCode;
    /**
     * handleSignRevival calls this without a null check when the streak is broken and revivals
     * remain, so it must be set before the user can sign.
     */
    private SingRevivalStatusListener signRevivalListener;

    private RelativeLayout mAdvertisementRlayout;
    private ImageView mEmptyBannerIv;
    private AdvertisementView mAdvertiseLLayout;

    private ProgressBar mLoadStatusPb;
    private TextView mLoadStatusTv;
    private LinearLayout mLoadStatusLayout;

    private OnDataFinishListener mListener;

    /**
     * 绑定手机号结果监听
     */
    public OnBindPhoneResultListener mBPlistener;

    /**
     * Both constructors run the same init, so the inflated layout is identical whether created in
     * code or from XML.
     */
    public SignInLayout(Context context) {
        super(context);
        init(context);
    }


    public SignInLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * initView must run first because registerListener and initData use the views it looks up; the
     * switch icon is set only after mSwitchOn is read from preferences.
     */
    private void init(Context context) {
        mContext = context;
        initView();
        registerListener();
        initData();
        initBannerData();
        mSwitchOn = PreferencesUtils.getBoolean("sign_alram_switch");
        mSignSwitch.setCompoundDrawablesWithIntrinsicBounds(0, 0, getSwitchRes(),
                0);

        TextView dateView = ((TextView) findViewById(R.id.tv_now_date));
        dateView.setText(DateUtil.getTime("yyyy年M月d日", new Date()));
    }


    /**
     * 轮播数据加载状态
     */
    volatile boolean idDataLoding = false;
    volatile boolean idDataLoaded = false;

    /**
     * Builds the query, performs a synchronous GET on a new thread, and parses the body into
     * Banner models off the UI thread. All view changes are posted to handler: an empty body hides
     * the banner, a non-empty list shows it, and an empty parsed list hides it. An exception is
     * logged and clears the loading flag without touching the views.
     */
    private void initBannerData() {
        if (idDataLoding || idDataLoaded) {
            return;
        }
        idDataLoding = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                ParamBuilder pb = new ParamBuilder();
                pb.append("platform", "android");
                pb.append("channelid", AppConfig.PARTNER_ID);
                pb.append("productkey", "tao800");
                // With no selected city the id "1" is sent.
                pb.append("cityid", Settings.city != null ? Settings.city.id : "1");
                pb.append("url_name", "registration");
                pb.append("userType", Tao800Util.isOldUesr() ? 1 : 0);
                pb.append("userRole", Tao800Util.getUserRole());
                pb.append("unlock", "1");
                pb.append("image_model", "webp");
                // The "student" parameter is added only when the student code is exactly "1".
                if ("1".equals(Tao800Util.getStudentCode())) {
                    pb.append("student", "1");
                }
                String url;
                try {
                    url = Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().BANNER_V2_URL);
                    String result = NetworkWorker.getInstance().getSync(url);

                    if (TextUtils.isEmpty(result)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideAdvertisement();
                            }
                        });
                        idDataLoding = false;
                    } else {
                        mBannerList = (List<Banner>) ModelParser.parseAsJSONArray(result, 108);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!Tao800Util.isEmpty(mBannerList)) {
                                    mAdvertiseLLayout.setDataList(mBannerList, null);
                                    mAdvertiseLLayout.setBannerAnalsKey("ckb");
                                    mAdvertiseLLayout.showAdvertise();
                                    showAdvertisement();
                                } else {
                                    hideAdvertisement();
                                }
                            }
                        });
                        idDataLoding = false;
                        idDataLoaded = true;
                    }
                } catch (Exception e) {
                    LogUtil.w(e);
                    idDataLoding = false;
                }
            }
        }).start();
    }

    /**
     * Both helpers toggle the container inside the banner view and do nothing when the banner view
     * is null.
     */
    private void showAdvertisement() {
        if (mAdvertiseLLayout != null) {
            mAdvertiseLLayout.findViewById(R.id.rlayout_total_advertisement)
                    .setVisibility(VISIBLE);
        }
    }

    private void hideAdvertisement() {
        if (mAdvertiseLLayout != null) {
            mAdvertiseLLayout.findViewById(R.id.rlayout_total_advertisement)
                    .setVisibility(GONE);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflates the layout into this view, then sizes the banner and its empty placeholder to
        // full screen width at a 72:13.5 ratio. For example, width 1080 gives 1080 * 13.5 / 72 =
        // 202.5, which Math.round turns into 203.
        LayoutInflater.from(mContext).inflate(R.layout.layer_sign_layout, this);
        mAdvertiseLLayout = (AdvertisementView) findViewById(R.id.sign_banner);
        mAdvertisementRlayout = (RelativeLayout) mAdvertiseLLayout
                .findViewById(R.id.rlayout_advertisement);
        mEmptyBannerIv = (ImageView) mAdvertiseLLayout
                .findViewById(R.id.iv_empty_banner);

        // A zero width means the screen size was never read; this casts the context to Activity,
        // so the view must be created from an Activity.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay((Activity) getContext());
        }
        int width = ScreenUtil.WIDTH;
        int height = Math.round(width * 13.5f / 72.0f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAdvertisementRlayout
                .getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEmptyBannerIv
                .getLayoutParams();
        lp.width = width;
        lp.height = height;


        ll_invite_friend = (LinearLayout) findViewById(R.id.ll_invite_friend);
        iv_invite_friend = (ImageView) findViewById(R.id.iv_invite_friend);
        // The invite icon stays hidden when the application-wide invite flag is off; it keeps its
        // click listener either way.
        if (!Tao800Application.isInviteFrientOpen) {
            iv_invite_friend.setVisibility(View.GONE);
        }
        // 积分说明—文字
        this.mScoreExplain = ((TextView) findViewById(R.id.tv_score_explain));
        // 积分总积累数
        this.mTotalIntegralView = ((TextView) findViewById(R.id.tv_total_score));
        // 签到闹钟开关
        this.mSignSwitch = ((TextView) findViewById(R.id.tv_sign_alarm_switch));
        // 今日打卡
        this.mImgSign = ((TextView) findViewById(R.id.img_sign));
        // 微信扫描
        this.mWeiXinLayout = ((RelativeLayout) findViewById(R.id.rlayout_attention_weixin));
        // QQ空间
        this.mQQSpaceLayout = ((RelativeLayout) findViewById(R.id.rlayout_attention_qqspace));
        // 微信扫描
        this.mAttendWeiXin = ((TextView) findViewById(R.id.tv_weixin_score));
        // QQ空间
        this.mAttendQQSpace = ((TextView) findViewById(R.id.tv_qqspace_score));
        // 邀请好友
        this.mInvitFriend = ((RelativeLayout) findViewById(R.id.rlayout_invite_friend));
        // 邀请分数
        this.mInviteScore = ((TextView) findViewById(R.id.tv_invite_friend_score));
        //加载状态框
        this.mLoadStatusLayout = (LinearLayout) findViewById(R.id.llayout_load_status);
        //正在加载，加载完成
        this.mLoadStatusTv = (TextView) findViewById(R.id.tv_load_status);
        this.mLoadStatusPb = (ProgressBar) findViewById(R.id.pb_refresh_progress);
        this.mCalendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
    }

    public void setPageFrom(int page_from) {
        this.page_from = page_from;
    }

    /**
     * Picks the on or off drawable from mSwitchOn; callers must update mSwitchOn first.
     */
    private int getSwitchRes() {
        return (mSwitchOn ? R.drawable.app_sign_switch_on
                : R.drawable.app_sign_switch_off);
    }

    /**
     * 设置监听
     */
    private void registerListener() {

        mScoreExplain.setOnClickListener(this);
        mSignSwitch.setOnClickListener(this);
        mImgSign.setOnClickListener(this);
        mWeiXinLayout.setOnClickListener(this);
        mQQSpaceLayout.setOnClickListener(this);
        mInvitFriend.setOnClickListener(this);
        iv_invite_friend.setOnClickListener(this);

        mBPlistener = new OnBindPhoneResultListener() {

            @Override
            public void onBindPhone(boolean isBindSuccess) {
                if (isBindSuccess) {
                    handleSignRevival();
                }
            }
        };

    }

    /**
     * 设置签到闹钟开关开启状态
     *
     * @param isOpen
     */
    public void setSwitchStatus(boolean isOpen) {
        mSwitchOn = isOpen;
        PreferencesUtils.putBoolean("sign_alram_switch",
                mSwitchOn);
        mSignSwitch.setCompoundDrawablesWithIntrinsicBounds(0, 0, getSwitchRes(),
                0);

        if (mSwitchOn) {
            SignAlarmUtils.signAlarm(isSignToday);
        } else {
            // 关闭闹钟
            SignAlarmUtils.unSignAlarm();
        }
    }


    /**
     * Clears the four completion flags so the next round of callbacks can notify the listener
     * again; it does not start any request.
     */
    public void setDefault() {
        isSignHistoryOk = false;
        isWXOk = false;
        isQQOk = false;
        isContinueOk = false;
    }

    /**
     * The follow rows and the invite row require login; without it they open UserLoginActivity,
     * each with its own request code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_invite_friend:
                DealCommonWebViewActivity6_w3.invoke((Activity) mContext, Tao800Util.getStandardUrlForAction(Tao800API.getNetwork().INVITE_FRIEND)); //新版邀请注册接口
                Analytics.onEvent(mContext, "invote","t:"+1);

                break;
            case R.id.img_sign:// 处理签到
                checkSignStatus();
                break;
            case R.id.tv_sign_alarm_switch:
                // The toast reads mSwitchOn after setSwitchStatus has flipped it, so the message
                // matches the new state.
                setSwitchStatus(!mSwitchOn);
                if (mSwitchOn) {
                    Tao800Util.showToast(mContext, "已开启,小8晚饭后提醒你哦~");
                } else {

                    Tao800Util.showToast(mContext, "已关闭");
                }
                break;
            case R.id.tv_score_explain:
                CommonWebViewActivity5_W2.invoke(mContext, "积分说明",
                        Tao800API.getNetwork().JIFENSHUOMING_URL);
                break;
            // 去关注微信
            case R.id.rlayout_attention_weixin:
                if (Session2.isLogin()) {
                    FollowOfficalAccountActivity.invoke((Activity) mContext,
                            mWeiXinInviteCode, true, 146);
                } else {
                    UserLoginActivity.invoke((Activity) mContext,
                            144, true);
                }

                break;
            // 去关注QQ空间
            case R.id.rlayout_attention_qqspace:
                if (Session2.isLogin()) {
                    Analytics.onEvent(mContext, "qqz");
                    FollowOfficalAccountActivity.invoke((Activity) mContext,
                            mQQSpaceInviteCode, false, 147);
                } else {
                    UserLoginActivity.invoke((Activity) mContext,
                            145, true);
                }

                break;
            // 邀请好友
            case R.id.rlayout_invite_friend:
                if (Session2.isLogin()) {
                    Analytics.onEvent(mContext,
                            "invote");
                    InviteRegisterActivity.invoke(mContext);

                } else {
                    UserLoginActivity.invoke((Activity) mContext,
                            103, true);
                }

                break;
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        findViewById(R.id.tv_unlogin_tip).setVisibility(View.GONE);
        findViewById(R.id.tv_total_score_lab).setVisibility(View.VISIBLE);
        mTotalIntegralView.setVisibility(View.VISIBLE);
        if (Session2.isLogin()) {
            hasFllowWX = PreferencesUtils.getBoolean("follow_wx");
            hasFllowQQ = PreferencesUtils.getBoolean("follow_qq");
            loadCache();
            getContinuedSignedDay();
            getWeXinInviteCode(false);
            getQQSpaceInviteCode(false);
            getUserSignHistory();
        } else {
            findViewById(R.id.tv_unlogin_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_total_score_lab).setVisibility(View.GONE);
            mTotalIntegralView.setVisibility(View.GONE);
        }
        getPromoteInfo();
    }

    /**
     * The cached sign status is applied with isLoadCache true, so the broken-streak fields, alarm
     * re-arming and the "isSign" preference are left untouched.
     */
    private void loadCache() {
        String continueCache = PreferencesUtils.getString("sign_continue_cache");
        String signHistoryCache = PreferencesUtils.getString("sign_history_cache_v410");
        if (!Tao800Util.isNull(continueCache)) {
            setSignStatus(continueCache, true);
        }
        if (!Tao800Util.isNull(signHistoryCache)) {
            parseResult(signHistoryCache);
        }
    }


    /**
     * Hides the invite row and shows it, with the score text, only when registerScore is non-zero.
     */
    private void setRegisterValue() {
        mInvitFriend.setVisibility(View.GONE);
        if (SettingSwitchUtil.registerScore != 0) {
            mInvitFriend.setVisibility(View.VISIBLE);
            findViewById(R.id.llayout_invite_friend).setVisibility(View.VISIBLE);
            mInviteScore.setText(SettingSwitchUtil.registerScore + "");
        }
    }

    /**
     * 获取当月签到记录
     */
    private void getUserSignHistory() {
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().get(getUrl(), new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int status, String result) {
                LogUtil.debug("xieby", "sign...history....status.." + status + "result" + result);
                isSignHistoryOk = true;
                callBack();
                if (status == 200)
                    parseResult(result);
            }
        }, requester);
    }

    /**
     * 按月查询签到记录，begin_time 为当月第一天，end_time 为下月同日
     */
    private String getUrl() {
        getFirstDayAndEndDay();
        String url = Tao800API.getNetwork().INTEGRATION_ZKEY_HISTORY + "?product=tao800&rule=sign";
        url += "&begin_time=" + mFirstDay;
        url += "&end_time=" + mLastDay;
        LogUtil.debug("xieby", "getUrl url: " + url);
        return url;
    }

    /**
     * 获取每月的开始和结束时间
     */
    private void getFirstDayAndEndDay() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.DATE, 1);
        Date firstDay = instance.getTime();
        mFirstDay = DateUtil.getYMDDate(firstDay);
        instance.add(Calendar.MONTH, 1);
        Date lastDay = instance.getTime();
        mLastDay = DateUtil.getYMDDate(lastDay);
    }

    /**
     * 解析result
     *
     * @param result 历史记录
     */
    private void parseResult(String result) {
        LogUtil.debug("xieby", "signHistory result: " + result);
        try {
            JSONObject jsObj = new JSONObject(result);
            JSONArray jsArr = jsObj.getJSONArray("score_histories");
            List<CustomCalendar> mCalenderList = mCalendarView.getCalendarList();
            int length = jsArr.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsArr.getJSONObject(i);
                String create_time = object.optString("create_time");
                if (create_time != null && create_time.length() >= 10) {
                    String ymd = create_time.substring(0, 10);
                    for (CustomCalendar customCalendar : mCalenderList) {
                        if (ymd.equals(customCalendar.getDate()) && customCalendar.isValid()) {
                            customCalendar.isSign = true;
                            break;
                        }
                    }
                } else {
                    LogUtil.w("create_time is too short  create_time: " + create_time);
                    PreferencesUtils
                            .putString("sign_history_cache_v410", "");
                    return;
                }
            }
            mCalendarView.updateUI();
            PreferencesUtils.putString("sign_history_cache_v410",
                    result);
        } catch (Exception e) {
            PreferencesUtils.putString("sign_history_cache_v410",
                    "");
            LogUtil.w(e);
        }
    }


    /**
     * 取得日历促销数据
     */
    private void getPromoteInfo() {
        ParamBuilder pb = new ParamBuilder();
        pb.append("platform", "android");
        pb.append("userType", Tao800Util.isOldUesr() ? "1" : "0");
        pb.append("userRole", Tao800Util.getUserRole());
        pb.append("productkey", "tao800");
        pb.append("channelid", AppConfig.PARTNER_ID);
        pb.append("cityid", Settings.city == null ? "1" : Settings.city.id);
        pb.append("url_name", "calendar");
        String url = Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().PROMOTION_SALE_URL);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 200 || !StringUtil.isNull(result)) {
                    parseDates(result);
                }
            }
        },new Object[0]);
    }


    /**
     * The local banner list shadows the field. Each banner marks at most one valid day whose date
     * equals its own, attaching the banner and setting isPromo; parse errors are only logged.
     */
    private void parseDates(String result) {
        try {
            List<Banner> mBannerList = (List<Banner>) ModelParser.parseAsJSONArray(result, 108);
            List<CustomCalendar> mCalendarList = mCalendarView.getCalendarList();
            for (Banner banner : mBannerList) {
                for (CustomCalendar customCalendar : mCalendarList) {
                    if (customCalendar.isValid() && customCalendar.getDate().equals(banner.getDate())) {
                        customCalendar.mBanner = banner;
                        customCalendar.isPromo = true;
                        break;
                    }
                }
            }
            mCalendarView.updateUI();
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * 添加数据返回监听
     *
     * @param listener
     */
    public void setDataLoadListener(OnDataFinishListener listener) {
        mListener = listener;
    }

    /**
     * Synchronized because the four callbacks call it. Once all four flags are true, any later
     * call, such as the history reload after a successful sign, notifies again unless setDefault
     * has cleared them.
     */
    private synchronized void callBack() {
        LogUtil.d("isContinueOk = " + isContinueOk + ", isQQOk = " + isQQOk
                + ", isWXOk = " + isWXOk + ",isSignHistoryOk = " + isSignHistoryOk
                + ",listener = " + mListener);
        if (isContinueOk && isQQOk && isWXOk && isSignHistoryOk
                && mListener != null) {
            mListener.onFinish();
        }
    }

    /**
     * 获取本月连续签到天数
     */
    public void getContinuedSignedDay() {
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("checkin", "0");
        params.put("channel", AppConfig.PARTNER_ID);
        params.put("mobile", "1");
        requester.setParams(params);
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

        NetworkWorker.getInstance().post(Tao800API.getNetwork().SIGN_URL,
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int status, String result) {
                        try {
                            ((NewSignActivity) mContext).loadRevivalComplete();
                        } catch (ClassCastException e) {
                            LogUtil.w("cast failed");
                        }
                        isContinueOk = true;
                        callBack();
                        if (!TextUtils.isEmpty(result))
                            setSignStatus(result, false);
                    }
                }, requester);
    }

    /**
     * 设置积分中心打卡信息
     */
    private void setSignStatus(String result, boolean isLoadCache) {
        try {
            JSONObject obj = new JSONObject(result);
            // 用户状态 status : 3 已打卡， 4 未打卡，5绑定手机后才能签到获取积分
            int signStatus = obj.optInt("status");
            // 总积分
            int score = obj.optInt("score");
            // 今日签到可获取的积分
            int current_score = obj.optInt("current_score");
            // 明日签到可获取的积分
            int tomorrow_score = obj.optInt("tomorrow_score");
            // 是否已签到
            int isSign = obj.optInt("signin");

            // Updated for cached and live data alike, unlike the broken-streak fields below.
            hadSigned = (isSign == 1);
            if (!isLoadCache) {
                int brokenSign = obj.optInt("broke");
                if (brokenSign == 1)
                    isBrokeSign = true;
                else
                    isBrokeSign = false;

                mBrokeHashCount = obj.optInt("left_time");

            }

            // Cleared before the switch so a later response without status 5 lifts the bind-phone
            // requirement.
            isNeedBoundPhone = false;
            switch (signStatus) {
                case SIGN_STATUS_GOT:// 已打卡
                    isSignToday = true;
                    setTotalVisible(score, false);
                    mImgSign.setText("明日签到+" + tomorrow_score);
                    setDisabelSign();
                    if (!isLoadCache) {
                        setSwitchStatus(mSwitchOn);
                        // The stored value is DateUtil.getYearConcatDay() followed by the
                        // logged-in user's id, written only for live status-3 responses.
                        Preferences.getInstance().save("isSign",
                                DateUtil.getYearConcatDay() + Session2.getLoginUser().getId());
                    }
                    break;

                case SIGN_STATUS_GET:// 未打卡
                    setTotalVisible(score, false);
                    mImgSign.setText("今日签到+" + current_score);
                    setEnableSign();
                    if (!isLoadCache) {
                        setSwitchStatus(mSwitchOn);
                    }
                    break;

                case SIGN_STATUS_BINDPHONE:
                    isNeedBoundPhone = (signStatus == SIGN_STATUS_BINDPHONE);
                    mDialogTitle = obj.optString("title", "未绑定手机号");
                    mDialogDes = obj.optString(
                            "description",
                            "亲，绑定手机号才能享受签到赚积分、积分兑换等折800会员福利！");
                    break;
                default:
                    break;
            }

            // Runs after the switch cases; when "signin" is not 1 and the reminder switch is off,
            // any alarm is cancelled.
            if (!hadSigned && !mSwitchOn)
                SignAlarmUtils.unSignAlarm();

            PreferencesUtils.putString("sign_continue_cache", result);

        } catch (JSONException e) {
            Tao800Util.showToast(mContext, "获取积分失败，请点击刷新重试");
        }
    }


    /**
     * 获取微信邀请码及是否已关注微信
     *
     * @param isGoto 是否直接去关注页面
     */
    public void getWeXinInviteCode(final boolean isGoto) {
        if (hasFllowWX) {
            mWeiXinLayout.setVisibility(View.GONE);
            isWXOk = true;
            callBack();
        } else {
            HttpRequester requester = new HttpRequester();
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            NetworkWorker.getInstance().post(Tao800API.getNetwork().INVITATION_CODE,
                    new NetworkWorker.ICallback() {
                        @Override
                        public void onResponse(int status, String result) {
                            LogUtil.d("weixin -------> status = " + status
                                    + ",result = " + result);
                            isWXOk = true;
                            callBack();
                            if (status == 200 && !TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    mWeiXinInviteCode = object.optString("code");
                                    hasFllowWX = object.optBoolean("followed");
                                    PreferencesUtils.putBoolean("follow_wx", hasFllowWX);
                                    // Hidden first so each branch below only needs to reveal the
                                    // row when it applies.
                                    mWeiXinLayout.setVisibility(View.GONE);
                                    if (!hasFllowWX) {
                                        mWeiXinLayout.setVisibility(View.VISIBLE);
                                        if (SettingSwitchUtil.weixinScore == 0) {
                                            mWeiXinLayout.setVisibility(View.GONE);
                                        } else {
                                            findViewById(R.id.llayout_weixin).setVisibility(View.VISIBLE);
                                            mAttendWeiXin.setText(SettingSwitchUtil.weixinScore + "");
                                        }
                                        if (isGoto && !((Activity) mContext).isFinishing()) {
                                            FollowOfficalAccountActivity.invoke((Activity) mContext, mWeiXinInviteCode, true, 148);
                                        }
                                    } else {
                                        if (isGoto && !((Activity) mContext).isFinishing()) {
                                            ((NewSignActivity) mContext).forceLoadData();
                                        }
                                    }
                                } catch (JSONException e) {
                                    LogUtil.w(e);
                                }
                            }
                        }
                    }, requester);
        }

    }

    /**
     * 获取QQ空间邀请码及是否已关注空间
     *
     * @param isGoto 是否直接去关注页面
     */
    public void getQQSpaceInviteCode(final boolean isGoto) {
        if (hasFllowQQ) {
            mQQSpaceLayout.setVisibility(View.GONE);
            isQQOk = true;
            callBack();
        } else {
            HttpRequester requester = new HttpRequester();
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            NetworkWorker.getInstance().post(Tao800API.getNetwork().QQSPACE_INVITATION_CODE,
                    new NetworkWorker.ICallback() {
                        @Override
                        public void onResponse(int status, String result) {
                            LogUtil.d("qqspace -------> status = " + status
                                    + ",result = " + result);
                            isQQOk = true;
                            callBack();

                            if (status == 200 && !TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    mQQSpaceInviteCode = object.optString("code");
                                    hasFllowQQ = object.optBoolean("followed");
                                    PreferencesUtils.putBoolean("follow_qq", hasFllowQQ);
                                    mQQSpaceLayout.setVisibility(View.GONE);
                                    if (!hasFllowQQ) {
                                        mQQSpaceLayout.setVisibility(View.VISIBLE);
                                        if (SettingSwitchUtil.qqSpaceScore == 0) {
                                            mQQSpaceLayout.setVisibility(View.GONE);
                                        } else {
                                            findViewById(R.id.llayout_qq_space).setVisibility(View.VISIBLE);
                                            mAttendQQSpace.setText(SettingSwitchUtil.qqSpaceScore + "");
                                        }
                                        if (isGoto && !((Activity) mContext).isFinishing()) {
                                            FollowOfficalAccountActivity.invoke((Activity) mContext, mQQSpaceInviteCode, false, 149);
                                        }
                                    } else {
                                        if (isGoto && !((Activity) mContext).isFinishing()) {
                                            ((NewSignActivity) mContext).forceLoadData();
                                        }
                                    }
                                } catch (JSONException e) {
                                    LogUtil.w(e);
                                }
                            }
                        }
                    }, requester);
        }
    }

    /**
     * Before any sign response hadSigned is false, so the tap goes straight to goSign. The
     * forced-follow dialog appears only when signin is 1, the WeiXin account is not followed and
     * wxAttendSwitch is on.
     */
    private void checkSignStatus() {
        if (hadSigned) {
            if (hasFllowWX)
                goSign();
            else if (SettingSwitchUtil.wxAttendSwitch) {
                alertEnforceAttendDialog();
            } else {
                goSign();
            }
        } else {
            goSign();
        }

    }


    /**
     * 强制关注dialog
     */
    private void alertEnforceAttendDialog() {
        IntegralResultDialog dialog = new IntegralResultDialog(mContext);
        dialog.setDialogText("",
                "关注折800微信并领取积分后才能进行签到呦", "",
                "去关注", "取消");
        dialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {

            @Override
            public void onPositiveClick() {
                FollowOfficalAccountActivity.invoke((Activity) mContext,
                        mWeiXinInviteCode, true, 146);
            }

            @Override
            public void onNegativeClick() {

            }
        });
        dialog.show();
    }

    /**
     * 签到
     */
    private void goSign() {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(mContext, R.string.app_no_net_crabs);
        } else if (!Session2.isLogin()) { // 未登录
            UserLoginActivity.invoke((Activity) mContext, 4, true);
        } else if (!Session2.getLoginUser().isActive()) { // 未激活
            UserAccountBindActivity.invoke((Activity) mContext);
        } else if (isNeedBoundPhone) { // 未绑定手机号（已激活）
            showBindPhoneDialog();
            setDisabelSign();
        } else { // 已绑定手机号码 签到赚积分
            handleSignRevival();
        }
    }

    /**
     * Choices 0, 1 and 2 all re-enable the sign button, and choice 1 also opens the bind page,
     * which needs the host to be a NewSignActivity. Any other value leaves the button disabled.
     */
    private void showBindPhoneDialog() {
        DialogBindPhone dialogBindPhone = new DialogBindPhone(mContext, new DialogBindPhone.OnUserChosenCallcback() {

            @Override
            public void choose(int result) {
                switch (result) {
                    case 0:
                        setEnableSign();
                        break;
                    case 1:
                        // 跳转至绑定手机号
                        UserAccountBindActivity.invoke((NewSignActivity) mContext, 170, 170);
                        setEnableSign();
                        break;
                    case 2:
                        setEnableSign();
                        break;
                }
            }
        });
        dialogBindPhone.setTitleAndDetailText(mDialogTitle, mDialogDes);
        dialogBindPhone.show();
    }

    /**
     * 处理打卡或打卡复活
     */
    public void handleSignRevival() {
        // 判断是否断签，显示断签复活
        if (isBrokeSign && mBrokeHashCount > 0) {
            signRevivalListener.signRevival(true, mBrokeHashCount);
        } else {
            handleRequestSign(false);
        }
    }

    /**
     * 本地保存签到历史记录
     */
    private void saveSignHistory() {
        try {
            String json = PreferencesUtils.getString("sign_history_cache_v410");
            JSONObject obj;
            JSONArray array;
            if (!Tao800Util.isNull(json)) {
                obj = new JSONObject(json);
                array = obj.optJSONArray("score_histories");
            } else {
                obj = new JSONObject();
                array = new JSONArray();
            }
            JSONObject object = new JSONObject();
            object.put("create_time", DateUtil.getCurrentTime());
            // JSONArray.put(Object) appends the entry after the existing ones.
            array.put(object);
            obj.put("score_histories", array);
            PreferencesUtils.putString("sign_history_cache_v410",
                    obj.toString());
        } catch (JSONException e) {
            LogUtil.w(e);
        }
    }

    /**
     * 签到成功后日历
     */
    private void setCalenderView() {
        String curYmd = DateUtil.getYMDDate(new Date());
        List<CustomCalendar> calendarList = mCalendarView.getCalendarList();
        for (CustomCalendar customCalendar : calendarList) {
            if (curYmd.equals(customCalendar.getDate()) && customCalendar.isValid()) {
                customCalendar.isSign = true;
                break;
            }
        }
        mCalendarView.updateUI();
    }

    /**
     * 今日签到按钮不可点击
     */
    private void setDisabelSign() {
        mImgSign.setEnabled(false);
    }

    /**
     * 今日签到按钮可点击
     */
    private void setEnableSign() {
        mImgSign.setEnabled(true);
    }


    /**
     * 设置总积分
     */
    private void setTotalVisible(int totalScore, boolean hasAnimate) {
        ((TextView) findViewById(R.id.tv_total_score_lab)).setText("分");
        String curScore = mTotalIntegralView.getText().toString();
        if (hasAnimate && !Tao800Util.isNull(curScore)) {
            int preScore = Integer.valueOf(curScore);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = preScore;
            msg.arg2 = totalScore;
            mHandler.sendMessageDelayed(msg, 50);
        } else {
            mTotalIntegralView.setText(Integer.toString(totalScore));
        }
    }

    /**
     * 总积分更新动画
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 < msg.arg2) {
                msg.arg1++;
                mTotalIntegralView.setText(Integer.toString(msg.arg1));
                Message newMsg = new Message();
                newMsg.what = 1;
                newMsg.arg1 = msg.arg1;
                newMsg.arg2 = msg.arg2;
                mHandler.sendMessageDelayed(newMsg, 50);
            } else {
                mHandler.removeMessages(1);
            }

        }
    };

    /**
     * LOADED_OK and any unknown value hide the status bar. Both failure-with-cache and handler
     * error hide it and show a toast, while the other codes keep it visible with their own text.
     */
    public void setLoadStatus(int stats) {
        switch (stats) {
            case LOADING_PROGRESS:// 正在加载
                mLoadStatusLayout.setVisibility(View.VISIBLE);
                mLoadStatusTv.setVisibility(View.VISIBLE);
                mLoadStatusTv.setText("加载中…");
                mLoadStatusPb.setVisibility(View.VISIBLE);
                break;
            case LOAD_FAILURE_NO_CACHE:// 加载失败,且没有缓存数据
                mLoadStatusLayout.setVisibility(View.VISIBLE);
                mLoadStatusTv.setVisibility(View.VISIBLE);
                mLoadStatusTv.setText("获取应用失败，请下拉刷新");
                mLoadStatusPb.setVisibility(View.GONE);
                break;
            case LOAD_FAILURE_HAS_CACHE:// 加载失败，显示缓存数据
                mLoadStatusLayout.setVisibility(View.GONE);
                Tao800Util.showToast(mContext, R.string.label_net_error);
                break;
            case LOADED_OK:// 已加载且有数据
            default:
                mLoadStatusLayout.setVisibility(View.GONE);
                break;
            case LOADED_NO_DATA:// 已加载但没有数据
                mLoadStatusLayout.setVisibility(View.VISIBLE);
                mLoadStatusTv.setVisibility(View.VISIBLE);
                mLoadStatusTv.setText("暂无相关记录");
                mLoadStatusPb.setVisibility(View.GONE);
                break;
            case LOAD_HANDLER_ERR:// 数据处理发生异常
                mLoadStatusLayout.setVisibility(View.GONE);
                Tao800Util.showToast(mContext, R.string.label_data_error);
                break;
        }
    }

    /**
     * 发送签到请求，签到或打卡复活
     *
     * @param isRevivel
     */
    private void handleRequestSign(final boolean isRevivel) {
        new IntegralOperate().goSignIn((Activity) mContext,
                new IntegralOperate.SignResultCallBack() {
                    @Override
                    public void onSignedListener(boolean isSigned,
                                                 Map<String, Integer> params) {
                        if (isSigned && !params.isEmpty()
                                && params.size() != 0) {
                            int score = params.get("score");
                            int tomScore = params.get("tomorrow_score");
                            isSignToday = true;
                            mImgSign.setText("明日签到+" + tomScore);
                            setTotalVisible(score, true);
                            setCalenderView();
                            setDisabelSign();
                            cleatSignContinueCatche();
                            saveSignHistory();
                            LogUtil.d("签到成功,获取签到历史-------------->");
                            getUserSignHistory(); //请求网络
                            setSwitchStatus(mSwitchOn);
                            Intent intent = new Intent();
                            intent.setAction("broad_integral_change");  //发送积分变化广播
                            Tao800Application.getInstance().sendBroadcast(intent);
                        }

                    }
                }, isRevivel, page_from,new FaceCommCallBack() {
                    @Override
                    public boolean callBack(Object[] t) {
                        return false;
                    }
                });
    }
    /**
     * Clears the cached sign status so loadCache will not reapply it.
     */
    private void cleatSignContinueCatche(){
        PreferencesUtils.putString("sign_continue_cache", "");
    }

    public interface OnBindPhoneResultListener {
        public void onBindPhone(boolean isBindSuccess);
    }

    /**
     * 用户选择补签后调用
     */
    public void handleRevivalSign() {
        handleRequestSign(true);
    }

    /**
     * 用户选择正常签到后调用
     */
    public void handleNormalSign() {
        handleRequestSign(false);
    }

    /**
     * 监听断签，显示断签提示dialog
     *
     * @param listener
     */
    public void setSignRevivalListener(SingRevivalStatusListener listener) {
        signRevivalListener = listener;
    }

    public interface SingRevivalStatusListener {
        /**
         * isBrokeSign : 是否断签 leftHashCount: 剩余复活次数
         */
        public void signRevival(boolean isBrokeSign, int leftHashCount);
    }

    /**
     * Reports whether the sign-status response has arrived since the last setDefault.
     */
    public boolean isContinueOk() {
        return isContinueOk;
    }


    public interface OnDataFinishListener {

        public void onFinish();
    }

}
