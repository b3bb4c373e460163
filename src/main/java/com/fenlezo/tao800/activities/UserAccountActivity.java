/*
 * Runs the signed-in user's account page, showing the avatar, display name, bound phone, email,
 * third-party binding row and consumption grade. onCreate finds the views and sets click
 * listeners. When a phone is bound, it also asks the server how many days remain before the phone
 * may change. onResume reapplies the login state on every return, which reloads the avatar, text
 * rows, points and grade. Changing the avatar runs popup, then camera or gallery, then crop, then
 * onActivityResult, then setImageToHeadView, which saves a compressed file, fetches an upload
 * ticket, and posts the file on a worker thread whose reply reaches the main-thread handler.
 * Logout goes through Session2.doLogout and ends by finishing the page.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.auth.SessionCookie;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.thirdpartner.ThirdPartner;
import com.fenlezo.framework.util.NetUtil;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.zhe800.user.activities.UserModificationPhoneActivity;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.common.share.components.CircleImageView;
import com.fenlezo.tao800.components.ConsumeGradeView;
import com.fenlezo.tao800.components.DialogNicknameSetting;
import com.fenlezo.tao800.components.IntegralOperate;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.components.SelectPopupWindow;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.ImgUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号信息主页
 */
public class UserAccountActivity extends BaseContainerActivity3 {

    /**
     * Consumption total and grade label; mGradeTv is hidden while a grade request is pending and
     * shown only together with the grade icon.
     */
    private TextView mConsumeCountTv, mGradeTv;//总消费，和等级！
    private ImageView gradeIv;  //用户等级图标

    //头像
    private CircleImageView mIsLoginHeadviewIb; // 圆角头像Imagebutton
    // 我的头像背景Fram
    private FrameLayout mSelectHeadviewFly;
    //头像编辑按钮
    private ImageView mSelectHeadviewIv;
    private static final String HEAD_BITMAP_NAME = "head_image.jpg";
    /**
     * Request code for the crop step; it differs from PICK_FROM_FILE and PICK_FROM_CAMERA so
     * onActivityResult can tell the three results apart.
     */
    private static final int CODE_RESULT_REQUEST = 0XA2;
    // 设置昵称
    DialogNicknameSetting dialogNicknameSetting;

    private TextView userNameTv;
    //修改绑定的手机号码显示
    private TextView phoneNumView;

    //修改用户头像
    private static final int PICK_FROM_FILE = 0xA0;//相册
    /**
     * Request code for the camera capture; its result is read from imageUri, not from the returned
     * Intent.
     */
    private static final int PICK_FROM_CAMERA = 0xA1;//拍照
    /**
     * Crop output size in pixels, sent as the outputX and outputY extras; being static, the values
     * are shared by every instance of this activity.
     */
    private static int output_X = 100;
    private static int output_Y = 100;
    /**
     * File Uri chosen just before the camera starts and handed over as EXTRA_OUTPUT; the
     * PICK_FROM_CAMERA branch crops from this field.
     */
    private Uri imageUri;

    /**
     * Dialog telling the user the phone number cannot be changed yet; it is rebuilt on each
     * blocked attempt.
     */
    private IntegralResultDialog mIntegralResultDialog;
    /**
     * Loading dialog for the ticket request in setImageToHeadView; the response callback dismisses
     * it whatever the status is.
     */
    private LoadingDialog pd1;
    private Context mContext;

    /**
     * Guards against overlapping points requests: it is set true before getIntegral sends and
     * false in its callback, so onResume skips a new request while one is pending.
     */
    private boolean isLoadScore = false;
    /**
     * Written by the upload thread and read by the handler on message 0. It is reset to "" at the
     * start of each upload, so a failed upload parses "" and ends in the failure toast.
     */
    private String resultStr = "";//头像上传返回接口
    private String picPath = "";
    /**
     * Last file written by saveBitmap; the upload thread sends it as the "avatar" part.
     */
    private File outputFile;

    private LinearLayout mGradeInfoView;
    private ConsumeGradeView mConsumeGradeView;

    private RelativeLayout mMailAddressRly;
    private View mMailAddress;
    private TextView mMailAddressTv;

    private TextView mUserNameTextTv;
    private TextView mSetNickNameTv;

