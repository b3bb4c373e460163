/*
 * Runs the account login screen: a phone-or-username and password form with an optional image
 * captcha, plus QQ and WeChat quick-login buttons and a chooser dialog for other third-party
 * accounts. Form logins and third-party logins both go through login(ticket). An empty ticket
 * means the form fields are read and checked by invalidate; a non-empty one is a partner token
 * that onActivityResult reads from Preferences, based on the type stored in the "mLoginType"
 * preference. On success the screen may favor the deal passed as "dealId", fetches and re-uploads
 * the user's gender and student labels, and finishes with RESULT_OK unless isNeedMerged starts the
 * Taobao account-merge flow. The login type, "isstudent" and "gender_key" live in PreferencesUtils
 * and are shared by the click handlers, the login callbacks and the label helpers, while WeChat
 * results arrive as a "com.weixin.loginfast" broadcast that closes the screen.
 */
package com.fenlezo.tao800.activities;

import com.fenlezo.tao800.share.webview.TaoBaoAccountNumberWebActivity5_w2;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.tao800.account.activities.WbAuthenticatedActivity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.base.BaseUser;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.share.AuthenticateFactory;
import com.fenlezo.zhe800.framework.share.Weibo;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.adapters.EmailListAdapter;
import com.fenlezo.tao800.components.CommonSlipButton;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.components.LoginSelectorDialog;
import com.fenlezo.zhe800.user.share.components.ResizeLayout;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.task.SplashPicDataTask;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.SettingSwitchUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 登陆界面< br>
 */
public class UserLoginActivity extends BaseContainerActivity3 implements View.OnClickListener, EmailListAdapter.OnEmailListener, IntegralResultDialog.OnDialogClick {

    /**
     * These label ids are sent by generateStr. setUseridentityCode chooses among the male, female
     * and hot-mom ids and setUserIndustryCode chooses the student id; -1 is sent when neither
     * switch matches.
     */
    public static final int IDENTITY_UPLOAD_MALE = 10067;//男性id
    public static final int IDENTITY_UPLOAD_FEMALE = 10068;//女性id
    public static final int IDENTITY_UPLOAD_HOTMOM = 10069;//辣妈id
    public static final int IDENTITY_UPLOAD_UNKNOWN = 10070;//未知
    public static final int INDUSTRY_UPLOAD_STUDENT = 10021;//学生id
    public static final int INDUSTRY_UPLOAD_OFFICIAL = 10022;//上班族id

    /**
     * Views are looked up once in initView and stay bound for the life of the activity;
     * registListener and the login callbacks expect them to be non-null.
     */
    private ResizeLayout mLoginRlayout;
    private ImageView mIvLoginThird;
    private LinearLayout mLoginTypeLlayout;
    private ImageView mWeiXinLoginIv;
    private ImageView mQQLoginIv;
    private RelativeLayout mLoginTypeRlayout;
    private EditText mEditUsername;
    private EditText mEditPassword;
    /**
     * initExtra overwrites this "" with getStringExtra, which gives null when the caller passed no
     * "dealId". onSuccess therefore tests it with Tao800Util.isNull before calling favorDeal.
     */
    private String dealId = "";
    private TextView mTvLoginType, register, mRefreshCapt, mTvUserNameCancel, mTvPasswordCancel;
    private ImageView mIvLoginType;
    private ListView mListEmailListView;
    private EmailListAdapter mAdapter;
    private RelativeLayout mListEmailrmLayout;
    /**
     * Set to the argument of setListEmailListViewLayout and then to true by its pre-draw listener,
     * so the margin of the email list is recomputed once per call.
     */
    private boolean isLayout;
    private Button mBtnLogin;
    private TextView mTvRePwd, mTvTaobaoLogin, mTvSinaWeiBoLogin, mTvQQLogin;
    private ImageView mCaptchaImg;
    private EditText mCapthchaET;
    private ProgressBar mCapthchaBar;
    /**
     * Written only in onLoadingComplete, so it always belongs to the captcha image on screen.
     * login sends it as "captcha_keywords" whenever a captcha was typed.
     */
    private String mCaptchaKey;
    private Activity mContext;
    private ScrollView mScrollerView;
    private IntegralResultDialog mTaoBaoTipsDialog;//淘宝提示弹窗
    /**
     * isNeedMerged stores the bind status here, and onPositiveClick reads it later to decide what
     * the dialog's positive button does; only status 6 has an action there.
     */
    private int mTaoBaoBindStatus;//淘宝绑定状态
    private CommonSlipButton mSwithPassword;//密码显示开关
    /**
     * The needCaptcha callback sets this to true and nothing in this class resets it. After the
     * first captcha request, invalidate rejects every form login that has an empty captcha.
     */
    private boolean isNeedCaptcha;//是否需要验证码
    /**
     * Guards the refresh button so a second captcha request is not started while one is running.
     * It is cleared on image success and on every failure path.
     */
    private boolean isLoadCaptcha;//是否正在加载验证码
    /**
     * Copied from the "hasAnimate" extra. finish uses it to play the exit animation that matches
     * the entry animation in the three-argument invoke.
     */
    private boolean mHasSpecialAnimate;//是否有特殊动画
    /**
     * Comes from the "user_name" extra. When present, initView puts it in the username field ahead
     * of any name taken from the current session.
     */
    private String mUserName;//接口注册成功跳转的用户名

    /**
     * Created in goWeiXinLogin on each WeChat click; the authorisation reply comes back through
     * the broadcast receiver, not through this object.
     */
    private IWXAPI api;//微信登录

    /**
     * Both are created in initReceiver during onCreate and the receiver is unregistered in
     * onDestroy, so the pair stays registered exactly while the activity exists.
     */
    IntentFilter intentFilter;
    MyBroadcastReceiver mReceiver;
    private LoginSelectorDialog dialog;

    /**
     * Reloaded from the "mLoginType" preference at the start of login, isNeedMerged and
     * onActivityResult, so it mirrors the last type a click stored rather than this field's own
     * history.
     */
    private int mLoginType = -1;//0微博 1qq 4淘宝 5微信


