/*
 * Runs the phone-number registration screen: the user enters a phone number, asks for an SMS or
 * voice code, types the code and confirms it. A code request first launches a risk-control screen
 * through LoginUtils. Its token comes back in onActivityResult, which asks the presenter to send a
 * code of the kind stored in mValidationType. Two Timers run one-second countdowns, and their
 * counters also decide whether the phone field's watcher may re-enable the request buttons. The
 * public methods such as beginCountDown, showLoading, hideLoading, registSuccess, registFailed and
 * showResult are the screen's outward entry points; this class never calls them itself.
 */
package com.fenlezo.zhe800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.user.components.VoiceCodeLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import unnamed.CommonUtils2;
import unnamed.DrawableIds5;
import unnamed.JsonObjectWrapper;
import unnamed.LoadingDialog3;
import unnamed.LoginUtils;
import unnamed.StringResourceIds4;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;
import unnamed.UserListLayoutRes;
import unnamed.UserRegisterPresenter;
import unnamed.ViewIds9;
import unnamed.WebSchemeLauncher;

/**
 * 用户注册的界面
 */
public class UserRegisterActivity3 extends BaseContainerActivity3 implements View.OnClickListener, VoiceCodeLayout.VoiceCodeListener {

    /** 注册获取验证码回调code */
    public static final int REGISTER_VERIFY_CODE = 1001;
    /** 注册带验证码回调code */
    public static final int REGISTER_SET_PWD = 1002;
    public Button mBtnConfirm;
    public EditText mEtPhone;
    public TextView mTvPhoneCancel;
    public TextView mTvGetVerifyCode;
    public TextView mTvUseVoc;
    public TextView mTvVerifyCancel;
    public EditText mVerifyCode;
    // 4: 短信验证码，5: 语音验证码
    public int mValidationType;
    /**
     * Last non-empty token returned by the risk-control screen, stored in onActivityResult before
     * the code is requested.
     */
    public String mValidateToken;
    /**
     * Set only through setPresenter. onCreate does not keep the presenter it constructs, so that
     * presenter must pass itself to setPresenter before a confirm tap reaches checkCaptcha or a
     * risk-control result arrives.
     */
    public UserRegisterPresenter mPresenter;

    /**
     * One Timer per code channel, so the SMS and voice countdowns tick independently and can
     * overlap.
     */
    public Timer mSMSTimer;
    public Timer mVOCTimer;

    // 短信限制时间变量
    public int mSMSLimitTime;

    // 语音限制时间变量
    public int mVOCLimitTime;

    /**
     * Starts the screen with request code 5. The caller gets result 1 after a successful
     * registration, 2 from the exit button or a finished REGISTER_SET_PWD step, or a 1 or 2 passed
     * through from a child screen.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, UserRegisterActivity3.class);
        activity.startActivityForResult(intent, 5);
    }

    /**
     * 校验验证码
     */
    private void checkCaptcha() {
        // Both values are trimmed, so spaces around either field neither fail the format check nor
        // count as a code.
        String uname = mEtPhone.getText().toString().trim();
        String verifyCode = mVerifyCode.getText().toString().trim();
        if (!checkInput(uname, verifyCode)) {
            return;
        }

        // Only the code is passed here; the phone number is checked for format but not handed
        // over.
        mPresenter.checkSmsCode(verifyCode);
    }