    /**
     * Order matters: initView must run before registerListener, which uses mSelectHeadviewIv.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layout_useraccount, false);
        setPageId("photo");
        setPageName("photo");

        initView();
        registerListener();
        // The modification-time query is made only when a phone number exists, so day stays 0 for
        // users without one.
        if (!TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())) {
            getPhoneModificationTime();//判断是否可以修改手机
        }
    }

    /**
     * Days left before the bound phone may be changed again. It stays 0 until a status-2 reply
     * arrives, and onClick blocks the change only while it is above 0.
     */
    int day;

    /**
     * The callback object is created on the first call only and kept in mFaceUIHanderCallBack.
     * Each call then sends a GET carrying the session cookie, and the reply updates day.
     */
    private void getPhoneModificationTime() {
        if (mFaceUIHanderCallBack == null) {
            mFaceUIHanderCallBack = new FaceUIHanderCallBack(true, new Handler(), new FaceCallBack() {
                @Override
                public boolean onCallBackErr(int key, Object params) {
                    return false;
                }

                @Override
                public boolean onCallBackData(int form, Object re, Object o, JSONObject params, long key) {
                    if (params != null) {
                        try {
                            // Statuses 0, 1 and any other value leave day unchanged; only status 2
                            // reads rest_time from the "msg" object. A missing "msg" throws
                            // JSONException, which is caught and only printed.
                            int status = params.optInt("status");
                            switch (status) {
                                case 0:
                                case 1:
                                    break;
                                case 2:
                                    JSONObject oo = params.getJSONObject("msg");
                                    if (oo != null) {
                                        //剩余天数
                                        day = oo.optInt("rest_time");
                                    }
                                    break;
                                default:
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    return true;
                }
            });
        }

        FaceHttpParamBuilder param = new FaceHttpParamBuilder();
        String url = "https://passport.example/m/account/bind_mobiles/phone_number_rebind_valid";
        // Cookie for the session domain, so the server can identify the logged-in account.
        SessionCookie cookie = CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN);
        param.setCookie(cookie);
        mFaceUIHanderCallBack.sendHttpForGetCallBack(url, param,true);
    }

    FaceUIHanderCallBack mFaceUIHanderCallBack;

    /**
     * 页面重新加载
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Settings.city == null || TextUtils.isEmpty(Settings.city.name)) {
            Settings.initCity();
        }
        isLoginReloadStatus(Session2.isLogin());
    }

    @Override
    protected void handleTitleBarEvent(int actionId) {

    }

    // 初始化组件
    private void initView() {
        userNameTv = (TextView) findViewById(R.id.tv_username);
        gradeIv = (ImageView) findViewById(R.id.iv_grade);
        mConsumeGradeView = (ConsumeGradeView) findViewById(R.id.consume_grade);
        mGradeTv = (TextView) findViewById(R.id.tv_grade);

        mSelectHeadviewIv = (ImageView) findViewById(R.id.select_my_headview);
        mSelectHeadviewFly = (FrameLayout) findViewById(R.id.fly_head_view_islogin);
        mIsLoginHeadviewIb = (CircleImageView) findViewById(R.id.imbtn_islogin);
        phoneNumView = (TextView) findViewById(R.id.tv_bindingphone);

        mMailAddressRly = (RelativeLayout) findViewById(R.id.rlayout_mail_address);
        mMailAddressTv = (TextView)findViewById(R.id.tv_mail_address);
        mSetNickNameTv = (TextView) findViewById(R.id.tv_set_nickname);
        mMailAddress = findViewById(R.id.v_mail_address_line);
    }

    /**
     * The activity itself handles these clicks in onClick. The bound-phone row is not registered
     * here; isLoginReloadStatus sets it only when a phone number exists.
     */
    private void registerListener() {
        findViewById(R.id.rlayout_password).setOnClickListener(this);
        findViewById(R.id.rlayout_receiveaddress).setOnClickListener(this);
        findViewById(R.id.rlayout_invite_register).setOnClickListener(this);
        findViewById(R.id.tv_binding).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);

        findViewById(R.id.rll_member_grade).setOnClickListener(this);
        findViewById(R.id.tv_set_nickname).setOnClickListener(this);
        mSelectHeadviewIv.setOnClickListener(this);
        mSelectHeadviewFly.setOnClickListener(this);
    }

    /**
     * 已登录和未登录的状态切换,
     *
     * @param mIsLogin isLogin判断是否为登录状态
     */
    private void isLoginReloadStatus(boolean mIsLogin) {
        // The logged-in branch refreshes every row from Session2 and preferences. The logged-out
        // branch only hides the four third-party rows.
        if (mIsLogin) {
            setNickNameAvaliable();
            setUserName();

            LogUtil.d("zp123" + PreferencesUtils.getString("user_head_view"));
            // The avatar URL comes from the "user_head_view" preference, and
            // ic_useraccount_headview is the placeholder. The white 6-pixel border is added only
            // when a bitmap actually loads, so the placeholder shows no border.
            Image13lLoader.getInstance().loadImage(PreferencesUtils.getString("user_head_view"), mIsLoginHeadviewIb, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if(bitmap != null) {
                                mIsLoginHeadviewIb.setBorderColor(Color.WHITE);
                                mIsLoginHeadviewIb.setBorderWidth(6);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    },
                    R.drawable.ic_useraccount_headview);

            // The phone value is treated as unbound both when empty and when it is the literal
            // text "null".
            if (!TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())
                    && !"null".equals(Session2.getLoginUser().getPhoneNumber())) {
                phoneNumView.setText(Session2.getLoginUser().getPhoneNumber());
                phoneNumView.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_binding).setVisibility(View.GONE);
                // The row becomes clickable only with a bound phone. Otherwise it is made
                // unclickable and the separate tv_binding button is shown instead.
                findViewById(R.id.rlayout_bindingphone).setOnClickListener(this);
            } else {
                phoneNumView.setText("未绑定手机号");
                findViewById(R.id.tv_binding).setVisibility(View.VISIBLE);
                // The displayed text here is the fixed "not bound" label rather than a number.
                findViewById(R.id.rlayout_bindingphone).setClickable(false);
            }

            // The email row and its divider line are shown or hidden together.
            if (!StringUtil.isEmpty(Session2.getLoginUser().getEmail())) {
                mMailAddressRly.setVisibility(View.VISIBLE);
                mMailAddress.setVisibility(View.VISIBLE);
                mMailAddressTv.setText(Session2.getLoginUser().getEmail());
            } else {
                mMailAddressRly.setVisibility(View.GONE);
                mMailAddress.setVisibility(View.GONE);
            }
            // All four checks compare the same stored partner type, so at most one third-party row
            // is made visible, and it shows the stored partner name.
            if (PreferencesUtils.getString("associate_partner_type")
                    .equals("wechat")) {
                findViewById(R.id.rlayout_bind_third_weixin).setVisibility(
                        View.VISIBLE);
                TextView textViewWx = (TextView) findViewById(R.id.tv_bind_third_weixin);
                textViewWx.setText(PreferencesUtils
                        .getString("associate_partner_name"));
            }
            if (PreferencesUtils.getString("associate_partner_type").equals(
                    "qq_connect")) {
                findViewById(R.id.rlayout_bind_third_qq).setVisibility(
                        View.VISIBLE);

                TextView textViewQq = (TextView) findViewById(R.id.tv_bind_third_qq);
                textViewQq.setText(PreferencesUtils
                        .getString("associate_partner_name"));
            }
            if (PreferencesUtils.getString("associate_partner_type").equals(
                    "taobao")) {
                findViewById(R.id.rlayout_bind_third_taobao).setVisibility(
                        View.VISIBLE);

                TextView textViewTao = (TextView) findViewById(R.id.tv_bind_third_taobao);
                textViewTao.setText(PreferencesUtils
                        .getString("associate_partner_name"));
            }
            if (PreferencesUtils.getString("associate_partner_type").equals(
                    "weibo")) {
                findViewById(R.id.rlayout_bind_third_weibo).setVisibility(
                        View.VISIBLE);

                TextView textViewWei = (TextView) findViewById(R.id.tv_bind_third_weibo);
                textViewWei.setText(PreferencesUtils
                        .getString("associate_partner_name"));
            }

            // Points are fetched only when no earlier request is pending; grade info is requested
            // on every reload.
            if (!isLoadScore)
                getIntegral();
            getGradeInfo();
        } else {
            // These rows are hidden on logout so a later login does not show a stale binding.
            findViewById(R.id.rlayout_bind_third_weixin).setVisibility(
                    View.GONE);
            findViewById(R.id.rlayout_bind_third_qq).setVisibility(
                    View.GONE);
            findViewById(R.id.rlayout_bind_third_taobao).setVisibility(
                    View.GONE);
            findViewById(R.id.rlayout_bind_third_weibo).setVisibility(
                    View.GONE);
        }
    }

    /**
     * The set-nickname button is shown only when NICK_NAME_FLAG is 0 and StringUtil.isNull treats
     * the partner nickname as null.
     */
    private void setNickNameAvaliable() {
        if (PreferencesUtils.getInteger("NICK_NAME_FLAG") == 0 && StringUtil.isNull(Session2.getLoginUser().getPartner().getNickName())) {
            mSetNickNameTv.setVisibility(View.VISIBLE);
        } else {
            mSetNickNameTv.setVisibility(View.GONE);
        }
    }

    /**
     * 展示用户名
     */

    private void setUserName() {
        // The name falls back in order: partner nickname unless it is the text "null", then the
        // locally saved NICK_NAME_SETTING, then the phone, then the email. For example, with
        // nickname "null", no saved setting and a bound phone, the phone number is shown. If every
        // source is null, the label is cleared.
        ThirdPartner partner = Session2.getLoginUser().getPartner();
        String phone = null;
        if (!partner.getNickName().equals("null")) {
            phone = partner.getNickName();
        } else {
            phone = PreferencesUtils.getString("NICK_NAME_SETTING");
            if (StringUtil.isNull(phone))
                phone = Session2.getLoginUser().getPhoneNumber();
            if (StringUtil.isNull(phone))
                phone = Session2.getLoginUser().getEmail();
        }
        if (StringUtil.isNull(phone)) {
            userNameTv.setText("");
        } else {
            userNameTv.setText(phone);
        }
    }

    /**
     * 获取积分;
     */
    public void getIntegral() {
        // Marking the request as pending before it is sent keeps a quick second onResume from
        // starting another one.
        isLoadScore = true;
        new IntegralOperate().getUserIntegral(this, new IntegralOperate.IntegralCallBack() {

            @Override
            public void onIntegralBackListener(String score) {
                LogUtil.d("ICallback...........user_center");
                isLoadScore = false;
                if (!TextUtils.isEmpty(score)) {
                }
            }
        });
    }

    /**
     * The icon and the label are hidden until the grade response arrives. Both are shown again
     * only when an icon bitmap is found.
     */
    private void getGradeInfo() {
        // Hidden first so that a failed or non-200 reply leaves no grade shown.
        gradeIv.setVisibility(View.GONE);
        mGradeTv.setVisibility(View.GONE);
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(
                ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().get(Tao800API.getNetwork().GET_USER_GRADE,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int status, String result) {
                        LogUtil.d(status + "---------------------" + result);
                        // Only HTTP 200 with a non-empty body is parsed; any other reply changes
                        // nothing and shows no message.
                        if (200 == status && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                int mStatus = object.optInt("status");
                                Bitmap b;
                                // Status 1 carries a "grade" object. Its price is divided by 100
                                // before display, so "12345" shows as 123.45, and an empty price
                                // shows 0.
                                if (mStatus == 1) {
                                    JSONObject gradeObj = object.optJSONObject(
                                            "grade");
                                    String mConsme = gradeObj.optString(
                                            "price");
                                    if (TextUtils.isEmpty(mConsme)) {
                                        mConsme = "0.00";
                                    }
                                    mConsumeGradeView.setConsume(Float.valueOf(
                                            mConsme) / 100);
                                    mConsumeGradeView.invalidate();

                                    b = Tao800Util.getUserAccountGrade(
                                            gradeObj.optInt("grade"));
                                    // The label is the grade number minus one, so grade 3 shows
                                    // "Z2". The fallback branch pairs "Z0" with the grade-1 icon,
                                    // which keeps the same mapping.
                                    mGradeTv.setText("Z" + String.valueOf(
                                            gradeObj.optInt("grade") - 1));
                                } else {
                                    mGradeTv.setText("Z" + 0);
                                    b = Tao800Util.getUserAccountGrade(1);
                                    // An empty string produces no toast, so a non-1 status quietly
                                    // shows the lowest grade.
                                    setErrorMsg("");
                                }
                                // Icon and label become visible only together and only when a
                                // bitmap exists for the grade.
                                if (b != null) {
                                    gradeIv.setImageBitmap(b);
                                    gradeIv.setVisibility(View.VISIBLE);
                                    mGradeTv.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Only malformed JSON reaches this toast.
                                setErrorMsg(getString(R.string.grade_error_msg));
                            }
                        }
                    }
                }, requester);
    }

    /**
     * 我的个人资料当前页面中的所有布局的click事件集中处理
     *
     * @param v if判断v.输出返回值和各自的功能
     */
    @Override
    public void onClick(View v) {
        // Branches that return skip super.onClick. The bound-phone case uses break, so it and any
        // unlisted id also reach super.onClick.
        switch (v.getId()) {
            //设置头像
            case R.id.fly_head_view_islogin://个人中心头像背景FrameLayout
                // The avatar frame and the edit icon open the same popup. menuWindow is kept in a
                // field so itemsOnClick can dismiss it.
                menuWindow = new SelectPopupWindow(UserAccountActivity.this,
                        itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.layout_useraccount),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return;
            case R.id.select_my_headview://个人中心手机下图标
                menuWindow = new SelectPopupWindow(UserAccountActivity.this,
                        itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.layout_useraccount),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return;

            case R.id.tv_set_nickname:
                // A dialog is not shown on an activity that is finishing.
                if (!isFinishing()) {
                    dialogNicknameSetting = new DialogNicknameSetting(this);
                    dialogNicknameSetting.setDialogListener(dialogListener);
                    dialogNicknameSetting.show();
                }
                return;
            case R.id.rlayout_receiveaddress:
                Analytics2.onEvent2("modulelist", "1", "address");
                //收货地址
                AddressListActivity.invoke(this, true);
                return;
            case R.id.rlayout_password:
                Analytics2.onEvent2("modulelist", "2", "password");
                //修改密码
                UserRePwdActivity.invoke(this);
                return;
            case R.id.rlayout_bindingphone:
                // While day is above 0 the change is refused with a toast and a dialog. Otherwise
                // the phone modification screen opens.
                if (day > 0) {
                    Tao800Util.showTaoToast(this, day);
                    canNotModi();
                } else {
                    startActivity(new Intent(this, UserModificationPhoneActivity.class));
                }
                break;
            case R.id.tv_binding:
                Analytics2.onEvent2("modulelist", "3", "phone");
                //绑定手机
                UserAccountBindActivity.invoke(this);
                return;
            case R.id.rlayout_invite_register:
                if (Session2.isLogin()) {
                    InviteRegisterActivity.invoke(this);
                } else {
                    // Request code 103 is not one of this class's cases, so its result goes
                    // through the default branch to super.onActivityResult.
                    UserLoginActivity.invoke(this, 103);
                }
                return;
            case R.id.rll_member_grade:
                CommonWebViewActivity5_W2.invoke(this, getString(R.string.member_grade), Tao800API.getNetwork().WEBVIEW_MEMBER_GRADE);
                return;
            case R.id.tv_logout:
                //退出登录
                doLogout();
                return;
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * Shows a one-button notice with the remaining day count; the positive button only dismisses
     * it.
     */
    private void canNotModi() {
        mIntegralResultDialog = new IntegralResultDialog(this);
        String leftday = String.valueOf(day);
        if (day < 10) {
            leftday = "0" + leftday;
        }
        mIntegralResultDialog.setDialogTextforBindPhone("温馨提示", "30天内只能修改一次手机号，请" + day+"天之后再来试试吧~",
                "", "好的", "");

        mIntegralResultDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                mIntegralResultDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        mIntegralResultDialog.show();
    }

    /**
     * Empty or null text is ignored, so callers can pass "" to show nothing.
     */
    private void setErrorMsg(String errorStr) {
        if (!TextUtils.isEmpty(errorStr)) {
            Tao800Util.showToast(this, errorStr);
        }
    }

    /**
     * Without a network it stops at a toast before any dialog is shown. Otherwise a loading dialog
     * covers the logout request and is dismissed in both callbacks.
     */
    private void doLogout() {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(this, getString(R.string.app_net_crabs));
            return;
        }
        final LoadingDialog pd = new LoadingDialog(this);
        pd.setMessage("正在退出...");
        pd.show();

        Session2.doLogout(Tao800API.getNetwork().PASSPORT_LOGIN_URL_HTTPS,
                ParamBuilder.DOMAIN, new Session2.ILogoutCallback() {

                    @Override
                    public void logoutSuccess(String mess) {


                        Intent intent = new Intent();
                        // Broadcast so other components can refresh after the user state changes.
                        intent.setAction("broad_user_status_change");
                        Tao800Application.getInstance().sendBroadcast(intent);//发送退出登录广播
                        PreferencesUtils.putBoolean("isWeiXinLogin", false);
                        PreferencesUtils.putInteger("mLoginType", -1);//将聊天注销
                        Tao800Util.showToast(UserAccountActivity.this, mess);
                        // Turning auto-login off and resetting the page and user info all happen
                        // before finish, so a recreated page starts logged out.
                        UserTable.getInstance().updateAutoLogin(false);
                        isLoginReloadStatus(false);
                        Tao800Util.initUserInfo();
                        // The dialog is dismissed only while the activity is not finishing, and
                        // this check comes before the finish call below.
                        if (!isFinishing()) {
                            pd.dismiss();
                        }

                        UserAccountActivity.this.finish();
                        PreferencesUtils.putInteger(
                                "shared_preference_key_egg_current_out",
                                0);//摇一摇退出时使用
                        // The XMPP call runs on a separate thread, off the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                XmppTool.getInstents().setMustCon(false, true);
                            }
                        }).start();
                    }

                    @Override
                    public void logoutFail() {

                        Tao800Util.showToast(UserAccountActivity.this, "退出失败");
                        if (!isFinishing()) {
                            pd.dismiss();
                        }
                    }
                });
    }

    /**
     * Starts this page without expecting a result.
     */
    public static void invoke(Activity ctx) {
        ctx.startActivity(new Intent(ctx, UserAccountActivity.class));
    }

    /**
     * Starts this page for a result under the caller's request code.
     */
    public static void invoke(Activity ctx, int key) {
        ctx.startActivityForResult(new Intent(ctx, UserAccountActivity.class),
                key);
    }

    //  ----------------个人中心头像上传功能----------------
    private SelectPopupWindow menuWindow;       // 自定义的弹出框类
    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first in every case. Taking a photo also requires external
        // storage that is present and not full; the gallery path has no such check.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    //判断外媒存储卡状态
                    if (!ImgUtil.hasSDCard()) {
                        Tao800Util.showToast(UserAccountActivity.this, getString(R.string.no_storage));
                    } else {
                        if (ImgUtil.isSDCardFull()) {
                            Tao800Util.showToast(UserAccountActivity.this, "存储卡已满");
                        } else {
                            // 调用自定义方法,拍照上传头像
                            choseHeadImageFromCameraCapture();
                        }
                    }

                    break;
                case R.id.btn_pick_photo:
                    // 调用自定义方法,相册上传头像
                    choseHeadImageFromGallery();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 从相册中获取图片
     */
    private void choseHeadImageFromGallery() {
        // The picker returns a content Uri in the result data under PICK_FROM_FILE.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentFromGallery, PICK_FROM_FILE);
    }

    /**
     * 从相机获取图片
     */
    private void choseHeadImageFromCameraCapture() {
        // 用户点击了从照相机获取
        if(Tao800Util.isCameraCanUse()) {
            Intent intentFromCapture = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intentFromCapture, PICK_FROM_CAMERA);
        } else {
            Tao800Util.showToast(this, "未获取相机授权");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. A cancelled or failed step returns here without calling super,
        // which also stops the pick, crop and upload chain.
        if (resultCode != -1) {
            return;
        }

        switch (requestCode) {
            // A gallery result is cropped only when it carries a Uri.
            case PICK_FROM_FILE:
                //  调用自定义的裁剪方法
                if(data != null && data.getData() != null) {
                    cropRawPhoto(data.getData());
                }

                break;

            case PICK_FROM_CAMERA:
                cropRawPhoto(imageUri);
                break;
            // The crop wrote its output to photoUri, which was set in cropRawPhoto before launch.
            case CODE_RESULT_REQUEST:
                //  裁剪完成，处理并上传头像
                if (photoUri != null) {
                    setImageToHeadView(photoUri);
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Output file for the crop step; it is replaced on every cropRawPhoto call.
     */
    private Uri photoUri;
    /**
     * Starts the crop action with a 1:1 aspect and the output_X by output_Y size. With return-data
     * false, the crop writes to the new timestamped photoUri instead of returning a bitmap, and
     * the result comes back under CODE_RESULT_REQUEST.
     */
    public void cropRawPhoto(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);

        //返回data，true:return data ；false:return uri
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        //是否保留比例
        intent.putExtra("scale", true);

        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * Returns null when the Uri cannot be opened or BitmapFactory cannot decode the data. The
     * stream is closed in finally either way.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    /**
     * First encodes as JPEG at quality 100 and, above 1000 KB, encodes again at 40. The loop then
     * resets the buffer and re-encodes at 90, 80 and so on while the size is over 120 KB. Sizes
     * use integer KB, so 123,000 bytes counts as 120 and passes. Quality never drops below 1.
     */
    private Bitmap compressImage(Bitmap image){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        if(baos.toByteArray().length/1024 > 1000) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            image.compress(Bitmap.CompressFormat.JPEG, 40, baos);//这里按40%质量压缩，把压缩后的数据存放到baos中
        }
        int options = 100;
        while ( baos.toByteArray().length / 1024>120) {  //循环判断如果压缩后图片是否大于120kb,大于继续压缩
            options -= 10;//每次都减少10
            if(options<=0){
                options = 1;
            }
            baos.reset();//重置baos即清空baos
            LogUtil.debug("imgdev", "compressImage options= "+options);
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }


    /**
     * Creates the file at the given path and writes the bitmap there as PNG at quality 100.
     * outputFile points at this path even when writing throws, because the exception is only
     * printed.
     */
    public void saveBitmap(String bitName, Bitmap mBitmap) {
        outputFile = new File(bitName);
        FileOutputStream fOut = null;
        try {
            outputFile.createNewFile();
            fOut = new FileOutputStream(outputFile);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After a nickname is saved, the set button is hidden and the label is rebuilt through
     * setUserName's fallback chain.
     */
    DialogNicknameSetting.DialogListener dialogListener = new DialogNicknameSetting.DialogListener() {

        @Override
        public void setNickName() {

            if (dialogNicknameSetting.isShowing()) {
                dialogNicknameSetting.dismiss();
            }
            mSetNickNameTv.setVisibility(View.GONE);
            setUserName();
            Tao800Util.showToast(UserAccountActivity.this, "用户信息修改成功！");
        }

    };

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * The upload thread sends message 0 when it is done.
     */
    Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    try {
                        JSONObject jObj = new JSONObject(resultStr);

                        // On status "1" the returned img_url is stored as user_head_view and
                        // loaded at once; later onResume calls load the same URL. Any other status
                        // or malformed JSON records upload_flag false.
                        if (jObj.optString("status").equals("1")) {
                            String message = jObj.optString("img_url");
                            Tao800Util.showToast(UserAccountActivity.this, "头像上传成功");
                            PreferencesUtils.putBoolean("upload_flag", true);
                            PreferencesUtils.putString("user_head_view", message);
                            Image13lLoader.getInstance().loadImage(PreferencesUtils.getString("user_head_view"), mIsLoginHeadviewIb);
                        } else {
                            PreferencesUtils.putBoolean("upload_flag", false);
                            Tao800Util.showToast(UserAccountActivity.this, "头像上传失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        PreferencesUtils.putBoolean("upload_flag", false);
                        Tao800Util.showToast(UserAccountActivity.this, "头像上传失败");
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Decodes the cropped file, compresses it, and saves it into outputFile, then recycles the
     * decoded bitmap. If decoding fails, nothing is saved, outputFile keeps its earlier value, and
     * the ticket request still goes ahead.
     */
    private void setImageToHeadView(Uri uri) {
        Bitmap bitmap = decodeUriAsBitmap(uri);

        if (bitmap != null) {
            saveBitmap(Environment.getExternalStorageDirectory() + "/crop_" + System.currentTimeMillis() + ".jpg", compressImage(bitmap));

            if(!bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }


        //在这里进行头像上传
        //先获取到现在头像的地址，将图片数据存入
        HttpRequester tokenRequester = new HttpRequester();
        tokenRequester.setCookie(CookieTable.getInstance().getCookieByDomain(
                ParamBuilder.DOMAIN));

        // The JUDGE_LOGIN URL is built with the default params. The list is then cleared so the
        // only param on the ticket request is that URL under "host".
        ParamBuilder param = new ParamBuilder();
        String parsedJudgeLogin = Tao800API.parseGetUrl(param.getParamList(),
                Tao800API.getNetwork().JUDGE_LOGIN);
        param.clear();
        param.append("host", parsedJudgeLogin);

        // The network check comes after the file is saved, so a stored file can exist even when
        // nothing is uploaded.
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(UserAccountActivity.this, getString(R.string.app_net_crabs));
            return;
        }
        pd1 = new LoadingDialog(UserAccountActivity.this);
        pd1.setMessage("头像上传中...");
        pd1.show();
        NetworkWorker.getInstance().get(
                Tao800API.parseGetUrl(param.getParamList(),
                        Tao800API.getNetwork().JUDGE_LOGIN_HEAD),
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int status, String result) {
                        LogUtil.d("------- " + status);
                        //处理完成以后
                        if (!isFinishing()) {
                            pd1.dismiss();
                        }
                        // Only HTTP 200 continues. The ticket is saved to preferences and read
                        // back by the upload thread. JSON errors are caught below and only
                        // printed.
                        if (status == 200) {
                            try {
                                JSONObject jObj = new JSONObject(result);
                                jObj.getInt("status");
                                String message = jObj.getString("ticket");
                                PreferencesUtils.putString("upload_ticket", message);


                                // Networking runs on a plain thread. The message is sent after the
                                // finally block on every path, so the handler reports either
                                // success or failure each time.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Map<String, String> textParams = new HashMap<String, String>();
                                        Map<String, File> fileparams = new HashMap<String, File>();
                                        resultStr = "";
                                        HttpURLConnection conn = null;
                                        try {
                                            // A multipart POST carrying the domain and ticket text
                                            // fields plus the avatar file, with a 5-second connect
                                            // timeout.
                                            URL url = new URL(Tao800API.getNetwork().UPLOAD_HEADVIEW);
                                            fileparams.put("avatar", outputFile);
                                            textParams.put("domain", ParamBuilder.DOMAIN);
                                            textParams.put("ticket", PreferencesUtils.getString("upload_ticket"));


                                            // 如果上面参数都没有问题我们开始连接网络
                                            conn = (HttpURLConnection) url
                                                    .openConnection();
                                            conn.setConnectTimeout(5 * 1000); // 设置连接超时为5秒
                                            conn.setDoOutput(true); // 如果通过post提交数据，必须设置允许对外输出数据
                                            conn.setRequestMethod("POST");
                                            conn.setUseCaches(false); // POST方式不能使用缓存
                                            conn.setRequestProperty("ser-Agent", "Fiddler");
                                            // 设置请求属性
                                            conn.setRequestProperty("Content-Type",
                                                    "multipart/form-data; boundary=--my_boundary--");
                                            OutputStream os = conn.getOutputStream();
                                            try {
                                            //把数据以一定的规则一起发出去。
                                            final DataOutputStream ds = new DataOutputStream(os);


                                            NetUtil.writeStringParams(textParams, ds);
                                            NetUtil.writeFileParams(fileparams, ds);
                                            NetUtil.paramsEnd(ds);

                                            } finally {
                                                os.close();
                                            }

                                            // 读取返回数据
                                            if (conn.getResponseCode() == 200) {
                                                InputStream is = conn.getInputStream();
                                                try {
                                                    resultStr = NetUtil.readString(is);
                                                } finally {
                                                    is.close();
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (conn != null) {
                                                conn.disconnect();
                                            }
                                        }

                                        handler.sendEmptyMessage(0);

                                    }
                                }).start();



                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Non-200 ticket responses show a network error toast and start no
                            // upload.
                            Tao800Util.showToast(UserAccountActivity.this,
                                    getString(R.string.label_net_error));
                        }
                    }

                }, tokenRequester);


    }

}
