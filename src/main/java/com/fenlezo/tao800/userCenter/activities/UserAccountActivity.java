/*
 * Shows the signed-in user's account page (nickname, avatar, bound phone, email, points and grade)
 * and sends taps on each row to an editor, another screen, an account plugin, or logout. Most
 * values come from PreferenceUtil keys and UserSession and are redrawn on every onResume through
 * refreshUserInfo, which also starts the points and grade requests. Changing the avatar is a chain
 * of activity results. A camera shot (161) or gallery pick (160) leads to a crop (162). The crop's
 * output is decoded, recompressed and saved as avatarFile, then uploaded after a ticket request.
 * The upload runs on a worker thread and passes its raw response back through uploadHandler. The
 * fields cameraUri, cropUri, avatarFile and uploadResponse carry state between these steps.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.CircleImageView;
import com.fenlezo.tao800.userCenter.components.ActionSheetDialog;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventTracker;
import unnamed.AppConfig;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ImageLoader;
import unnamed.ImageLoadListener;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.LoginNavigator;
import unnamed.BitmapCompressor;
import unnamed.MultipartUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.UserDataSync;
import unnamed.UserSession;
import unnamed.SessionCache;
import unnamed.NickNameDialog;
import unnamed.IntegralLoader;
import unnamed.LoadingDialog2;
import unnamed.PhotoChoiceDialog;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;

/**
 * Rows register this activity with setOnClickListener(this), so the base class acts as the click
 * listener, and ids that onClick does not handle go back to it.
 */
public class UserAccountActivity extends BaseContainerActivity3 {

    private TextView userNameView;
    private TextView nickNameSetView;
    private ImageView gradeImage;
    private View nickNameLayout;
    private ImageView nickNameArrow;
    private TextView gradeView;
    private CircleImageView avatarView;
    private TextView bindingPhoneView;
    private RelativeLayout mailAddressLayout;
    private TextView mailAddressView;
    private View mailAddressLine;
    private LoadingDialog2 loadingDialog;

    /**
     * File written by saveBitmap and read by the upload thread. It is the only link between the
     * two, so saveBitmap must run before that thread starts.
     */
    private File avatarFile;
    /**
     * Crop output size in pixels, sent as outputX/outputY together with a 1:1 aspect ratio, so the
     * avatar comes back as a 100x100 square.
     */
    private static int cropWidth = 100;
    private static int cropHeight = 100;

    /**
     * Keeps onResume from requesting points on every return. It is set true when a request starts.
     * It is set false again when the result is blank or negative, or when the points row is
     * tapped, so the next resume reloads.
     */
    private boolean integralLoaded = false;
    private PhotoChoiceDialog photoChoiceDialog;
    /**
     * Target file for the camera's full-size photo. It must survive until onActivityResult with
     * code 161 hands it to cropPhoto.
     */
    private Uri cameraUri;
    /**
     * Output file of the crop step, read back when result 162 arrives.
     */
    private Uri cropUri;
    /**
     * Raw upload response body, filled by the worker thread and parsed by uploadHandler after
     * message 0. It is reset to empty before each upload so a failed request does not reuse an
     * earlier body.
     */
    private String uploadResponse = "";
    private String tempText = "";