    /**
     * 对用户输入的内容进行检验
     */
    private boolean checkInput(String uname, String validateCode) {
        // A bad format toasts here because isNeedToast is true, unlike the silent check in the
        // phone watcher. An empty code is rejected only after the phone number passes.
        if (!checkPhoneNumber(uname, true)) {
            return false;
        }
        if (validateCode.length() == 0) {
            showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Starts a countdown for the channel in mValidationType: 4 uses the SMS timer and any other
     * value uses the voice timer. Counters start at 61 so the first tick, which runs at once,
     * shows 60s. Each start needs a new MyTimerTask because a TimerTask cannot be scheduled twice.
     */
    private void countDown() {
        if (mSMSTimer != null) {
            if (mValidationType == 4) {
                mSMSLimitTime = 61;
                smsTask = new MyTimerTask(1);
                mSMSTimer.schedule(smsTask, 0, 1000);
            } else {
                mVOCLimitTime = 61;
                vocTask = new MyTimerTask(2);
                mVOCTimer.schedule(vocTask, 0, 1000);
            }
        }
    }

    private void initView() {

        mEtPhone = (EditText) findViewById(ViewIds9.et_phone);
        mTvPhoneCancel = (TextView) findViewById(ViewIds9.tv_cancel_phone);
        mVerifyCode = (EditText) findViewById(ViewIds9.edit_verify_code);
        mBtnConfirm = (Button) findViewById(ViewIds9.btn_confirm);
        mTvUseVoc = (TextView) findViewById(ViewIds9.tv_register_voc);
        mTvUseVoc.setPaintFlags(mTvUseVoc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mTvVerifyCancel = (TextView) findViewById(ViewIds9.tv_verify_code_cancel_press);
        mTvGetVerifyCode = (TextView) findViewById(ViewIds9.tv_get_verifycode);

        mSMSTimer = new Timer();
        mVOCTimer = new Timer();

        setListeners();

    }

    // 注册监听
    private void setListeners() {
        // The confirm button gets its own tracked listener, so a tap runs TrackedClickListener's
        // onClick first and then checkCaptcha; the getters only supply labels for that listener.
        mBtnConfirm.setOnClickListener(new TrackedClickListener() {

            @Override
            public void onClick(View v) {
                super.onClick(v);
                checkCaptcha();
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getModelName() {
                return "button";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return null;
            }
        });
        mTvUseVoc.setOnClickListener(this);
        mTvPhoneCancel.setOnClickListener(this);
        findViewById(ViewIds9.title_left_exit).setOnClickListener(this);
        // Opens the H5 page keyed register_help, titled with the register_help string;
        // handleTitleBarEvent case 4 and onClick open the same page.
        findViewById(ViewIds9.title_right_tv).setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelName() {
                return "help";
            }

            @Override
            public String getModelIndex() {
                return "2";
            }

            @Override
            public String getModelItemIndex() {
                return null;
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                Activity activity = UserRegisterActivity3.this;
                WebSchemeLauncher.openWebPage(activity,
                        activity.getString(StringResourceIds4.register_help),
                        CommonUtils2.getH5UrlByKey("register_help"));
            }
        });

        // 对手机输入框监听，与触发获取验证码按钮时间与取消按钮显示时间
        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input hides the clear button and disables both code requests. A non-empty
                // number enables a request only when it matches the format and its channel's
                // counter is at most 1, so editing during a countdown cannot re-enable a button
                // mid-count. Counters start at 0, so both requests are enabled before any
                // countdown.
                if (StringUtil.isEmptyString(mEtPhone.getText().toString().trim())) {
                    mTvPhoneCancel.setVisibility(View.GONE);
                    mTvGetVerifyCode.setEnabled(false);
                    mTvUseVoc.setEnabled(false);
                } else {
                    mTvPhoneCancel.setVisibility(View.VISIBLE);
                    if (checkPhoneNumber(mEtPhone.getText().toString().trim(), false)) {
                        mTvGetVerifyCode.setEnabled(mSMSLimitTime <= 1);
                        mTvUseVoc.setEnabled(mVOCLimitTime <= 1);
                    } else {
                        mTvGetVerifyCode.setEnabled(false);
                        mTvUseVoc.setEnabled(false);
                    }
                }
            }
        });
        // 验证码取消按钮
        mTvVerifyCancel.setOnClickListener(this);
        // 获取验证码
        mTvGetVerifyCode.setOnClickListener(this);
        // 对验证玛输入框监听，改变按钮样式
        mVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button and the confirm button both follow whether the trimmed code is
                // non-empty, so a code of only spaces keeps confirm disabled.
                if (StringUtil.isEmptyString(mVerifyCode.getText().toString().trim())) {
                    mTvVerifyCancel.setVisibility(View.GONE);
                } else {
                    mTvVerifyCancel.setVisibility(View.VISIBLE);
                }
                if (!StringUtil.isEmptyString(mVerifyCode.getText().toString().trim())) {
                    mBtnConfirm.setEnabled(true);
                } else {
                    mBtnConfirm.setEnabled(false);
                }
            }
        });
    }

    /**
     * 展示注册协议
     * 
     */
    private void showAgreement() {
        WebSchemeLauncher.openWebPage(this, "注册协议",
                CommonUtils2.appendTrackingParams(CommonUtils2.getH5UrlByKey("register_protocol")));
    }

    public void beginCountDown() {
        countDown();
    }

    public void cancelCountDown() {
        // A cancelled Timer takes no more tasks, so it is replaced for the next countdown.
        if (mValidationType == 4) {
            mSMSTimer.cancel();
            mSMSTimer = new Timer();
        } else {
            mVOCTimer.cancel();
            mVOCTimer = new Timer();
        }
    }

    /**
     * Accepts exactly 11 digits with a leading 1: "12345678901" matches, while "1234567890" (10
     * digits) and "22345678901" do not. The pattern is compiled on each call, and the phone
     * watcher calls this on every text change.
     */
    public boolean checkPhoneNumber(String phoneNumber, boolean isNeedToast) {
        String REGULAR_EXPRESSION = "^1[0-9]{10}$";
        Pattern pattern = Pattern.compile(REGULAR_EXPRESSION);
        boolean isMatches = pattern.matcher(phoneNumber).matches();
        if (!isMatches) {
            if (isNeedToast) {
                showToast("手机号格式错误");
            }
        }
        return isMatches;
    }

    public String getPhoneNum() {
        return mEtPhone.getText().toString().trim();
    }

    /**
     * One countdown tick, posted to the UI thread because Timer runs tasks on its own thread; type
     * 1 drives the SMS button and any other value drives the voice link. Starting from 61, the
     * ticks show 60s down to 1s. The 61st tick finds the counter at 1, re-enables the control,
     * restores its label and cancels only this task, so the Timer stays usable.
     */
    public class MyTimerTask extends TimerTask {

        public int type;

        public MyTimerTask(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (type == 1) {
                        if (mSMSLimitTime > 1) {
                            mTvGetVerifyCode.setEnabled(false);
                            mSMSLimitTime--;
                            mTvGetVerifyCode.setText(mSMSLimitTime + "s");
                        } else {
                            mTvGetVerifyCode.setEnabled(true);
                            mTvGetVerifyCode.setText(getResources().getString(StringResourceIds4.register_get_verification));
                            cancelSelf();
                        }
                    } else {
                        if (mVOCLimitTime > 1) {
                            mTvUseVoc.setEnabled(false);
                            mVOCLimitTime--;
                            // The voice label is rebuilt from HTML on each tick and the remaining
                            // seconds are appended after a space, instead of replacing the whole
                            // text as the SMS button does.
                            mTvUseVoc.setText(Html.fromHtml(getResources().getString(StringResourceIds4.register_use_voc)));
                            mTvUseVoc.append(" " + mVOCLimitTime + "s");
                        } else {
                            mTvUseVoc.setEnabled(true);
                            mTvUseVoc.setText(Html.fromHtml(getResources().getString(StringResourceIds4.register_use_voc)));
                            cancelSelf();
                        }
                    }

                }
            });
        }

        private void cancelSelf() {
            this.cancel();
        }

    }

    /**
     * Latest task for each channel, replaced each time a countdown starts.
     */
    public MyTimerTask smsTask, vocTask;

    @Override
    public void handleNetState(boolean hasNetwork) {
        if (hasNetwork) {
            baseLayout.setLoadStats(0);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void handleTitleBarEvent(int eventId) {
        // Event ids 7 and 3 both close the screen without setting a result, and 4 opens the help
        // page.
        switch (eventId) {
            case 7:
                finish();
                break;
            case 3:
                finish();
                break;
            case 4:
                WebSchemeLauncher.openWebPage(this, getString(StringResourceIds4.register_help),
                        CommonUtils2.getH5UrlByKey("register_help"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ViewIds9.btn_confirm) {
            checkCaptcha();
        } else if (v.getId() == ViewIds9.tv_registration_agreement) {
            showAgreement();
        } else if (v.getId() == ViewIds9.tv_cancel_phone) {
            mEtPhone.setText("");
        } else if (v.getId() == ViewIds9.tv_verify_code_cancel_press) {
            mVerifyCode.setText("");
        } else if (v.getId() == ViewIds9.tv_get_verifycode) {
            // The channel is recorded before risk control starts because onActivityResult reads
            // mValidationType to request SMS (4) or voice (5). Both taps use the same request
            // code, REGISTER_VERIFY_CODE.
            mValidationType = 4;
            LoginUtils.startRiskControlDefault(this, mEtPhone.getText().toString().trim(), "2IFTWO", REGISTER_VERIFY_CODE);
        } else if (v.getId() == ViewIds9.tv_register_voc) {
            mValidationType = 5;
            LoginUtils.startRiskControlDefault(this, mEtPhone.getText().toString().trim(), "2IFTWO", REGISTER_VERIFY_CODE);
        } else if (v.getId() == ViewIds9.title_left_exit) {
            setResult(2);
            finish();
        } else if (v.getId() == ViewIds9.title_right_tv) {
            WebSchemeLauncher.openWebPage(this, getString(StringResourceIds4.register_help),
                    CommonUtils2.getH5UrlByKey("register_help"));
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserRegisterPresenter(this);
        setView(UserListLayoutRes.layer_regist3, true);
        setTitleBar(DrawableIds5.titile_bar_back_icon, getString(StringResourceIds4.regist_title), true, "帮助");
        // initView must follow setView, since it looks up its views in the layout set there.
        initView();
        setEnablePV(true);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Clears the presenter's static registerToken each time the screen pauses, which also
        // happens when the risk-control screen opens on top of it.
        UserRegisterPresenter.registerToken = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops any pending ticks from posting UI updates to a destroyed
        // screen.
        mSMSTimer.cancel();
        mVOCTimer.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty token is stored in mValidateToken. For REGISTER_VERIFY_CODE it triggers the
        // code request for the trimmed phone and the chosen channel, and for REGISTER_SET_PWD the
        // screen closes with result 2. An empty token ends handling with nothing changed.
        if (resultCode == RESULT_OK) {
            String token = data.getStringExtra("token");
            if (TextUtils.isEmpty(token)) {
                return;
            } else {
                mValidateToken = token;
                String phone = mEtPhone.getText().toString().trim();
                switch (requestCode) {
                    case REGISTER_VERIFY_CODE:
                        mPresenter.getSmsVerifyCode(phone, token, mValidationType);
                        break;
                    case REGISTER_SET_PWD:
                        setResult(2);
                        finish();
                        break;
                }
            }
        } else if (resultCode == 2 || resultCode == 1) {
            setResult(resultCode);
            finish();
        } else if (resultCode == 4) {
            showToast("验证码已失效，请重新获取");
            mVerifyCode.setText("");
        } else if (resultCode == 5) {
            mVerifyCode.setText("");
        }

    }

    @Override
    public void handleOldUser(int httpStatus, String userName, JsonObjectWrapper data) {
        showToast(userName);
    }

    public void setPresenter(UserRegisterPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void showLoading() {
        // Creates the cancelable dialog once and reuses it on later calls.
        if (mDialog == null) {
            mDialog = new LoadingDialog3(this);
            mDialog.setLoadingText(getString(StringResourceIds4.register_tip));
            mDialog.setCancelable(true);
        }
        mDialog.show();
    }

    public LoadingDialog3 mDialog;

    public void hideLoading() {
        if (!isFinishing()) {
            mDialog.dismiss();
        }
    }

    public void loadNoNet() {
       baseLayout.setLoadStats(3);
    }

    public void showResult(boolean result, String error) {
        // Success shows nothing, and failure toasts the error only when it is non-empty.
        if (result) {
        } else {
            if (!TextUtils.isEmpty(error)) {
                showToast(error);
            }
        }
    }

    public void registSuccess() {
        // Re-enables confirm and closes with result 1, the same code the caller receives through
        // invoke's request.
        mBtnConfirm.setEnabled(true);
        setResult(1);
        finish();
    }

    public void registFailed() {
        mBtnConfirm.setEnabled(true);
    }

    public void showToast(String info) {
        CommonUtils2.showToast(this, info);
    }

}
