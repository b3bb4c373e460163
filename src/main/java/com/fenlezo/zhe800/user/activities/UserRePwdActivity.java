/*
 * A password-reset screen: the user enters a phone number, a verification code and a new password.
 * Requesting a code first starts a risk-control step through
 * LoginUtils.startRiskControlIfPhoneValid. Its result returns as REQUEST_FIND_PWD carrying a
 * token, and UserRePwdPresenter then sends an SMS code (mVerifyType 1) or a voice code (any other
 * value). countDown runs a per-second countdown on the matching Timer and button, and MyTimerTask
 * applies each tick on the UI thread. Three EditTextWatcher instances keep the clear icons, the
 * submit button and both code buttons in step with the fields. A "title" extra switches the page
 * into modify mode.
 */
package com.fenlezo.zhe800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CommonUtils2;
import unnamed.DrawableIds5;
import unnamed.LoginUtils;
import unnamed.StringResourceIds4;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;
import unnamed.UserListLayoutRes;
import unnamed.UserRePwdPresenter;
import unnamed.ViewIds9;

/**
 * 找回密码页面
 *
 */
public class UserRePwdActivity extends BaseContainerActivity3 implements View.OnClickListener {

    public EditText mVerifyCode, mUserNewPwd;
    public EditText mEtPhone;
    public View mPwdHide;
    public TextView mTvVerifyCancel, mTvPwdCancel, mTvPhoneCancel;
    public Button mSubmitBtn;
    public String mTitle, mCaptcha;
    /**
     * Seconds left plus one for each code type; a value above 1 means that countdown is still
     * running.
     */
    public int mSMSLimitTime, mVOCLimitTime;
    /**
     * Separate timers let the SMS and voice countdowns run at the same time.
     */
    public Timer mSMSTimer, mVOCTimer;
    public MyTimerTask smsTask, vocTask;
    public UserRePwdPresenter mPresenter;
    public int mVerifyType; //验证码类型:1：短信，2:语音
    public TextView mTvGetSMSVerify, mTvGetVOCVerify;
    public boolean getSMSCounting, getVOCCounting; //短信和语音是否处于倒计时状态，用来控制点击
    public View.OnFocusChangeListener onFocusChangeListener;
    /**
     * Set true only when the page was started with a non-empty title.
     */
    public boolean isModiPwd = false;
    public static final int REQUEST_FIND_PWD = 101;
    /**
     * Token from the risk-control result. It is null until a code has been requested, and it is
     * also passed to resetPassword.
     */
    public String validateToken;