    /**
     * Starts the screen with no extras, so hideLogout reads as false and the logout button stays
     * visible.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, UserAccountActivity.class));
    }

    /* 上传头像 */
    Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        JsonObjectWrapper dataJson = new JsonObjectWrapper(uploadResponse);
                        // Status is compared as a string. For example,
                        // {"status":"1","img_url":"…"} takes the success branch.
                        if (dataJson.getString("status").equals("1")) {
                            String url = dataJson.getString("img_url");
                            ToastUtil.showToast(
                                    UserAccountActivity.this,
                                    "头像上传成功");
                            PreferenceUtil.putBoolean("upload_flag", true);
                            PreferenceUtil.putString("user_head_view", url);
                            // The view gets the url read back from preferences, so it shows
                            // exactly what was just stored.
                            ImageLoader.getInstance().displayImage(
                                    PreferenceUtil.getString("user_head_view"), avatarView);
                        } else if (dataJson.getString("status").equals("0")) {
                            String errorResult = dataJson.getString("errors");
                            PreferenceUtil.putBoolean("upload_flag", false);
                            ToastUtil.showToast(
                                    UserAccountActivity.this,
                                    errorResult);
                        } else {
                            PreferenceUtil.putBoolean("upload_flag", false);
                            ToastUtil.showToast(UserAccountActivity.this,
                                    "头像上传失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PreferenceUtil.putBoolean("upload_flag", false);
                        ToastUtil.showToast(UserAccountActivity.this,
                                "头像上传失败");
                    }
                    break;
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    /**
     * Click handler for photo-choice dialog buttons. It dismisses the dialog first. The camera
     * path checks storage before shooting because the photo is written to external storage; the
     * gallery path needs no check.
     */
    private View.OnClickListener photoChoiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            photoChoiceDialog.dismiss();
            switch (view.getId()) {
                case R.id.btn_take_photo:
                    if (!BitmapCompressor.isStorageAvailable()) {
                        ToastUtil.showToast(UserAccountActivity.this,
                                getString(R.string.no_storage));
                    } else if (BitmapCompressor.isStorageLow()) {
                        ToastUtil.showToast(UserAccountActivity.this, "");
                    } else {
                        takePhoto();
                    }
                    break;
                case R.id.btn_pick_photo:
                    pickPhotoFromGallery();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layout_user_account_430, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "",
                    -1);
        setPageId("userinfos");
        setPageName("userinfos");
        initViews();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cached user info when it is missing or has no name, before refreshUserInfo
        // reads the session.
        if (AppConfig.userInfo == null || TextUtils.isEmpty(AppConfig.userInfo.name)) {
            AppConfig.loadUserInfo();
        }
        // Runs on every resume, so changes made on other screens (nickname, phone, points) appear
        // when the user comes back.
        refreshUserInfo(UserSession.isLogin());
    }

    /* 初始化视图 */
    private void initViews() {
        userNameView = (TextView) findViewById(R.id.userNameTv);
        nickNameSetView = (TextView) findViewById(R.id.userNameSetTv);
        nickNameArrow = (ImageView) findViewById(R.id.user_account_right_arrow_nicky);
        gradeImage = (ImageView) findViewById(R.id.iv_grade);
        nickNameLayout = findViewById(R.id.rlayout_set_nicky);
        gradeView = (TextView) findViewById(R.id.tv_grade);
        avatarView = (CircleImageView) findViewById(R.id.imbtn_islogin);
        bindingPhoneView = (TextView) findViewById(R.id.tv_bindingphone);
        mailAddressLayout = (RelativeLayout) findViewById(R.id.rlayout_mail_address);
        mailAddressView = (TextView) findViewById(R.id.tv_mail_address);
        mailAddressLine = findViewById(R.id.v_mail_address_line);

        // Any exception from reading the bind preference is only logged, so the rest of the screen
        // still opens.
        try {
            initThirdBind();
        } catch (Exception e) {
            LogUtil.debug("devlog", "initView e: " + e.toString());
        }
    }

    /**
     * Reads bind_partner_type as a JSON array of partner codes. A missing or empty array hides the
     * third-party-bind row. Any element equal to "1", "64" or "0" shows the row and makes it
     * clickable; other codes leave it as laid out. For example, ["64"] shows the row, while ["5"]
     * changes nothing.
     */
    private void initThirdBind() throws Exception {
        String bindTypes = PreferenceUtil.getString("bind_partner_type");

        // This check sits outside the inner try, so an exception from the constructor here
        // propagates to initViews' catch.
        if (TextUtils.isEmpty(bindTypes) || new JsonArrayWrapper(bindTypes).length() == 0) {
            findViewById(R.id.rll_third_bind).setVisibility(View.GONE);
            return;
        }

        try {
            JsonArrayWrapper ja = new JsonArrayWrapper(bindTypes);
            for (int i = 0; i < ja.length(); i++) {
                switch (ja.getString(i)) {
                    case "1":
                        findViewById(R.id.rll_third_bind).setVisibility(View.VISIBLE);
                        findViewById(R.id.rll_third_bind).setOnClickListener(this);
                        break;
                    case "64":
                        findViewById(R.id.rll_third_bind).setVisibility(View.VISIBLE);
                        findViewById(R.id.rll_third_bind).setOnClickListener(this);
                        break;
                    case "0":
                        findViewById(R.id.rll_third_bind).setVisibility(View.VISIBLE);
                        findViewById(R.id.rll_third_bind).setOnClickListener(this);
                        break;
                }
            }
        } catch (Exception e) {
            // An error partway through the array hides the row again, even if an earlier element
            // had shown it.
            e.printStackTrace();
            findViewById(R.id.rll_third_bind).setVisibility(View.GONE);
        }
    }

