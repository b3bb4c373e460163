/*
 * Runs the screen where a user sets or changes the login password with a verification code sent to
 * the bound phone. Tapping the SMS button or the voice link first opens AliSlideBlockActivity when
 * no validate token is held. The token it returns arrives in onActivityResult, is kept in
 * mValidateToken and triggers sendSMSVerifyCode, which starts a per-second countdown and requests
 * the code. Submit is enabled only while both fields have text. modifyUserPwd then checks the
 * token, the input and the network before calling UserAuth.changePassword. On success the user is
 * logged out and sent to login with request code 204.
 */
package com.fenlezo.tao800.account.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.user.activities.AliSlideBlockActivity;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ChannelManager;
import unnamed.CommonUtils2;
import unnamed.ConfirmDialog2;
import unnamed.DeviceInfo;
import unnamed.LoadingDialog2;
import unnamed.LoadingDialog3;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.StringUtil;
import unnamed.UserAccountUtils;
import unnamed.UserAuth;

public class UserRePwdActivity_v2 extends BaseContainerActivity3 implements View.OnClickListener {
    public EditText mUserInputVfCd, mUserNewPwd;//输入框
    public int height;
    public int width;
    public String mTitle;
    /**
     * Set in onCreate from whether a title extra was passed; it picks the title bar text and the
     * success message, and decides whether returning from login (request 204) closes this screen.
     */
    public boolean isModiPwd = false;
    public TextView mGetVerifyCodeTV, mBindPhone, mConstDesTextView, mAutoDesTextView;//获取验证码，绑定手机号文本框
    public LoadingDialog3 mLoadingDialog;//加载对话框
    public Button mSubmitBtn;//提交按钮
    // Timer 类，安排以后在后台线程执行的任务。
    public Timer mSMSTimer, mVOCTimer;
    /**
     * Token returned by the slider check. While empty, any code request first opens the slider;
     * once set, it is reused for resends and is sent along with the password change.
     */
    public String mValidateToken = "";
    public ImageView mSwitchImageView;//显示隐藏密码
    /**
     * Both type values are sent to the server as validateType and also select which timer,
     * countdown field and view a MyTimerTask updates.
     */
    public final static int TYPE_SMS_VALIDATE = 1;
    public final static int TYPE_VOC_VALIDATE = 2;
    //阿里滑块验证类型,默认是短信
    public int mAliType = TYPE_SMS_VALIDATE;

    /**
     * Seconds left in each countdown; sendSMSVerifyCode sets them to 61, so the first tick shows
     * 60.
     */
    public int mSMSLimitTime;
    public int mVOCLimitTime;

    private void initExtra() {
        // Null when the screen was opened through invoke(Activity), which passes no title;
        // onCreate treats that as set-password mode.
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtra();
        // The layout must be set before initView, because every findViewById there depends on it.
        setView(R.layout.layer_re_pwd_v2, true);
        if (TextUtils.isEmpty(mTitle)) {
            isModiPwd = false;
            setTitleBar(R.drawable.titile_bar_back_icon, "设置登录密码", Color.WHITE);
        } else {
            isModiPwd = true;
            setTitleBar(R.drawable.titile_bar_back_icon, mTitle, Color.WHITE);
        }
        initView();
    }