    /**
     * Setup order matters here. initView binds the views before initEmaiListAdapter creates
     * mAdapter, and registListener needs both because it calls mAdapter.setEmailOnClickListener.
     * setListEmailListView(true) runs after the username may have been pre-filled, so a pre-filled
     * name ending in "@" opens the list at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_login, false);
        initExtra();
        initView();
        initEmaiListAdapter();
        registListener();
        setListEmailListView(true);

        initReceiver();

    }

    /**
     * Any broadcast with this action finishes the screen, whichever component sends it. The WeChat
     * path relies on this, because onActivityResult has no case for login type 5.
     */
    private void initReceiver() {
        //监听微信登录
        intentFilter = new IntentFilter("com.weixin.loginfast");
        mReceiver = new MyBroadcastReceiver();
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Unregisters the receiver registered in onCreate. Without this the receiver would leak, and
     * it would also try to finish an activity that is already gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mReceiver);
    }

    /**
     * Inner, non-static receiver, so it can call finish() on the enclosing activity. The exception
     * from finish is caught and printed, which keeps the broadcast dispatch alive.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //收到广播时，结束登录界面
            try {
                finish();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * desc:初始化传递值
     * <pre>
     * < br>
     */
    private void initExtra() {
        // mContext is used later by the dialog, QQ and favorite calls. A null intent leaves dealId
        // as "", mUserName as null and mHasSpecialAnimate false.
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            dealId = intent.getStringExtra("dealId");
            mUserName = intent.getStringExtra("user_name");
            mHasSpecialAnimate = intent.getBooleanExtra("hasAnimate", false);
        }
    }

    /**
     * desc:初始化布局参数
     * <pre>
     * < br>
     */
    private void initView() {
        // mTaoBaoTipsDialog cannot be dismissed by an outside touch, so the user must pick one of
        // its buttons, which this activity handles in onPositiveClick and onNegativeClick.
        mLoginRlayout = (ResizeLayout) findViewById(R.id.rlayout_login);
        mIvLoginThird = (ImageView) findViewById(R.id.tV_login_type);
        mIvLoginType = (ImageView) findViewById(R.id.iv_pull_login);
        mWeiXinLoginIv = (ImageView) findViewById(R.id.iv_weixin_login);
        mQQLoginIv = (ImageView) findViewById(R.id.iv_qq_login);
        register = (TextView) findViewById(R.id.regist);
        mEditUsername = (EditText) findViewById(R.id.edit_usename);
        mEditPassword = (EditText) findViewById(R.id.edit_passwrod);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvRePwd = (TextView) findViewById(R.id.tv_re_pwd);
        mListEmailListView = (ListView) findViewById(R.id.list_email);
        mListEmailrmLayout = (RelativeLayout) findViewById(R.id.rlayout_list_email);
        mScrollerView = (ScrollView) findViewById(R.id.scroller_content);
        mTaoBaoTipsDialog = new IntegralResultDialog(this);
        mTaoBaoTipsDialog.setCanceledOnTouchOutside(false);
        mTaoBaoTipsDialog.setOnPositiveListener(this);
        mTvUserNameCancel = (TextView) findViewById(R.id.tv_usename_cancel_press);
        mTvPasswordCancel = (TextView) findViewById(R.id.tv_password_cancel_press);
        mCaptchaImg = (ImageView) findViewById(R.id.img_captcha);
        mCapthchaET = (EditText) findViewById(R.id.et_captcha);
        mCapthchaBar = (ProgressBar) findViewById(R.id.progress_bar_captcha);
        mSwithPassword = (CommonSlipButton) findViewById(R.id.sp_swith_password);
        mRefreshCapt = (TextView) findViewById(R.id.tv_refresh_captcha);
        // The username is pre-filled from the "user_name" extra first. Otherwise it comes from a
        // session user whose partner nickname passes StringUtil.isNull, using the phone number
        // when one is present and the account name when it is not.
        if (!TextUtils.isEmpty(mUserName)) {
            mEditUsername.append(mUserName);
            mEditUsername.requestFocus();
        } else {
            BaseUser user = Session2.getLoginUser();
            if (user != null && StringUtil.isNull(user.getPartner().getNickName())) {
                mEditUsername.append(StringUtil.isNull(user.getPhoneNumber()) ? user.getName() : user.getPhoneNumber());
                mEditUsername.requestFocus();
            }
        }
    }

    /**
     * desc:初始化适配器
     * <pre>
     * < br>
     */
    private void initEmaiListAdapter() {
        // The list holds the suffix strings from the R.array.emails resource. EmailListAdapter
        // receives the typed prefix later through notifyEmailAdapter.
        String[] array = getResources().getStringArray(R.array.emails);
        List<String> emailList = Arrays.asList(array);
        mAdapter = new EmailListAdapter(this);
        mAdapter.setList(emailList);
        mListEmailListView.setAdapter(mAdapter);
    }

    /**
     * desc:设置可选邮箱
     */
    private void setListEmailListView(boolean isInit) {
        // The list appears only when the text is longer than one character and ends in "@". For
        // example, "ab@" shows it with content "ab@", while "@" alone or "abc" hides it.
        String userName = mEditUsername.getText().toString();
        if (userName.length() > 1) {
            if (String.valueOf(userName.charAt(userName.length() - 1)).equals("@")) {
                notifyEmailAdapter(userName);
                mListEmailrmLayout.setVisibility(View.VISIBLE);
                setListEmailListViewLayout(false);
            } else
                mListEmailrmLayout.setVisibility(View.GONE);
        } else
            mListEmailrmLayout.setVisibility(View.GONE);
        // On the first call the margin is scheduled again even when the list stays hidden, so it
        // is already in place when the user first types an "@".
        if (isInit)
            setListEmailListViewLayout(false);
    }

    /**
     * desc:layout完成计算View宽高<br>
     */
    private void setListEmailListViewLayout(boolean hasLayout) {
        // One-shot pre-draw hook: the listener removes itself and then places the list below the
        // username field. The top margin is the field's measured height plus the pixel value
        // ScreenUtil.dip2px returns for 30, so a 120 px field and a 90 px result give a 210 px
        // margin. Waiting for pre-draw ensures getMeasuredHeight is no longer 0.
        isLayout = hasLayout;
        final ViewTreeObserver mvto = mEditUsername.getViewTreeObserver();
        mvto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                mEditUsername.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!isLayout) {
                    int height = mEditUsername.getMeasuredHeight();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListEmailrmLayout
                            .getLayoutParams();
                    params.setMargins(0, ScreenUtil.dip2px(UserLoginActivity.this, 30) + height, 0, 0);
                    mListEmailrmLayout.setLayoutParams(params);
                    isLayout = true;
                }
                return true;
            }
        });
    }

    /**
     * desc:注册事件< br>
     */
    private void registListener() {

        // The view-click routes all go to onClick below. The register text has its own listener
        // further down instead. mCaptchaImg and mCapthchaBar have no branch in onClick, so their
        // clicks reach super.onClick.
        mIvLoginThird.setOnClickListener(this);
        mIvLoginType.setOnClickListener(this);
        mQQLoginIv.setOnClickListener(this);
        mWeiXinLoginIv.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mListEmailrmLayout.setOnClickListener(this);
        mEditUsername.setOnClickListener(this);
        mAdapter.setEmailOnClickListener(this);
        mTvRePwd.setOnClickListener(this);
        mCaptchaImg.setOnClickListener(this);
        mCapthchaBar.setOnClickListener(this);
        mRefreshCapt.setOnClickListener(this);
        //密码显示开关
        mSwithPassword.setOnChangedListener(new CommonSlipButton.OnChangedListener() {

            @Override
            public void onChanged(boolean CheckState) {

                // Changing the input type moves the cursor to the start, so each branch puts it
                // back at the end of the text. TYPE_CLASS_TEXT alone shows the password in plain
                // text, and adding TYPE_TEXT_VARIATION_PASSWORD masks it again.
                if (CheckState) {
                    mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    String password_hide = mEditPassword.getText().toString();
                    mEditPassword.setSelection(password_hide.length());

                } else {
                    mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    String password_nohide = mEditPassword.getText().toString();
                    mEditPassword.setSelection(password_nohide.length());

                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRegisterActivity.invoke(UserLoginActivity.this);

            }
        });

        // 滑动隐藏邮箱列表
        mScrollerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE acts here: a drag hides the email list and the keyboard and
                // moves focus to baseLayout. Returning false lets the ScrollView still handle the
                // scroll.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mListEmailrmLayout.getVisibility() == View.VISIBLE) {
                        mListEmailrmLayout.setVisibility(View.GONE);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditUsername.getWindowToken(), 0);
                    baseLayout.requestFocus();
                }
                return false;
            }
        });

        // 用户名输入框
        if (!StringUtil.isEmpty(mEditUsername.getText().toString().trim())) {
            mTvUserNameCancel.setVisibility(View.VISIBLE);
        }
        mEditUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit hides the lockout notice that hasLocked shows and re-evaluates the
                // login button. Typing is the only way the button comes back after a lock, because
                // hasLocked leaves it disabled.
                setListEmailListView(false);
                findViewById(R.id.tv_account_locked).setVisibility(View.GONE);
                if (StringUtil.isEmpty(mEditUsername.getText().toString().trim())) {
                    mTvUserNameCancel.setVisibility(View.GONE);
                } else {
                    mTvUserNameCancel.setVisibility(View.VISIBLE);
                }

                // The button is enabled only when both trimmed fields are non-empty, and the pink
                // "#eb7280" text marks the disabled state. The password watcher repeats this exact
                // rule, so either field can change the result.
                if (StringUtil.isEmpty(mEditPassword.getText().toString().trim())
                        || StringUtil.isEmpty(mEditUsername.getText().toString().trim())) {
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setTextColor(Color.parseColor("#eb7280"));
                } else {
                    mBtnLogin.setEnabled(true);
                    mBtnLogin.setTextColor(Color.WHITE);
                }
            }
        });
        // 密码输入框
        if (!StringUtil.isEmpty(mEditPassword.getText().toString().trim())) {
            mTvPasswordCancel.setVisibility(View.VISIBLE);
        }
        mEditPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the username watcher: it clears the lockout notice, toggles this field's
                // clear button and applies the same two-field rule to the login button.
                findViewById(R.id.tv_account_locked).setVisibility(View.GONE);
                if (StringUtil.isEmpty(mEditPassword.getText().toString().trim())) {
                    mTvPasswordCancel.setVisibility(View.GONE);
                } else {
                    mTvPasswordCancel.setVisibility(View.VISIBLE);
                }

                if (StringUtil.isEmpty(mEditPassword.getText().toString().trim())
                        || StringUtil.isEmpty(mEditUsername.getText().toString().trim())) {
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setTextColor(Color.parseColor("#eb7280"));
                } else {
                    mBtnLogin.setEnabled(true);
                    mBtnLogin.setTextColor(Color.WHITE);
                }
            }
        });

        mTvUserNameCancel.setOnClickListener(this);
        mTvPasswordCancel.setOnClickListener(this);
    }

    /**
     * desc:更新邮箱适配器
     * <pre>
     * < br>
     *
     * @param content 邮箱内容
     */
    private void notifyEmailAdapter(String content) {
        // Hands the typed text, ending in "@", to the adapter and redraws it so the suggestions
        // combine that prefix with each stored suffix.
        mAdapter.setContent(content);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Callback from EmailListAdapter when a suggestion is picked. The field text is replaced with
     * the chosen address and the cursor moves to its end; afterTextChanged then runs and hides the
     * list because the text no longer ends in "@".
     */
    @Override
    public void showEmailChoose(String content) {
        mEditUsername.setText(content);
        mEditUsername.setSelection(mEditUsername.getText().toString().length());
    }

    @Override
    public void onBackPressed() {
        // Backing out of the Taobao dialog counts as cancelling it, which logs the user out
        // through initLoginStatus. The same press then either closes the email list or goes back
        // as normal.
        if (mTaoBaoTipsDialog.isShowing()) {
            initLoginStatus();
        }
        if (mListEmailrmLayout.getVisibility() == View.VISIBLE) {
            mListEmailrmLayout.setVisibility(View.GONE);
        } else {
            // An exception from the base back handling is logged instead of crashing the screen.
            try {
                super.onBackPressed();
            } catch (Exception e) {
                LogUtil.w(e, this.toString());
            }
        }
    }

    /**
     * desc:取消弹窗按钮
     * <pre>
     * < br>
     */
    private void initLoginStatus() {
        // Cancelling the merge or conflict dialog undoes the login that triggered it. The dialog
        // is dismissed unless the activity is finishing, the bind status is reset, and any active
        // session is logged out.
        if (!isFinishing()) {
            mTaoBaoTipsDialog.dismiss();
        }
        SettingSwitchUtil.initTaoBaoBindStatus();
        if (Session2.isLogin()) {
            Tao800Util.doLogout();
        }
    }

    /**
     * desc:获取验证码
     */
    private void loadCaptcha() {
        // The progress bar is made visible and setCaptchaImgVisible(false) then puts the failure
        // drawable in the image slot while the request runs. A reply with an empty captcha key is
        // handled as a failure.
        mCapthchaBar.setVisibility(View.VISIBLE);
        setCaptchaImgVisible(false);
        Session2.getCaptcha(Tao800API.getNetwork().PASSPORT_LOGIN_CAPTCHA, new Session2.LoadCaptchaListener() {
            @Override
            public void loadSuc(String imgUrl, String captchaKey) {
                if (!StringUtil.isEmpty(captchaKey))
                    getCaptchaImg(imgUrl, captchaKey);
                else
                    loadCaptchaFail();
            }

            @Override
            public void loadFail() {
                loadCaptchaFail();
            }
        });
    }

    /**
     * desc:获取图片
     *
     * @param imgUrl     url
     * @param captchaKey key
     */
    private void getCaptchaImg(String imgUrl, final String captchaKey) {
        // The key is stored only after the bitmap loads, so a half-loaded captcha never replaces
        // the key that is in use. Any earlier captcha text is cleared because it answered the
        // previous image.
        Image13lLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mCaptchaKey = captchaKey;
                isLoadCaptcha = false;
                mCapthchaET.setText("");
                mCaptchaImg.setImageBitmap(loadedImage);
                setCaptchaImgVisible(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadCaptchaFail();
            }
        });
    }

    /**
     * desc:显示验证码图片
     *
     * @param visible 是否可见
     */
    private void setCaptchaImgVisible(boolean visible) {
        // Always hides the progress bar. Passing false also swaps in the app_pic_fail drawable;
        // passing true keeps whatever bitmap the caller just set.
        mCapthchaBar.setVisibility(View.GONE);
        if (!visible) {
            mCaptchaImg.setImageResource(R.drawable.app_pic_fail);
        }
    }

    /**
     * desc:获取验证码失败
     */
    private void loadCaptchaFail() {
        // Resets isLoadCaptcha so the refresh text can start a new request, clears the typed
        // answer and shows the failure image with a retry toast.
        isLoadCaptcha = false;
        mCapthchaET.setText("");
        setCaptchaImgVisible(false);
        Tao800Util.showToast(this, "验证码获取失败,请点击重试");
    }

    // 响应点击事件
    @Override
    public void onClick(View view) {
        // The QQ and WeChat branches store the login type before they leave the screen, because
        // the result handlers and isNeedMerged read it back from preferences rather than from this
        // activity.
        if (view == mWeiXinLoginIv) {
            //微信快速登录
            PreferencesUtils.putInteger("mLoginType", 5);
            goWeiXinLogin();
        } else if (view == mBtnLogin) {
            // 校验通过后提交登录
            login("");
        } else if (view == mTvRePwd) {
            // 忘记密码
            UserRePwdActivity.invoke(this);
        } else if (view == mListEmailrmLayout) {
            // 用户名邮箱列表
            if (mListEmailrmLayout.getVisibility() == View.VISIBLE) {
                mListEmailrmLayout.setVisibility(View.GONE);
            }
        } else if (view == mEditUsername) {
            // 用户名邮箱列表
            setListEmailListView(false);
        } else if (view == mIvLoginThird) {
            // A new LoginSelectorDialog is built on each click and shown with itself as the first
            // argument.
            dialog = new LoginSelectorDialog(mContext, R.style.dialog_style);
            dialog.showDialog(dialog, mContext);
        } else if (view == mQQLoginIv) {
            //qq快速登录
            PreferencesUtils.putInteger("mLoginType", 1);
            goQQLogin();
        } else if (view == mTvUserNameCancel) {
            // 清除用户名输入框
            mEditUsername.setText("");
            mTvUserNameCancel.setVisibility(View.GONE);
        } else if (view == mTvPasswordCancel) {
            // 清除密码输入框
            mEditPassword.setText("");
            mTvPasswordCancel.setVisibility(View.GONE);
        } else if (view == mRefreshCapt) {
            // 刷新验证码
            if (!isLoadCaptcha) {
                isLoadCaptcha = true;
                loadCaptcha();
            }
        } else {
            super.onClick(view);
        }

    }

    /**
     * desc:显示登陆方式选择<br>
     */
    private void setLoginTypeVisiable() {
        // mLoginTypeRlayout is never assigned in initView, so this view must be bound elsewhere
        // before either helper runs.
        mLoginTypeRlayout.setVisibility(View.VISIBLE);
    }

    /**
     * desc:隐藏登陆方式选择<br>
     */
    private void hideLoginTypeView() {
        mLoginTypeRlayout.setVisibility(View.GONE);
    }

    /**
     * Key bytes for hmacSha1, read through the platform default charset by getBytes().
     */
    private static final String key = "YOUR_HMAC_KEY";

    private static final String SIGNATURE_ALGORITHM = "HmacSHA1";

    /**
     * 计算签名
     *
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.InvalidKeyException
     */
    private String hmacSha1(String base) throws
            NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec secret = new SecretKeySpec(key.getBytes(), SIGNATURE_ALGORITHM);
        Mac mac = Mac.getInstance(SIGNATURE_ALGORITHM);
        mac.init(secret);
        return Base64.encodeToString(mac.doFinal(base.getBytes()), Base64.URL_SAFE);
    }


    //上传identity数据
    private String generateStr() {
        // Builds {"labelTypeList":[gender group, industry group]} with fixed group ids 110 and
        // 102. For example, gender_key 6 with isstudent true gives a gender label_list of
        // [{label_id:10069,label_name:"辣妈"}] and an industry label_list of
        // [{label_id:10021,label_name:"学生"}].
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        JSONObject jsonObject4 = new JSONObject();
        JSONArray jsonArray1 = new JSONArray();
        JSONArray jsonArray2 = new JSONArray();
        JSONArray jsonArray3 = new JSONArray();
        JSONArray jsonArray4 = new JSONArray();
        JSONObject userInfo = new JSONObject();


        try {
            jsonObject1.put("label_id", setUseridentityCode());
            jsonObject1.put("label_name", setUseridentity());
            jsonArray1.put(jsonObject1);
            jsonObject2.put("label_list", jsonArray1);
            jsonObject2.put("label_type_id", 110);
            jsonObject2.put("label_type_name", "性别");
            jsonObject2.put("label_multi", 1);
            jsonObject2.put("pc_show", 0);
            jsonObject2.put("wire_show", 0);

            jsonArray2.put(jsonObject2);

            jsonObject4.put("label_id", setUserIndustryCode());
            jsonObject4.put("label_name", setUserIndustry());
            jsonArray3.put(jsonObject4);
            // When isstudent is false the filled array is swapped for the empty jsonArray4, so the
            // industry group goes out with label_list [] instead of a {-1, ""} entry.
            if (!PreferencesUtils.getBoolean("isstudent")) {  //判断是否是学生
                jsonArray3 = jsonArray4;
            }
            jsonObject3.put("label_list", jsonArray3);
            jsonObject3.put("label_type_id", 102);
            jsonObject3.put("label_type_name", "行业");
            jsonObject3.put("label_multi", 1);
            jsonObject3.put("pc_show", 1);
            jsonObject3.put("wire_show", 1);

            jsonArray2.put(jsonObject3);

            userInfo.put("labelTypeList", jsonArray2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userInfo.toString();
    }

    //上传identity
    private String setUserIndustry() {
        // Gives "学生" when the isstudent preference is true and "" otherwise; it pairs with
        // setUserIndustryCode.
        boolean checked = PreferencesUtils.getBoolean("isstudent");
        String industry = "";
        if (checked) {
            industry = "学生";
        }
        return industry;
    }

    //上传identity
    private int setUserIndustryCode() {
        // Gives INDUSTRY_UPLOAD_STUDENT when isstudent is true and -1 otherwise; generateStr drops
        // the -1 entry by emptying the list.
        boolean checked = PreferencesUtils.getBoolean("isstudent");
        int industryCode = -1;
        if (checked) {
            industryCode = UserLoginActivity.INDUSTRY_UPLOAD_STUDENT;//学生
        }
        return industryCode;
    }

    //上传identity
    private int setUseridentityCode() {
        // Maps the stored gender_key to an upload id: keys 1 to 3 become 10067, keys 4 and 5
        // become 10068, and key 6 becomes 10069. Any other value, including an unset key, falls
        // through and returns -1.
        int genderId = PreferencesUtils.getInteger("gender_key");
        int genderNameCode = -1;

        switch (genderId) {

            case 1:  //男
            case 2:  //大叔控
            case 3:  //萝莉控
                genderNameCode = UserLoginActivity.IDENTITY_UPLOAD_MALE;
                break;
            case 4:     //美眉
            case 5:     //欧巴
                genderNameCode = UserLoginActivity.IDENTITY_UPLOAD_FEMALE;
                break;
            case 6:    //辣妈
                genderNameCode = UserLoginActivity.IDENTITY_UPLOAD_HOTMOM;
                break;

        }
        return genderNameCode;
    }


    //上传identity
    private String setUseridentity() {
        // Same case grouping as setUseridentityCode but it returns the label name, so key 2 gives
        // "男" and an unmatched key gives "". The two switches must stay in step or the uploaded id
        // and name will disagree.
        int genderId = PreferencesUtils.getInteger("gender_key");
        String genderName = "";

        switch (genderId) {

            case 1:  //男
            case 2:  //大叔控
            case 3:  //萝莉控
                genderName = "男";
                break;
            case 4:     //美眉
            case 5:     //欧巴
                genderName = "女";
                break;
            case 6:    //辣妈
                genderName = "辣妈";
                break;

        }
        return genderName;
    }


    /**
     * desc:登陆实现类<br>
     */
    private void login(String ticket) {
        // For partner logins the ticket is non-empty, so validation is skipped and username,
        // password and captcha stay null. The null phone number and password still go into params,
        // and the captcha fields are left out.
        String username = null, password = null, captcha = null;
        mLoginType = PreferencesUtils.getInteger("mLoginType");
        if (TextUtils.isEmpty(ticket)) {
            username = mEditUsername.getText().toString().trim();
            password = mEditPassword.getText().toString().trim();
            captcha = mCapthchaET.getText().toString().trim();

            boolean invalidate = invalidate(username, password, captcha);
            if (!invalidate) {
                return;
            }
        }

        // With no network only a toast is shown, and the button state from the text watchers stays
        // as it was.
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(this, getString(R.string.app_no_net_crabs));
        } else {
            // The loading dialog and the disabled button last for the whole request. Every
            // callback dismisses the dialog unless the activity is finishing, and all but
            // hasLocked re-enable the button.
            final LoadingDialog pd = new LoadingDialog(this);
            pd.setMessage(getString(R.string.user_login_process));
            pd.show();

            //禁止按钮
            mBtnLogin.setEnabled(false);
            mBtnLogin.setTextColor(Color.parseColor("#eb7280"));

            HttpRequester requester = new HttpRequester();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("phone_number", username);
            params.put("password", password);
            params.put("domain", ParamBuilder.DOMAIN);
            params.put("require_school_spread_info", "true");
            // The partner type sent is the stored login type and the ticket is also saved under
            // "ticket". A captcha is sent together with the key of the image it answers.
            if (!TextUtils.isEmpty(ticket)) {
                params.put("partner_type", "" + mLoginType);
                params.put("partner_login_ticket", ticket);
                PreferencesUtils.putString("ticket", ticket);
            }
            if (!StringUtil.isEmpty(captcha)) {
                params.put("captcha", captcha);
                params.put("captcha_keywords", mCaptchaKey);
            }
            requester.setParams(params);
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(
                    ParamBuilder.DOMAIN));
            Session2.doLogin(Tao800API.getNetwork().PASSPORT_LOGIN_URL_HTTPS, requester,
                    new Session2.LoginCallBack() {
                        @Override
                        public void onSuccess(
                                String msg) {
                            // This status-change broadcast is held until the identity GET answers
                            // and is sent in both of that callback's branches, so listeners
                            // refresh only after the fresh labels may have been stored.
                            Intent i = new Intent();
                            i.setAction("broad_user_status_change");

                            if (!Tao800Util.isNull(dealId)) {
                                favorDeal(dealId);
                            }

                            //标识非微信登录
                            PreferencesUtils.putBoolean("isWeiXinLogin", false);


                            //上传identity数据

                            final ParamBuilder pb = new ParamBuilder();
                            pb.append("user_type", Tao800Util.isOldUesr() ? 1 : 0);
                            pb.append("user_role", Tao800Util.getUserRole());

                            HttpRequester requester = new HttpRequester();
                            requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
                            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().USER_IDENTITY_GET), new NetworkWorker.ICallback() {
                                        @Override
                                        public void onResponse(int status, String result) {
                                            if (status == 200 && !TextUtils.isEmpty(result)) {
                                                //发送广播，当登录成功后，重新获取数据

                                                Tao800Application.getInstance().sendBroadcast(i);


                                                try {

                                                    JSONObject jObj = new JSONObject(result);

                                                    // The status value is read but not used. A missing
                                                    // "status" throws a JSONException, which skips both
                                                    // the label parsing and the upload below.
                                                    jObj.getInt("status");

                                                    try {
                                                        // Expects the gender group at index 0 and the
                                                        // industry group at index 1, the same order
                                                        // generateStr writes. Any mismatch is swallowed by
                                                        // the empty catch, and the upload still runs.
                                                        JSONArray message = jObj.getJSONArray("labelTypeList");
                                                        if (message != null) {
                                                            JSONArray mlabel_list = message.getJSONObject(0).getJSONArray("label_list");
                                                            String sex = mlabel_list.getJSONObject(0).getString("label_name");
                                                            transferSexCode(sex);

                                                            // isstudent becomes true exactly when the industry
                                                            // label_list has an object at index 0, so an empty
                                                            // list from the server clears the flag.
                                                            PreferencesUtils.putBoolean("isstudent", message.getJSONObject(1).getJSONArray("label_list").optJSONObject(0) != null);
                                                            //发送广播，更新分享页面的数据
                                                            Intent intent = new Intent("com.fenlezo.tao800.refresh.identity");
                                                            sendBroadcast(intent);

                                                        }

                                                    } catch (Exception e) {
                                                    }


                                                    //签名参数
                                                    String mDeviceId = DeviceInfo.getDeviceId();
                                                    Object mUserId = Session2.isLogin() ? Session2.getLoginUser().getId() : Integer.valueOf(0);
                                                    // The signed text joins the values without
                                                    // separators, for example user 42, device "abc", an
                                                    // old user and gender_key 4 give
                                                    // "userid42deviceidabcutype1urole4". If hmacSha1
                                                    // throws, the request goes out without a "sign"
                                                    // parameter.
                                                    String param = "userid" + String.valueOf(mUserId) + "deviceid" + String.valueOf(mDeviceId) + "utype" + String.valueOf(Tao800Util.isOldUesr() ? 1 : 0) + "urole" + String.valueOf(PreferencesUtils.getInteger("gender_key"));

                                                    final ParamBuilder pb = new ParamBuilder();

                                                    pb.append("user_type", Tao800Util.isOldUesr() ? 1 : 0);
                                                    pb.append("user_role", Tao800Util.getUserRole());
                                                    //generateSign
                                                    try {
                                                        pb.append("sign", hmacSha1(param).trim());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    HttpRequester requesterUpload = new HttpRequester();
                                                    HashMap<String, Object> paramsUpload = new HashMap<>();

                                                    // The body carries the JSON from generateStr, which
                                                    // is built after transferSexCode and the isstudent
                                                    // update above. That means it re-sends the labels
                                                    // just fetched, as mapped back through the local
                                                    // keys.
                                                    paramsUpload.put("label_info", generateStr());
                                                    requesterUpload.setParams(paramsUpload);
                                                    final Map<String, String> headersUpload = new HashMap<>();
                                                    headersUpload.put("X-Zhe800filter", Zhe800Filter.getFilterStr());
                                                    requesterUpload.setRequestHeaders(headersUpload);
                                                    // The cookie is attached only while Session2 reports
                                                    // a logged-in user, whereas the X-Zhe800filter
                                                    // header is always set.
                                                    if (Session2.isLogin()) {
                                                        requesterUpload.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
                                                    }
                                                    NetworkWorker.getInstance().post(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().USER_IDENTITY_GET), new NetworkWorker.ICallback() {
                                                                @Override
                                                                public void onResponse(int status, String result) {
                                                                    if (status == 200 && !TextUtils.isEmpty(result)) {
                                                                    }
                                                                }
                                                            }, requesterUpload
                                                    );

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            } else {

                                                //发送广播，重新获取数据
                                                Tao800Application.getInstance().sendBroadcast(i);
                                            }
                                        }
                                    }, requester
                            );

                            // Any stored login type other than -1 turns off auto login in
                            // UserTable.
                            if (mLoginType != -1) {
                                UserTable.getInstance().updateAutoLogin(false);
                            }

                            if (!isFinishing()) {
                                pd.dismiss();
                            }
                            mBtnLogin.setEnabled(true);
                            mBtnLogin.setTextColor(Color.WHITE);

                            // When isNeedMerged starts the merge page or the conflict dialog, the
                            // success toast and finish() are skipped and the screen stays open for
                            // that flow. Otherwise an inactive account also opens
                            // UserAccountBindActivity before this screen finishes.
                            if (!isNeedMerged()) {
                                Session2.getSignStatus();
                                Tao800Util.showToast(UserLoginActivity.this,
                                        "登录成功");
                                if (Session2.getLoginUser() != null && !Session2.getLoginUser().isActive()) {
                                    UserAccountBindActivity.invoke(UserLoginActivity.this);
                                }
                                new SplashPicDataTask().executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR);
                                finish();
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            if (!UserLoginActivity.this.isFinishing()) {
                                pd.dismiss();
                            }
                            mBtnLogin.setEnabled(true);
                            mBtnLogin.setTextColor(Color.WHITE);
                            Tao800Util.showToast(UserLoginActivity.this, msg);
                        }

                        @Override
                        public void connectTimeout() {
                            if (!UserLoginActivity.this.isFinishing()) {
                                pd.dismiss();
                            }
                            mBtnLogin.setEnabled(true);
                            mBtnLogin.setTextColor(Color.WHITE);
                            Tao800Util.showToast(
                                    UserLoginActivity.this,
                                    R.string.login_net_error_renew);
                        }

                        @Override
                        public void needCaptcha(String msg,
                                                String captchaUrl, String captchaKey, String residue_retry_count) {
                            if (!UserLoginActivity.this.isFinishing()) {
                                pd.dismiss();
                            }
                            isNeedCaptcha = true;
                            mBtnLogin.setEnabled(true);
                            mBtnLogin.setTextColor(Color.WHITE);
                            TextView tv = (TextView) findViewById(R.id.tv_account_locked);
                            //剩余次数
                            int retry = Integer
                                    .parseInt(residue_retry_count);
                            if (retry > 0) {
                                tv.setVisibility(View.VISIBLE);
                                tv.setText("提示: 你还有" + residue_retry_count
                                        + "次机会");
                            }
                            findViewById(R.id.rlayout_captcha).setVisibility(
                                    View.VISIBLE);
                            findViewById(R.id.line_captcha).setVisibility(
                                    View.VISIBLE);
                            loadCaptcha();
                            Tao800Util.showToast(UserLoginActivity.this,
                                    msg);
                        }

                        @Override
                        public void hasLocked(String toast, String longMsg) {
                            if (!UserLoginActivity.this.isFinishing()) {
                                pd.dismiss();
                            }
                            TextView tv = (TextView) findViewById(R.id.tv_account_locked);
                            tv.setVisibility(View.VISIBLE);
                            tv.setText(longMsg + "");
                            mBtnLogin.setEnabled(false);
                            mBtnLogin
                                    .setTextColor(Color.parseColor("#eb7280"));
                        }
                    });

        }
    }

    /**
     * The server status field decides the result: 201 and 409 are treated alike, so both the
     * locally stored favorite and the favor-change broadcast follow. Any other status, an empty
     * body or unparsable JSON leaves local state as it was.
     */
    private void favorDeal(final String mDealId) {
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dealId", mDealId);

        requester.setParams(params);
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("----------status------------" + status + " ; " + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        int favorStatus = jo.optInt("status");
                        if (favorStatus == 201 || favorStatus == 409) {
                            FavoriteUtil.putFavorDealId(mContext, mDealId);
                            Intent i = new Intent();
                            i.setAction("broad_favor_status_and_role_changed");
                            Tao800Application.getInstance().sendBroadcast(i);

                            Analytics.onEvent(Tao800Application.getInstance(), "f", "d:" + mDealId + ",t:1");
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                }
            }
        }, requester);
    }

    /**
     * 根据性别名称更新gender_key：女 4，男 1，辣妈 6
     *
     * @param sex
     */
    private void transferSexCode(String sex) {


        // The previous gender_key is copied to "gender_key_old" even when the label matches none
        // of the three names. In that case gender_key keeps its value; for example "女" sets it to
        // 4.
        PreferencesUtils.putInteger("gender_key_old", PreferencesUtils.getInteger("gender_key"));

        if (sex.equals("女")) {
            PreferencesUtils.putInteger("gender_key", 4);

        }
        if (sex.equals("男")) {
            PreferencesUtils.putInteger("gender_key", 1);
        }
        if (sex.equals("辣妈")) {
            PreferencesUtils.putInteger("gender_key", 6);
        }

    }

    /**
     * desc:SHA-512摘要<br>
     */
    private String encrypt(String password) {
        // Returns the SHA-512 digest of the default-charset password bytes as 128 lowercase hex
        // characters. A byte such as 0x0A becomes "a" and is padded to "0a". If SHA-512 is
        // unavailable it returns "".
        MessageDigest md;
        StringBuffer hexString = new StringBuffer();
        try {
            md = MessageDigest.getInstance("SHA-512");
            md.update(password.getBytes());
            byte[] messageDigest = md.digest();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

    /**
     * desc:QQ登陆<br>
     */
    private void goQQLogin() {
        // WbAuthenticatedActivity handles the QQ flow. Its result returns through
        // onActivityResult, where login type 1 reads the saved token and calls login with it.
        Weibo weibo = AuthenticateFactory.createAuthenticator(mContext,
                9);
        weibo.appId = "YOUR_QQ_APP_ID";
        weibo.appKey = "YOUR_QQ_APP_KEY";
        weibo.callBackUrl = "http://open.z.qq.com/moc2/success.jsp";

        WbAuthenticatedActivity.invoke(mContext, weibo);
    }

    /**
     * 微信登录
     */
    private void goWeiXinLogin() {
        // The app id is registered before the SendAuth request with the snsapi_userinfo scope is
        // sent. The reply does not come to onActivityResult; it arrives through the
        // "com.weixin.loginfast" broadcast.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_tao800";
        api.sendReq(req);
        Tao800Util.isWXAppInstalledAndSupported(this, api);


    }


    /**
     * desc:淘宝开关<br>
     */
    private boolean isNeedMerged() {
        // Returns false for every login type except 4. For type 4, bind status 2 opens the merge
        // page and status 6 shows the conflict dialog with the merged phone number, and both make
        // the caller skip its normal finish.
        mLoginType = PreferencesUtils.getInteger("mLoginType");
        boolean mBoolean = false;

        if (mLoginType == 4) {
            mTaoBaoBindStatus = Tao800Util.isTaoBaoNumberBind();
            if (mTaoBaoBindStatus == 2) {//需要合并淘宝账号
                TaoBaoAccountNumberWebActivity5_w2.invoke(this,
                        "合并帐号", Tao800API.getNetwork().TAOBAO_PHONE_MERGER);
                SettingSwitchUtil.initTaoBaoBindStatus();
                mBoolean = true;
            } else if (mTaoBaoBindStatus == 6) {//淘宝账号已经绑定了其他手机号
                mTaoBaoTipsDialog.setDialogText(
                        getString(R.string.dialog_notice9),
                        getString(R.string.taobao_merged_tips)
                                + SettingSwitchUtil.taoBaoMergedNumber
                                + "重新登录。",
                        "",
                        "确定", "取消");
                mTaoBaoTipsDialog.show();
                mBoolean = true;

            }
        }
        return mBoolean;
    }

    @Override
    protected void handleTitleBarEvent(int event) {
        // Only title-bar event 3 closes the screen; every other event is ignored.
        switch (event) {
            case 3:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 其他Activity返回的Result 在此做出结果监听。
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        // The type is read before anything else because the requestCode 0 branch passes it to
        // login. A session that is already logged in starts finish() at once, but the result
        // checks below still run.
        mLoginType = PreferencesUtils.getInteger("mLoginType");

        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("--------resultCode-------" + resultCode);
        if (Session2.isLogin()) {
            finish();
        }
        // Result 1001 copies a returned Taobao phone number into the username field. Result 1003
        // opens registration again, and result 1005 closes this screen.
        if (resultCode == 1001) {// 获取淘宝帐号
            String phoneNumber = data
                    .getStringExtra("taobao_phone_number");
            if (!TextUtils.isEmpty(phoneNumber)) {
                mEditUsername.setText(phoneNumber);
            }
        } else if (resultCode == 1003) {// 从注册界面跳回在登录界面
            UserRegisterActivity.invoke(this);
        } else if (resultCode == 1005) {
            finish();
        } else if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {


                // Each partner type reads its own saved token key and calls login with it as the
                // ticket. A type not listed here does nothing, so a WeChat result is left to the
                // broadcast receiver.
                switch (mLoginType) {
                    case 0:
                        //微博
                        login(Preferences.getInstance().get("weibo_token_prefix10"));
                        break;
                    case 1:
                        //QQ
                        login(Preferences.getInstance().get("weibo_token_prefix9"));
                        break;
                    case 4:
                        //淘宝
                        login(Preferences.getInstance().get("weibo_token_prefix7"));
                        break;
                }

            }
        } else if (requestCode == 5) {
            if (resultCode == 1) {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // Callers that used an invoke overload with startActivityForResult receive RESULT_OK only
        // when a session exists at the moment the screen closes.
        if (Session2.isLogin()) {
            setResult(RESULT_OK);
        }

        super.finish();
        // overridePendingTransition must follow super.finish() to replace the default exit
        // transition.
        if (mHasSpecialAnimate)
            overridePendingTransition(R.anim.anim_zoom_out,
                    R.anim.anim_bottom_out);
    }

    /**
     * desc:参数验证<br>
     */
    private boolean invalidate(String userName, String pwd, String userCaptcha) {
        // Returns true when the input is valid. Rules are checked in order and the first failing
        // one gives the toast: username of 3 or more characters, password of 6 to 24 characters
        // inclusive, then a captcha if one is required. For example, "ab" with "123456" fails on
        // the username rule.
        boolean flag = false;
        String tip = "";
        if (userName.length() == 0) {
            tip = "请输入手机号或用户名";
        } else if (userName.length() < 3) {
            tip = "用户名至少为3个字!";
        } else if (pwd.length() == 0) {
            tip = "请填写密码";
        } else if (pwd.length() < 6) {
            tip = "密码过短，最短支持6个字符!";
        } else if (pwd.length() > 24) {
            tip = "密码过长，最长支持24个字符!";
        } else if (StringUtil.isEmpty(userCaptcha) && isNeedCaptcha) {
            tip = "验证码不能为空";
        } else
            flag = true;
        if (flag) {
            return true;
        } else {
            Tao800Util.showToast(UserLoginActivity.this, tip);
            return false;
        }
    }

    /**
     * The deal id is favored through favorDeal after a successful login.
     */
    public static void invokeDeal(Context context, String dealId) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("dealId", dealId);
        context.startActivity(intent);
    }

    /**
     * Plain start without extras and without a result, so the RESULT_OK set in finish goes unused.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Pre-fills the username field with userName on the new screen.
     */
    public static void invoke(Activity context, String userName) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("user_name", userName);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK in onActivityResult when the user is logged in as the screen
     * closes.
     */
    public static void invoke(Activity context, int requestCode) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 带动画效果
     *
     * @param activity
     * @param requestCode
     */
    public static void invoke(Activity activity, int requestCode,
                              boolean hasAnimate) {
        // When hasAnimate is true, the bottom-in entry animation is paired with the exit animation
        // that finish plays from the same extra.
        Intent intent = new Intent(activity, UserLoginActivity.class);
        intent.putExtra("hasAnimate", hasAnimate);
        activity.startActivityForResult(intent, requestCode);
        if (hasAnimate)
            activity.overridePendingTransition(R.anim.anim_bottom_in,
                    R.anim.anim_zoom_in);
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult; the
     * activity is used only to build the intent.
     */
    public static void invoke(Fragment context, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPositiveClick() {
        // Only bind status 6 acts: the merged phone number is written into the username field so
        // the user can log in again with that account.
        switch (mTaoBaoBindStatus) {
            case 6://淘宝账号已经绑定了其他手机号
                mEditUsername.setText(SettingSwitchUtil.taoBaoMergedNumber);
                if (!isFinishing()) {
                    mTaoBaoTipsDialog.dismiss();
                }
                SettingSwitchUtil.initTaoBaoBindStatus();
                break;
        }
    }

    @Override
    public void onNegativeClick() {
        // Cancelling leaves the current session in place and only resets the bind status; a back
        // press goes further and logs out through initLoginStatus.
        if (!isFinishing()) {
            mTaoBaoTipsDialog.dismiss();
        }
        SettingSwitchUtil.initTaoBaoBindStatus();
    }
}