    /**
     * Every row routes to this activity's onClick, which decides by view id.
     */
    private void bindClickListeners() {
        findViewById(R.id.rlayout_password).setOnClickListener(this);
        findViewById(R.id.rlayout_receiveaddress).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.user_account_modify_header).setOnClickListener(this);
        findViewById(R.id.rll_member_integral).setOnClickListener(this);
        findViewById(R.id.rlayout_set_nicky).setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        // A caller can pass hideLogout=true to remove the logout button from this screen.
        if (getIntent() != null && getIntent().getBooleanExtra("hideLogout", false))
            findViewById(R.id.tv_logout).setVisibility(View.GONE);
    }

    /**
     * When logged in, fills each row from preferences and UserSession and starts the points and
     * grade requests. When logged out, it only hides the four third-party bind rows; logoutSuccess
     * calls it that way just before finishing.
     */
    private void refreshUserInfo(boolean isLogin) {
        if (isLogin) {
            updateNickNameState();
            refreshNickNameView();

            LogUtil.d("" + PreferenceUtil.getString("user_head_view"));
            // The default header drawable is the placeholder. The white border of width 4 is added
            // only when a real bitmap arrives, so the placeholder stays borderless.
            ImageLoader.getInstance().displayImageWithListener(PreferenceUtil.getString("user_head_view"),
                    avatarView, new ImageLoadListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null) {
                                avatarView.setBorderColor(Color.WHITE);
                                avatarView.setBorderWidth(4);
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    },
                    R.drawable.default_user_header);
            // A phone that is empty or the literal text "null" counts as unbound. The phone row is
            // clickable in both cases, so the user can bind a number or change it.
            String phone = UserSession.getUser().getPhoneNumber();
            if (!TextUtils.isEmpty(phone) && !"null".equals(UserSession.getUser().getPhoneNumber())) {
                String text = ToastUtil.formatPhoneNumber(UserSession.getUser().getPhoneNumber());
                bindingPhoneView.setText(text);
                bindingPhoneView.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.change_phone_des)).setText("");
                findViewById(R.id.rlayout_bindingphone).setOnClickListener(this);
            } else {
                bindingPhoneView.setText("");
                ((TextView) findViewById(R.id.change_phone_des)).setText(
                        "未绑定手机号");
                findViewById(R.id.rlayout_bindingphone).setOnClickListener(this);
            }
            String mailAddress = UserSession.getUser().getEmail();
            // The email row and its divider appear only when an email exists. An address longer
            // than 25 characters keeps its first 25 plus "..."; for example, a 30-character
            // address loses its last 5.
            if (!StringUtil.isEmpty(mailAddress)) {
                mailAddressLayout.setVisibility(View.VISIBLE);
                mailAddressLine.setVisibility(View.VISIBLE);
                try {
                    if (mailAddress.length() > 25) {
                        mailAddress = mailAddress.substring(0, 25) + "...";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mailAddressView.setText(mailAddress);
            } else {
                mailAddressLayout.setVisibility(View.GONE);
                mailAddressLine.setVisibility(View.GONE);
            }

            // Points are requested once per activity life unless integralLoaded has been reset.
            if (!integralLoaded) {
                loadIntegral();
            }
            // The grade, unlike points, is requested on every resume.
            loadGrade();
        } else {
            findViewById(R.id.rlayout_bind_third_weixin).setVisibility(View.GONE);
            findViewById(R.id.rlayout_bind_third_qq).setVisibility(View.GONE);
            findViewById(R.id.rlayout_bind_third_taobao).setVisibility(View.GONE);
            findViewById(R.id.rlayout_bind_third_weibo).setVisibility(View.GONE);
        }
    }

    /**
     * True when the nickname can no longer be edited. onClick refuses to open the nickname dialog
     * while it is true. The default true keeps the row locked until updateNickNameState runs.
     */
    private boolean nickNameSet = true;

    private void updateNickNameState() {
        LogUtil.debug("devlog", "setNickNameAvaliable PreferencesUtils.getInteger(\"NICK_NAME_FLAG\"): " + PreferenceUtil.getInt("NICK_NAME_FLAG"));
        // NICK_NAME_FLAG 0 means no nickname has been chosen, so the row stays tappable. Any other
        // value locks it.
        if (PreferenceUtil.getInt("NICK_NAME_FLAG") == 0) {
            nickNameSet = false;
            nickNameLayout.setClickable(true);
        } else {
            nickNameSet = true;
            nickNameLayout.setClickable(false);
        }
    }

    /**
     * With no nickname, shows the set-nickname prompt and arrow instead of a name. Otherwise it
     * shows the NICK_NAME_SETTING text and locks the row. It reassigns nickNameSet and
     * clickability so callers such as the dialog listener leave the row in a matching state.
     */
    private void refreshNickNameView() {
        String s = PreferenceUtil.getString("NICK_NAME_SETTING");
        if (!nickNameSet) {
            nickNameSetView.setVisibility(View.VISIBLE);
            nickNameArrow.setVisibility(View.VISIBLE);
            userNameView.setVisibility(View.GONE);
            nickNameSet = false;
            nickNameLayout.setClickable(true);
        } else {

            userNameView.setText(s);
            userNameView.setVisibility(View.VISIBLE);
            nickNameSetView.setVisibility(View.GONE);
            nickNameArrow.setVisibility(View.GONE);
            nickNameSet = true;
            nickNameLayout.setClickable(false);
        }
    }


    /**
     * The flag is set before the request so repeated resumes do not send duplicates while one is
     * in flight. The callback keeps it true for a valid value and clears it otherwise, so the next
     * onResume retries.
     */
    public void loadIntegral() {
        integralLoaded = true;
        new IntegralLoader().load(this,
                                            new IntegralLoader.Callback() {

                                                @Override
                                                public void onResult(String integral) {
                                                    // Only a non-blank value of zero or more is shown.
                                                    // For example, "350" shows 350, while "-1" clears
                                                    // the text and the loaded flag.
                                                    if (!StringUtil.isBlank(integral)
                                                            && Integer.parseInt(integral) >= 0) {
                                                        LogUtil.d("个人中心我的积分" + integral);
                                                        ((TextView) findViewById(R.id.tv_integral)).setText(String.valueOf(integral));
                                                        integralLoaded = true;
                                                    }  else {
                                                        ((TextView) findViewById(R.id.tv_integral)).setText("");
                                                        integralLoaded = false;
                                                    }
                                                }
                                            });
    }

    /* 加载用户等级信息 */
    private void loadGrade() {
        gradeImage.setVisibility(View.GONE);
        gradeView.setVisibility(View.GONE);

        RequestParams params = new RequestParams();
        params.putAll(AppSettings.getInstance().getCommonParams(RequestParams2.DOMAIN));
        HttpClient.getInstance().request(
                ApiUrls.getInstance().gradeUrl,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onResponse(int code, String content) {
                        LogUtil.d(code + "---------------------" + content);
                        // A non-200 code or empty body leaves both grade views hidden and shows
                        // nothing.
                        if (200 == code && !TextUtils.isEmpty(content)) {
                            JsonObjectWrapper dataJson = null;
                            try {
                                dataJson = new JsonObjectWrapper(content);
                                Bitmap gradeBitmap = null;
                                if (dataJson.getInt("status") == 1) {
                                    JsonObjectWrapper userGradeObj = dataJson.getJsonObject(
                                            "grade");
                                    if (TextUtils.isEmpty(userGradeObj.getString("price"))) {

                                    }
                                    int userGrade = userGradeObj.getInt("grade");
                                    gradeBitmap = ToastUtil.getGradeBitmap(
                                            userGrade);
                                    gradeView.setText(
                                            "" +
                                                    String.valueOf(userGradeObj.getInt("grade") - 1));
                                    // Stores the raw server grade, not the displayed value minus
                                    // one.
                                    ToastUtil.saveGrade(userGradeObj.getInt("grade"));

                                } else {
                                    gradeView.setText("");
                                    gradeBitmap = ToastUtil.getGradeBitmap(
                                            1);
                                    showMessage("");
                                }

                                if (null != gradeBitmap) {
                                    gradeImage.setImageBitmap(gradeBitmap);
                                    gradeImage.setVisibility(View.VISIBLE);
                                    gradeView.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Parse errors end here, such as a missing grade object or a
                                // non-numeric grade, and the grade views stay hidden.
                                showMessage(getString(
                                        R.string.grade_error_msg));
                            }
                        }
                    }
                },
                new Object[] { params });
    }

    @Override
    protected void handleTitleBarEvent(int code) {
        switch (code) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A new dialog is created on each allowed nickname tap and dismissed by the listener after a
     * successful change.
     */
    NickNameDialog nickNameDialog;
    /**
     * After a successful change, locks the nickname row against further edits and redraws the name
     * from the NICK_NAME_SETTING preference.
     */
    NickNameDialog.OnModifiedListener nickNameListener = new NickNameDialog.OnModifiedListener() {
        @Override
        public void onModified() {
            if (nickNameDialog.isShowing()) {
                nickNameDialog.dismiss();
            }
            nickNameSet = true;
            nickNameLayout.setClickable(false);
            refreshNickNameView();
            ToastUtil.showToast(UserAccountActivity.this, "用户信息修改成功！");
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.user_account_modify_header:
                EventTracker.trackClick("photo", "2");
                // Three rows are passed. showAvatarChooser maps the reported positions 1 and 2 to
                // camera and gallery, and ignores the rest.
                List<String> items = new ArrayList<>();
                items.add("");
                items.add("");
                items.add("");
                showAvatarChooser(items);

                break;
            case R.id.rlayout_set_nicky:
                EventTracker.trackClick("nickname", "1");
                // Returning here opens nothing while the nickname is already set or the activity
                // is closing.
                if (isFinishing() || nickNameSet) {
                    return;
                }
                nickNameDialog = new NickNameDialog(this);
                nickNameDialog.setListener(nickNameListener);
                nickNameDialog.show();
                break;

            case R.id.rlayout_receiveaddress:
                EventTracker.trackClick("address", "3");
                SimpleAddressListActivity.startFromCenter(this,
                        true);
                break;
            case R.id.rlayout_password:
                EventTracker.trackClick("password", "4");
                Intent intent = new Intent();
                intent.putExtra("title", "");
                // Opens the account plugin's password-reset page, with a title extra in the
                // intent.
                LoginNavigator.startPluginWithIntent(this,
                        "com.tao800.tuan800.account",
                        "account_repwd", intent);
                break;
            case R.id.rlayout_bindingphone:
                EventTracker.trackClick("phone", "5");
                LoginNavigator.startPlugin(this,
                        "com.tao800.tuan800.account",
                        "account_modiphone");
                break;
            case R.id.rll_member_integral:
                // Clearing the flag makes onResume reload the points after the user returns from
                // the points screen or from login.
                integralLoaded = false;
                EventTracker.trackClick("score", "6");
                if(UserSession.isLogin()){
                    UserIntegrationActivity.start(this);
                }else{
                    // Not logged in: opens the login plugin with request code 107. This class has
                    // no branch for 107, so a successful result only reaches
                    // super.onActivityResult.
                    LoginNavigator.startPluginForResult(this,
                            "com.tao800.tuan800.account",
                            "account_login", 107);
                }
                break;
            case R.id.rll_third_bind:
                EventTracker.trackClick("otheraccount", "8");
                UserThirdAssosiateActivity.start(this);
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.tv_binding:
                EventTracker.trackClick("phone", "5");
                LoginNavigator.startPlugin(this,
                        "com.tao800.tuan800.account",
                        "account_bind");
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Builds a bottom action sheet with one row per string, all sharing one listener that acts on
     * the position ActionSheetDialog reports. Position 1 takes a photo after the storage checks, 2
     * opens the gallery, and any other value does nothing.
     */
    private void showAvatarChooser(List<String> aItems) {

        ActionSheetDialog dialog = new ActionSheetDialog(this).buildBottomLeft()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleVisible(false).setItemWidth(52)
                .setItemHeight(-1);
        for (String item : aItems) {

            dialog.addSheetItem(item,
                    ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    if (!BitmapCompressor.isStorageAvailable()) {
                                        ToastUtil.showToast(
                                                UserAccountActivity.this,
                                                getString(
                                                        R.string.no_storage));
                                    } else if (BitmapCompressor.isStorageLow()) {
                                        ToastUtil.showToast(UserAccountActivity.this,
                                                "");
                                    } else {
                                        takePhoto();
                                    }
                                    break;
                                case 2:
                                    pickPhotoFromGallery();
                                    break;
                            }
                        }
                    });
        }

        // Rows are laid out with the given item layout, then the sheet is shown.
        dialog.populateItemsWithLayout(R.layout.dialog_address_choose_item_for_user_setheader)
                .show();
    }

    private void showMessage(String message) {
        if (!TextUtils.isEmpty(""))
            ToastUtil.showToast(UserAccountActivity.this, message);
    }

    /**
     * Checks the network first, so an offline tap only shows a toast and keeps the session. If
     * third-party auto login was on and the application holds its client object, that login is
     * ended first. A loading dialog stays up while UserSession.logout calls the server.
     */
    private void logout() {
        NetworkUtil.refresh();
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(UserAccountActivity.this,
                    getString(R.string.app_net_crabs));
            return;
        }
        //退出QQ登录
        if (PreferenceUtil.getBoolean("isQQAutoLogin") && Tao800Application.tencent != null) {
            Tao800Application.tencent
                    .logout(getApplicationContext());
        }

        final LoadingDialog2 dialog = new LoadingDialog2(this);
        dialog.setMessage("");
        dialog.show();
        UserSession.logout(
                ApiUrls.getInstance().logoutUrl,
                RequestParams2.DOMAIN,
                new UserSession.LogoutCallback() {

                    @Override
                    public void logoutSuccess(String message) {
                        Intent intent = new Intent();
                        // Only appMode 1 gets the extra logout notification.
                        if (AppConfig.appMode == 1) {
                            ToastUtil.notifyLogout();
                        }
                        intent.setAction("broad_user_logout");
                        Tao800Application.getInstance().sendBroadcast(
                                intent);
                        PreferenceUtil.putBoolean("", false);
                        PreferenceUtil.putBoolean("isQQAutoLogin", false);
                        // -1 is stored as the login type once no user is signed in.
                        PreferenceUtil.putInt("mLoginType", -1);
                        ToastUtil.showToast(UserAccountActivity.this, message);
                        refreshUserInfo(false);
                        ToastUtil.clearLoginCache();
                        // The dismiss is skipped if the activity is already finishing. It runs
                        // before the finish() on the next line, so it normally goes ahead.
                        if (!UserAccountActivity.this.isFinishing()) dialog.dismiss();
                        finish();
                        // Records the logout time as milliseconds since the epoch, stored as a
                        // string.
                        PreferenceUtil.putString("new_user_check",
                                                String.valueOf(System.currentTimeMillis()));
                        SessionCache.getInstance().clear();
                        PreferenceUtil.putInt("user_point_mall_activity_score", -1);
                        PreferenceUtil.putInt("user_point_mall_activity_grade", -1);
                        PreferenceUtil.putInt("shared_preference_key_egg_current_out", 0);
                        // The sync runs on its own thread and keeps running after this activity
                        // has finished.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                UserDataSync.getInstance().sync(
                                        false, true);
                            }
                        }).start();
                    }

                    @Override
                    public void logoutFail() {
                        ToastUtil.showToast(UserAccountActivity.this,
                                "");
                        if (!UserAccountActivity.this.isFinishing()) dialog.dismiss();

                    }
                }
        );
    }

    /**
     * Request code 160 brings the chosen image's Uri back to onActivityResult, which sends it to
     * cropPhoto.
     */
    private void pickPhotoFromGallery() {
        startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                160);
    }

    /**
     * Asks the camera to write a full-size photo to avatar_<millis>.jpg in the external storage
     * root, using request code 161. The Uri is kept in cameraUri because, with EXTRA_OUTPUT set,
     * the result intent may carry no data.
     */
    private void takePhoto() {
        if (!ToastUtil.canTakePhoto()) {
            ToastUtil.showToast(UserAccountActivity.this,
                    "");
            return;
        }
        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            cameraUri = Uri.fromFile(
                    new File(
                            Environment.getExternalStorageDirectory(),
                            "avatar_" + String.valueOf(
                                    System.currentTimeMillis()) +
                                    ".jpg"));

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent,
                    161);
        } catch (Exception e) {
            // Any exception, such as no activity able to take the capture intent, is only logged
            // and the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Cancelled or failed results are ignored entirely, and super is
        // not called for them.
        if (resultCode == -1) {
            // 162 (crop done) uploads the file at cropUri, 160 (gallery) crops the picked image,
            // and 161 (camera) crops the file at cameraUri.
            if (requestCode == 162) {
                if (cropUri != null) {
                    uploadAvatar(cropUri);
                }
            } else if (requestCode == 160) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    cropPhoto(uri);
                }
            } else if (requestCode == 161) {
                cropPhoto(cameraUri);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the image to the crop activity, asking for a square 100x100 JPEG. It is written to a
     * new timestamped file instead of being returned in the intent (return-data false), with
     * result code 162.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        cropUri = Uri.fromFile(new File(
                Environment.getExternalStorageDirectory(),
                "avatar_" + String.valueOf(System.currentTimeMillis()) +
                        ".jpg"));
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1); // 输出图片大小
        intent.putExtra("outputX", cropWidth);
        intent.putExtra("outputY", cropHeight);
        intent.putExtra("return-data", false);
        intent.putExtra("output", cropUri);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 162);
    }

    /**
     * Returns null when the Uri cannot be opened. uploadAvatar then skips compressing and saving.
     */
    private Bitmap decodeBitmap(Uri uri) {
        Bitmap decodeedBitmap = null;
        try {
            decodeedBitmap = BitmapFactory.decodeStream(
                    getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return decodeedBitmap;
    }

    /**
     * Re-encodes as JPEG, starting at quality 100 and dropping 10 per pass until the size in whole
     * kilobytes is 120 or less. The final bytes are decoded into a new Bitmap. For example, 300 KB
     * at 100, then 200 KB at 90, then 115 KB at 80 stops at quality 80.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // When the full-quality encoding exceeds 1000 KB, a quality-40 encoding is written into
        // the same stream. The loop below resets the stream before each of its own passes.
        if (baos.toByteArray().length / 1024 > 1000) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        }
        while (baos.toByteArray().length / 1024 > 120) {
            options -= 10;
            // Keeps the quality argument within the 0..100 range that compress accepts, bottoming
            // out at 1.
            if (options <= 0) options = 1;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        Bitmap compressedBitmap = BitmapFactory.decodeStream(
                new ByteArrayInputStream(baos.toByteArray()), null, null);
        return compressedBitmap;
    }

    /**
     * Writes the bitmap to pathName and records that file in avatarFile for the upload thread.
     * Errors are only logged, and the stream is closed in finally either way.
     */
    public void saveBitmap(String pathName, Bitmap bitmap) {
        avatarFile = new File(pathName);
        FileOutputStream os = null;
        try {
            avatarFile.createNewFile();
            os = new FileOutputStream(avatarFile);
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the cropped image, shrinks it to about 120 KB, and saves it as crop_<millis>.jpg. It
     * then requests an upload ticket. On a 200 response it stores the ticket and starts a thread
     * that posts a multipart body (domain, ticket, avatar file) to avatarUploadUrl, ending with
     * message 0 to uploadHandler.
     */
    private void uploadAvatar(Uri imageUri) {
        Bitmap decodedBitmap = decodeBitmap(imageUri);
        if (decodedBitmap != null) {
            Bitmap compressedBitmap = compressBitmap(decodedBitmap);

            String path = Environment.getExternalStorageDirectory() + "/crop_" +
                    System.currentTimeMillis() + ".jpg";
            saveBitmap(path, compressedBitmap);
            // The full-size decoded bitmap is recycled once the compressed copy has been written.
            if (!decodedBitmap.isRecycled()) {
                decodedBitmap.recycle();
            }
        }

        RequestParams params = new RequestParams();
        params.putAll(AppSettings.getInstance().getCommonParams(RequestParams2.DOMAIN));

        // Builds the host value from portraitHostUrl with this object's current params appended.
        // The object is then cleared so it carries only host=<that url> into the ticket request.
        RequestParams2 admUrlTicket = new RequestParams2();
        String portraitNew = ApiUrls.appendParams(admUrlTicket.toParamString(), ApiUrls.getInstance().portraitHostUrl);
        admUrlTicket.clear();
        admUrlTicket.put("host", portraitNew);

        // Connectivity is checked after the file is saved, so being offline only shows a toast and
        // leaves the saved file in place.
        NetworkUtil.refresh();
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(UserAccountActivity.this,
                    getString(R.string.app_net_crabs));
        } else {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.setMessage("");
            loadingDialog.show();
            HttpClient.getInstance().request(
                    ApiUrls.appendParams(admUrlTicket.toParamString(), ApiUrls.getInstance().uploadTicketUrl),
                    new HttpClient.ResponseCallback() {

                        @Override
                        public void onResponse(int code, String content) {
                            // 关闭等待对话框
                            LogUtil.d("------- " + code + " ------ " + content);
                            // The loading dialog is closed for every response code, unless the
                            // activity is finishing.
                            if (!isFinishing()) loadingDialog.dismiss();

                            if (code == 200) {
                                try {
                                    JsonObjectWrapper dataJson = new JsonObjectWrapper(
                                            content);
                                    dataJson.optInt("status");
                                    // The ticket goes into upload_ticket whatever the status
                                    // value; the worker thread reads it back from there.
                                    String ticket = dataJson.optString("ticket");
                                    PreferenceUtil.putString("upload_ticket", ticket);

                                    // Network I/O runs on a worker thread because Android forbids
                                    // it on the main thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<String, String> uploadMap = new HashMap<String, String>();
                                            Map<String, File> fileMap = new HashMap<String, File>();
                                            // Written only by this thread. The handler reads it
                                            // after message 0, which is posted after every write.
                                            uploadResponse = "";
                                            try {
                                                URL url = new URL(
                                                        ApiUrls.getInstance().avatarUploadUrl);
                                                /* 请求参数 */
                                                Map<String, String> params = new HashMap<String, String>();
                                                Map<String, File> files = new HashMap<String, File>();
                                                files.put("avatar", avatarFile); // for文件
                                                params.put("domain",
                                                        RequestParams2.DOMAIN);
                                                params.put("ticket",
                                                        PreferenceUtil.getString("upload_ticket"));
                                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                // Connect timeout is 5 seconds; no read timeout is
                                                // set.
                                                conn.setConnectTimeout(5000);
                                                conn.setDoOutput(true);
                                                conn.setRequestMethod("POST");
                                                conn.setUseCaches(false);
                                                conn.setRequestProperty(
                                                        "ser-Agent",
                                                        "Fiddler");
                                                conn.setRequestProperty(
                                                        "Content-Type",
                                                        "multipart/form-data; boundary=" +
                                                                "--my_boundary--");
                                                OutputStream out = conn.getOutputStream();
                                                DataOutputStream ds = new DataOutputStream(
                                                        out);
                                                // Writes the text fields first, then the avatar file
                                                // part, then the closing boundary.
                                                MultipartUtil.writeParams(params, ds);
                                                MultipartUtil.writeFiles(files, ds);
                                                MultipartUtil.writeEnd(ds);
                                                out.close();
                                                // getResponseCode sends the request and waits for
                                                // the status. A non-200 status is only logged,
                                                // leaving uploadResponse empty.
                                                int responseCode = conn.getResponseCode();
                                                if (responseCode == 200) {
                                                    InputStream is = conn.getInputStream();
                                                    uploadResponse = MultipartUtil.readResponse(is);
                                                } else {
                                                    LogUtil.w(
                                                            responseCode + "");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Sent after success and failure alike; uploadHandler
                                            // decides the outcome from uploadResponse.
                                            uploadHandler.sendEmptyMessage(0);
                                        }

                                    }).start();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-200 ticket response shows a network error and stops; no
                                // file upload starts.
                                ToastUtil.showToast(
                                        UserAccountActivity.this,
                                        getString(
                                                R.string.label_net_error));
                            }
                        }
                    },
                    new Object[] { params });
        }
    }
}