    private void initView() {
        mValidateToken = "";
        mGetVerifyCodeTV = (TextView) findViewById(R.id.btn_verify_code);
        mGetVerifyCodeTV.setOnClickListener(this);
        mConstDesTextView = (TextView) findViewById(R.id.const_des);
        mAutoDesTextView = (TextView) findViewById(R.id.auto_des);
        mConstDesTextView.setText("收不到短信？使用");
        mAutoDesTextView.setText(Html.fromHtml("<u>语音验证码</u>"));
        mAutoDesTextView.setOnClickListener(this);
        // Both timers run as daemon threads; each code request schedules a new task on one of
        // them, and onDestroy cancels both.
        mSMSTimer = new Timer(true);
        mVOCTimer = new Timer(true);
        mBindPhone = (TextView) findViewById(R.id.tv_bind_phone);
        // If the masked number is empty, the prompt keeps the layout's own text; whatever this
        // view shows is later sent as business_code to the slider page.
        String bindedPhoneNumber = CommonUtils2.maskPhoneNumber(Tao800Application.getCurrentUser().getPhoneNumber());
        if (!TextUtils.isEmpty(bindedPhoneNumber)) {
            mBindPhone.setText("请输入手机" + bindedPhoneNumber + "收到的验证码");
        }
        mUserNewPwd = (EditText) findViewById(R.id.edit_passowrd);
        // Disabling long click blocks the long-press text menu on the password field.
        mUserNewPwd.setLongClickable(false);
        mSubmitBtn = (Button) findViewById(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(this);
        mUserInputVfCd = (EditText) findViewById(R.id.edit_phone_num);
        // Both fields share one watcher, so editing either one re-evaluates the submit button.
        mUserInputVfCd.addTextChangedListener(mEditTextWatcher);
        mUserNewPwd.addTextChangedListener(mEditTextWatcher);
        mSwitchImageView = (ImageView) findViewById(R.id.iv_show_hide_pwd);
        mSwitchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is the toggle: selected means the password is shown as plain
                // text.
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {

                    // Changing the input type resets the typeface and cursor, so both branches
                    // restore the monospace font and move the cursor to the end of the text.
                    mUserNewPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    String pwdStr = mUserNewPwd.getText().toString();
                    mUserNewPwd.setTypeface(Typeface.MONOSPACE);
                    mUserNewPwd.setSelection(pwdStr.length());

                } else {
                    mUserNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    String pwdStr = mUserNewPwd.getText().toString();
                    mUserNewPwd.setSelection(pwdStr.length());
                    mUserNewPwd.setTypeface(Typeface.MONOSPACE);
                }
            }
        });
    }

    //监听文本编辑框
    public TextWatcher mEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read here, not just the edited one, because the same watcher serves
            // both.
            if (!StringUtil.isEmptyString(mUserInputVfCd.getText().toString()) && !StringUtil.isEmptyString(mUserNewPwd.getText().toString())) {
                mSubmitBtn.setEnabled(true);
                mSubmitBtn.setTextColor(Color.WHITE);
            } else {
                mSubmitBtn.setEnabled(false);
                mSubmitBtn.setTextColor(Color.parseColor("#eb7280"));
            }
        }
    };

    /**
     * Returns true when the input is acceptable. The checks run in order and only the first
     * failure is shown. Example: password "abc de" (6 chars) and code "123" pass the length and
     * code checks, then fail on the space with "密码不能含空格". The caller trims the password, so only
     * inner spaces reach this check.
     */
    private boolean invalidate(String password, String validateCode) {
        String msg = "";
        boolean check = true;
        if (password.length() < 6 || password.length() > 24) {
            msg = "密码为6-24位字符";
            check = false;
        } else if (validateCode.length() == 0) {
            msg = "请输入验证码";
            check = false;
        } else if (password.contains(" ")) {
            msg = "密码不能含空格";
            check = false;
        }
        if (!check) {
            CommonUtils2.showToast(UserRePwdActivity_v2.this, msg);
        }
        return check;
    }

    public static void invoke(Activity activity, String title) {
        Intent intent = new Intent(activity, UserRePwdActivity_v2.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, UserRePwdActivity_v2.class));
    }

    /**
     * Walks backward from the last character and returns false at the first non-digit. Example
     * "12a": i=2, 'a' is no digit, so false. An empty string returns true at once, because i drops
     * to -1 on the first check.
     */
    public static boolean isPureNumeric(String str) {
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    private void modifyUserPwd() {
        final String validateCode = mUserInputVfCd.getText().toString().trim();
        final String password = mUserNewPwd.getText().toString().trim();
        // The token check comes first, so a user who never requested a code gets "请获取验证码" before
        // any field validation.
        if (StringUtil.isEmptyString(mValidateToken)) {
            CommonUtils2.showToast(UserRePwdActivity_v2.this, "请获取验证码");
            return;
        }
        if (!invalidate(password, validateCode)) {
            return;
        }
        if (!NetworkMonitor.isConnectedCached()) {
            CommonUtils2.showToast(this, getString(R.string.app_net_crabs));
            return;
        }
        final LoadingDialog2 tipDialog = new LoadingDialog2(this);
        tipDialog.setTipMessage("正在修改密码.....");
        // Pressing back while the loading dialog is up finishes the whole activity.
        tipDialog.setCallback(new LoadingDialog2.OnBackListener() {
            @Override
            public void callBack() {
                finish();
            }
        });
        tipDialog.show();
        // Disabled to block repeat submits while the request is in flight; both result callbacks
        // below enable it again.
        mSubmitBtn.setEnabled(false);
        RequestParams4 params = new RequestParams4();
        params.putString("validateToken", mValidateToken);
        params.putString("content", validateCode);
        params.putString("password", password);
        params.putInt("step", 2);
        params.putString("registerSource", "app");
        params.putString("deviceId", DeviceInfo.getDeviceId());
        params.putString("channal", ChannelManager.channel);
        params.putString("platform", "android");
        params.putString("version", Application.getInstance().getVersionName());
        params.putString("source", "shopapp");

        UserAuth.changePassword(NetworkUtils.getNetwork().PASSPORT_SET_PW_V2, params, new UserAuth.PasswordCallback() {
            public void connectTimeout() {
            }

            @Override
            public void modifySuccess(String msg) {
                // A successful change uses up the token, so the next code request has to go
                // through the slider again.
                mValidateToken = "";
                if (!isFinishing()) {
                    tipDialog.dismiss();
                }
                mSubmitBtn.setEnabled(true);
                setResult(RESULT_OK);
                // The session is logged out before the dialog appears. The confirm choice (1) and
                // the back callback both open login with request code 204, which onActivityResult
                // handles.
                UserAccountUtils.logout();
                ConfirmDialog2.ChooseListener chooseListener = new ConfirmDialog2.ChooseListener() {
                    @Override
                    public void choose(int num) {
                        if (1 == num) {
                            SchemeHelper.login(UserRePwdActivity_v2.this, 204);
                        }
                    }
                };
                ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(UserRePwdActivity_v2.this, chooseListener);
                confirmDialog2.setCallBack(new ConfirmDialog2.BackCallback() {
                    @Override
                    public void callBack() {
                        SchemeHelper.login(UserRePwdActivity_v2.this, 204);
                    }
                });
                if (isModiPwd) {
                    confirmDialog2.setDetailText("修改密码成功，请重新登录");
                } else {
                    confirmDialog2.setDetailText("设置密码成功，请重新登录");
                }
                confirmDialog2.setDetailTextSize(14);
                confirmDialog2.setConfirmText("确认");
                confirmDialog2.setConfirmTextSize(14);
                confirmDialog2.show();
            }

            @Override
            public void modifyFail(String msg) {
                // Only this exact server message clears the token and forces a new slider check;
                // after other failures the held token stays, so a resend skips the slider.
                if ("验证码已失效，请重新获取".equals(msg)) {
                    mValidateToken = "";
                }
                if (!isFinishing()) {
                    tipDialog.dismiss();
                }
                setResult(RESULT_CANCELED);
                mSubmitBtn.setEnabled(true);
                CommonUtils2.showToast(UserRePwdActivity_v2.this, msg);
            }
        });
    }


    /**
     * The countdown starts before the request answers, so the control stays locked even if sending
     * fails. Trace: the limit is 61 and the task ticks every 1000 ms from 0; ticks show 60 down to
     * 1, and on the next tick the value 1 re-enables the control and the task cancels itself.
     */
    private void sendSMSVerifyCode(String validateToken, int voctype) {
        mLoadingDialog = new LoadingDialog3(this);
        mLoadingDialog.show();
        if (mSMSTimer != null) {
            if (voctype == TYPE_SMS_VALIDATE) {
                mSMSLimitTime = 61;
                mSMSTimer.schedule(new MyTimerTask(TYPE_SMS_VALIDATE), 0, 1000);
            } else {
                mVOCLimitTime = 61;
                mVOCTimer.schedule(new MyTimerTask(TYPE_VOC_VALIDATE), 0, 1000);
            }
        }
        RequestParams4 params = new RequestParams4();
        params.putString("validateToken", validateToken);
        params.putString("sourceType", "Af9xDj");
        // 1 requests an SMS code, 2 a voice code.
        params.putInt("validateType", voctype);
        params.putInt("step", 2);
        params.putString("registerSource", "app");
        params.putString("deviceId", DeviceInfo.getDeviceId());
        params.putString("channal", ChannelManager.channel);
        params.putString("platform", "android");
        params.putString("version", Application.getInstance().getVersionName());
        params.putString("source", "shopapp");
        // Both outcomes just close the loading dialog and toast the server's message; the
        // countdown keeps running either way.
        UserAuth.requestVoiceCode(NetworkUtils.getNetwork().PASSPORT_SMS_VERIFY_CODE_V2, params, new UserAuth.SmsCallback() {
            @Override
            public void loadSuc(String msg) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                CommonUtils2.showToast(UserRePwdActivity_v2.this, msg);
            }

            @Override
            public void loadFail(String msg) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                CommonUtils2.showToast(UserRePwdActivity_v2.this, msg);
            }
        });
    }

    @Override
    public void handleTitleBarEvent(int eventID) {
        // Title bar events 3 and 7 close the screen; all other IDs are ignored.
        switch (eventID) {
            case 3:
            case 7:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the login opened after a successful change closes the screen only in
        // modify mode. The result check below still runs for every request code.
        if (requestCode == 204) {
            if (isModiPwd) {
                finish();
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            // The slider page returns its token under "token"; an empty token is ignored and
            // leaves any earlier mValidateToken in place.
            String validateToken = data.getStringExtra("token");
            if (TextUtils.isEmpty(validateToken)) return;
            mValidateToken = validateToken;
            // The request code tells which control opened the slider (1001 SMS button, 1002 voice
            // link), so the matching kind of code is sent.
            switch (requestCode) {
                //语音验证回来的token
                case 1002:
                    sendSMSVerifyCode(mValidateToken, TYPE_VOC_VALIDATE);
                    break;
                //短信验证回来的token
                case 1001:
                    sendSMSVerifyCode(mValidateToken, TYPE_SMS_VALIDATE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This intent is only used when the slider page has to be launched.
        Intent intent = new Intent();
        if (v == mSubmitBtn) {
            modifyUserPwd();
        } else if (v == mGetVerifyCodeTV) {
            // The chosen channel is recorded; with a token already held, the code is sent again
            // directly without the slider.
            mAliType = TYPE_SMS_VALIDATE;
            if (TextUtils.isEmpty(mValidateToken)) {
                // The slider page address comes from the config preference, falling back to a
                // built-in default when it is empty; source_type and business_code are appended as
                // query parameters.
                String host = PreferenceUtil.getString(PrefKeys.CONFIG, "h5_slideverify");
                if (TextUtils.isEmpty(host)) {
                    host = "https://g.shopapp.example/riskcontrol/app";
                }
                RequestParams4 params = new RequestParams4();
                params.putString("source_type", "Af9xDj");
                params.putString("business_code", mBindPhone.getText().toString());
                intent.putExtra("title", "修改登录密码");
                intent.putExtra("url", NetworkUtils.appendQueryParams(params.getParams(), host));
                intent.setClass(UserRePwdActivity_v2.this, AliSlideBlockActivity.class);
                UserRePwdActivity_v2.this.startActivityForResult(intent, 1001);
            } else {
                sendSMSVerifyCode(mValidateToken, mAliType);
            }
        } else if (v == mAutoDesTextView) {
            // Same flow as the SMS button, but it asks for a voice code and uses request code
            // 1002.
            mAliType = TYPE_VOC_VALIDATE;
            if (TextUtils.isEmpty(mValidateToken)) {
                String host = PreferenceUtil.getString(PrefKeys.CONFIG, "h5_slideverify");
                if (TextUtils.isEmpty(host)) {
                    host = "https://g.shopapp.example/riskcontrol/app";
                }
                RequestParams4 params = new RequestParams4();
                params.putString("source_type", "Af9xDj");
                params.putString("business_code", mBindPhone.getText().toString());
                intent.putExtra("title", "修改登录密码");
                intent.putExtra("url", NetworkUtils.appendQueryParams(params.getParams(), host));
                intent.setClass(UserRePwdActivity_v2.this, AliSlideBlockActivity.class);
                UserRePwdActivity_v2.this.startActivityForResult(intent, 1002);
            } else {
                sendSMSVerifyCode(mValidateToken, mAliType);
            }
        } else {
            // Clicks on any other view go to the base class handler.
            super.onClick(v);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timers discards any countdown tasks still scheduled, so none update views
        // after the activity is gone.
        if (mSMSTimer != null) {
            mSMSTimer.cancel();
        }
        if (mVOCTimer != null) {
            mVOCTimer.cancel();
        }
        super.onDestroy();
    }

    //点击获取验证码后获取验证码控件显示避免多次点击
    public class MyTimerTask extends TimerTask {
        public int type;

        public MyTimerTask(int type) {
            this.type = type;
        }

        private void cancelSelf() {
            // Cancels only this task; the timer itself stays usable for later schedules.
            this.cancel();
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (type == TYPE_SMS_VALIDATE) {
                        if (mSMSLimitTime > 1) {
                            mGetVerifyCodeTV.setEnabled(false);
                            // Pre-decrement makes the first tick turn 61 into "60秒后获取".
                            mGetVerifyCodeTV.setText((--mSMSLimitTime) + "秒后获取");
                            mGetVerifyCodeTV.setTextColor(Color.parseColor("#b5b5b5"));
                            mGetVerifyCodeTV.setTextSize(12);
                        } else {
                            mGetVerifyCodeTV.setEnabled(true);
                            mGetVerifyCodeTV.setText("获取验证码");
                            mGetVerifyCodeTV.setTextSize(12);
                            mGetVerifyCodeTV.setTextColor(Color.parseColor("#ff4545"));
                            cancelSelf();
                        }
                    } else {
                        if (mVOCLimitTime > 1) {
                            mAutoDesTextView.setEnabled(false);
                            // The underlined label is set again before the count is appended;
                            // appending alone would pile up one number per tick.
                            mAutoDesTextView.setText(Html.fromHtml("<u>语音验证码</u>"));
                            mAutoDesTextView.append(" " + (--mVOCLimitTime));
                            mAutoDesTextView.setTextColor(Color.parseColor("#b5b5b5"));
                        } else {
                            mAutoDesTextView.setEnabled(true);
                            mAutoDesTextView.setText(Html.fromHtml("<u>语音验证码</u>"));
                            mAutoDesTextView.setTextColor(Color.parseColor("#ff4545"));
                            cancelSelf();
                        }
                    }
                    Log.d("RePwdTimer", "limit time:" + mSMSLimitTime);
                }
            });
        }
    }
}