    /**
     * Without a title the page shows "忘记密码" and isModiPwd stays false.
     */
    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, UserRePwdActivity.class));
    }

    public static void invoke(Activity activity, String title) {
        Intent intent = new Intent(activity, UserRePwdActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void invokeForResult(Activity activity, String title, int reqCode) {
        Intent intent = new Intent(activity, UserRePwdActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, reqCode);
    }

    private void initExtra() {
        mTitle = getIntent().getStringExtra("title");
    }

    private void initView() {
        mPresenter = new UserRePwdPresenter(this);
        mVerifyCode = (EditText) findViewById(ViewIds9.edit_verify_code);
        mUserNewPwd = (EditText) findViewById(ViewIds9.edit_passowrd);
        // Turns off long-press on the new-password field, so its long-press menu does not open.
        mUserNewPwd.setLongClickable(false);
        mSubmitBtn = (Button) findViewById(ViewIds9.btn_submit);
        mEtPhone = (EditText) findViewById(ViewIds9.et_phone);
        mSubmitBtn.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // All three values are trimmed. The submit button is enabled only through
                // controlConfirmClickable, but validateToken can still be null here if no code was
                // requested.
                String phone = mEtPhone.getText().toString().trim();
                String verifyCode = mVerifyCode.getText().toString().trim();
                String newpwd = mUserNewPwd.getText().toString().trim();
                //重置密码
                mPresenter.resetPassword(phone, newpwd, verifyCode, validateToken);
            }

            @Override
            public String getModelName() {
                return "button";
            }

            @Override
            public String getModelIndex() {
                // Tracking metadata for the submit click: model and item index "1", visit type
                // "page_clicks".
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }
        });
        mTvVerifyCancel = (TextView) findViewById(ViewIds9.tv_verify_code_cancel_press);
        mTvPwdCancel = (TextView) findViewById(ViewIds9.tv_edit_password_cancel_press);
        mTvPhoneCancel = (TextView) findViewById(ViewIds9.tv_cancel_phone);
        mPwdHide = findViewById(ViewIds9.tv_repwd_show_pwd);
        mPwdHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state toggles between plain text (selected) and masked text,
                // with the cursor moved to the end afterward.
                v.setSelected(!v.isSelected());
                mUserNewPwd.setTransformationMethod(v.isSelected() ? HideReturnsTransformationMethod
                        .getInstance() : PasswordTransformationMethod.getInstance());
                mUserNewPwd.setSelection(mUserNewPwd.getText().length());
            }
        });
        mTvGetSMSVerify = (TextView) findViewById(ViewIds9.tv_get_verifycode);
        mTvGetVOCVerify = (TextView) findViewById(ViewIds9.repwd_voice_tip2);

        mTvVerifyCancel.setOnClickListener(this);
        mTvPwdCancel.setOnClickListener(this);
        mTvPhoneCancel.setOnClickListener(this);
        mVerifyCode.addTextChangedListener(new EditTextWatcher(mVerifyCode, mTvVerifyCancel));
        mUserNewPwd.addTextChangedListener(new EditTextWatcher(mUserNewPwd, mTvPwdCancel));
        mEtPhone.addTextChangedListener(new EditTextWatcher(mEtPhone, mTvPhoneCancel));
        // Focus listeners show a clear icon only while its field is focused and non-empty. The
        // text watchers show it on any non-empty edit, focused or not.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mTvPhoneCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvPhoneCancel.setVisibility(View.GONE);
                }
            }
        });
        mVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mVerifyCode.getText().toString().trim())) {
                    mTvVerifyCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvVerifyCancel.setVisibility(View.GONE);
                }
            }
        });
        mUserNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mUserNewPwd.getText().toString().trim())) {
                    mTvPwdCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvPwdCancel.setVisibility(View.GONE);
                }
            }
        });
        mTvGetSMSVerify.setOnClickListener(this);
        mTvGetVOCVerify.setOnClickListener(this);
        // Both timers are created here; countDown tests only mSMSTimer for null before scheduling
        // on either one.
        mSMSTimer = new Timer();
        mVOCTimer = new Timer();
    }

    /**
     * Schedules a tick every 1000 ms with no initial delay, on the timer chosen by mVerifyType.
     * Starting at 61, the first tick shows "60s" and the sixtieth shows "1s" with 1 left. The next
     * tick takes the else branch, restores the label and cancels the task.
     */
    public void countDown() {
        if (mSMSTimer != null) {
            if (mVerifyType == 1) { // 短信
                mSMSLimitTime = 61;
                smsTask = new MyTimerTask(1);
                mSMSTimer.schedule(smsTask, 0, 1000);
            } else {  //语音
                mVOCLimitTime = 61;
                vocTask = new MyTimerTask(2);
                mVOCTimer.schedule(vocTask, 0, 1000);
            }
        }
    }

    public class MyTimerTask extends TimerTask {

        public int type; //type :1  倒计时显示在短信，type :2  倒计时显示在语音
        public MyTimerTask(int type) {
            this.type = type;
        }

        /**
         * Cancels only this task, so its Timer can still schedule the next countdown.
         */
        private void cancelSelf() {
            this.cancel();
        }

        @Override
        public void run() {
            // Timer callbacks run off the UI thread, so every view change is posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type == 1) {
                        // Enables only above 1; decrementing before display means 2 shows "1s".
                        if (mSMSLimitTime > 1) {
                            getSMSCounting = true;
                            mTvGetSMSVerify.setEnabled(false);
                            mTvGetSMSVerify.setText((--mSMSLimitTime) + "s");
                        } else {
                            getSMSCounting = false;
                            // getSMSCounting is cleared first, so controlVerifyCodeClickable may
                            // re-enable the button when the phone is valid.
                            controlVerifyCodeClickable(); //时间到了后恢复是否可获取的状态
                            mTvGetSMSVerify.setText(getResources().getString(StringResourceIds4.register_get_verification));
                            cancelSelf();
                        }
                    } else {
                        if (mVOCLimitTime > 1) {
                            getVOCCounting = true;
                            mTvGetVOCVerify.setEnabled(false);
                            // The voice label is rebuilt from the HTML string resource on every
                            // tick, and the remaining seconds are appended after it.
                            mTvGetVOCVerify.setText(Html.fromHtml(getResources().getString(StringResourceIds4.register_use_voc)));
                            mTvGetVOCVerify.append(" " + (--mVOCLimitTime) + "s");
                        } else {
                            getVOCCounting = false;
                            controlVerifyCodeClickable(); //时间到了后恢复是否可获取的状态
                            mTvGetVOCVerify.setText(Html.fromHtml(getResources().getString(StringResourceIds4.register_use_voc)));
                            cancelSelf();
                        }
                    }
                }
            });
        }
    }

    //用来取消倒计时
    public void cancelCountDown() {
        // mVerifyType 1 cancels the SMS timer; any other value cancels the voice timer. A
        // cancelled Timer throws IllegalStateException on any later schedule, so it is replaced.
        if (mVerifyType == 1) {
            mSMSTimer.cancel();
            mSMSTimer = new Timer();
            // Setting the count to 1 makes any tick already posted to the UI thread take the
            // finishing branch.
            mSMSLimitTime = 1;
            getSMSCounting = false;
            mTvGetSMSVerify.setText(getResources().getString(StringResourceIds4.register_get_verification));
        } else {
            mVOCTimer.cancel();
            mVOCTimer = new Timer();
            mVOCLimitTime = 1;
            getVOCCounting = false;
            mTvGetVOCVerify.setText(Html.fromHtml(getResources().getString(StringResourceIds4.register_use_voc)));
        }
        controlVerifyCodeClickable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy stops further ticks from posting view updates to a destroyed page.
        if (mSMSTimer != null) {
            mSMSTimer.cancel();
        }
        if (mVOCTimer != null) {
            mVOCTimer.cancel();
        }
    }

    /**
     * Each code button follows phone validity, except while its own countdown runs; during that
     * time it stays disabled.
     */
    private void controlVerifyCodeClickable() {
        String phone = mEtPhone.getText().toString().trim();
        boolean isOk = LoginUtils.checkPhoneValid(this, phone, false);
        if (!getSMSCounting) {
            mTvGetSMSVerify.setEnabled(isOk);
        }
        if (!getVOCCounting) {
            mTvGetVOCVerify.setEnabled(isOk);
        }
    }

    private void hideAllClearView() {
        mTvPhoneCancel.setVisibility(View.GONE);
        mTvPwdCancel.setVisibility(View.GONE);
        mTvVerifyCancel.setVisibility(View.GONE);
    }

    public String getPhoneNum() {
        return mEtPhone.getText().toString().trim();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void handleTitleBarEvent(int eventId) {
        // Events 3 and 7 both close the page; other ids are ignored.
        switch (eventId) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initExtra must run first, because mTitle decides both the title text and isModiPwd.
        initExtra();
        setView(UserListLayoutRes.layer_re_pwd, true);
        if (TextUtils.isEmpty(mTitle)) {
            isModiPwd = false;
            setTitleBar(DrawableIds5.titile_bar_back_icon, "忘记密码", -1);
        } else {
            isModiPwd = true;
            setTitleBar(DrawableIds5.titile_bar_back_icon, mTitle, -1);
        }
        initView();
        setEnablePV(true);
    }

    public boolean isModiPwd() {
        return isModiPwd;
    }

    public void showToast(int resId) {
        CommonUtils2.showToast(this, getString(resId));
    }

    public void showToast(String message) {
        CommonUtils2.showToast(this, message);
    }

    // 输入框控制，并决定确认按钮是否可点击
    public class EditTextWatcher implements TextWatcher {

        public View mClearView;
        public EditText mWatcherEditText;

        public EditTextWatcher(EditText editText, View clearView) {
            mWatcherEditText = editText;
            mClearView = clearView;
            init();
        }

        /**
         * Only shows the clear view when the field already has text; it never hides it.
         */
        private void init() {
            if (mWatcherEditText != null && !StringUtil.isEmptyString(mWatcherEditText.getText().toString().trim())) {
                mClearView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refreshes in order: this field's clear icon, then the submit button, then both code
            // buttons.
            controlCancelVisible();
            controlConfirmClickable();
            controlVerifyCodeClickable();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        private void controlCancelVisible() {
            if (StringUtil.isEmptyString(mWatcherEditText.getText().toString().trim())) {
                mClearView.setVisibility(View.GONE);
            } else {
                mClearView.setVisibility(View.VISIBLE);
            }
        }

        private void controlConfirmClickable() {
            // Enabled only for a valid phone plus a non-empty code and password. Those two checks
            // are untrimmed, so whitespace passes here although submit trims it.
            if (LoginUtils.checkPhoneValid(UserRePwdActivity.this, mEtPhone.getText().toString().trim(), false)
                    && !StringUtil.isEmptyString(mVerifyCode.getText().toString()) && !StringUtil.isEmptyString(mUserNewPwd.getText().toString())) {
                mSubmitBtn.setEnabled(true);
            } else {
                mSubmitBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In modify mode, a 204 result closes this page whatever its result code.
        if (requestCode == 204 && isModiPwd) {
            finish();
        } else if (requestCode == REQUEST_FIND_PWD && resultCode == RESULT_OK) {
            // An empty token stops here without sending. Otherwise it is kept as both
            // validateToken and mCaptcha, and the code goes to the current phone using the type
            // chosen before risk control began.
            validateToken = data.getStringExtra("token");
            if (TextUtils.isEmpty(validateToken)) {
                return;
            }
            mCaptcha = validateToken;
            String phone = mEtPhone.getText().toString().trim();
            mPresenter.sendVerifyCode(phone, mCaptcha, mVerifyType);
        }
    }

    @Override
    public void onClick(View v) {
        // Empty because the submit button has its own tracked listener.
        if (v == mSubmitBtn) {

        } else if (v == mTvVerifyCancel) {
            mVerifyCode.setText("");
        } else if (v == mTvPwdCancel) {
            mUserNewPwd.setText("");
        } else if (v == mTvPhoneCancel) {
            mEtPhone.setText("");
        } else if (v == mTvGetSMSVerify) {
            // The type is recorded before risk control starts, so onActivityResult later sends the
            // matching kind of code.
            mVerifyType = 1;
            LoginUtils.startRiskControlIfPhoneValid(UserRePwdActivity.this, mEtPhone.getText().toString().trim(), "uOMd2m", REQUEST_FIND_PWD, "忘记密码");
        } else if (v == mTvGetVOCVerify) {
            mVerifyType = 2;
            LoginUtils.startRiskControlIfPhoneValid(UserRePwdActivity.this, mEtPhone.getText().toString().trim(), "uOMd2m", REQUEST_FIND_PWD, "忘记密码");
        } else if (v.getId()==ViewIds9.title_title){
            // Tapping the title acts as back.
            onBackPressed();
        }
    }
}
