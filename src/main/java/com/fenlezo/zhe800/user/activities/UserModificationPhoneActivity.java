/*
 * Screen for changing the signed-in user's phone number in two server steps. First, tapping "get
 * code" (SMS) or the voice-code link checks the new number and may launch AliSlideBlockActivity
 * for a slider token. With that token, sendSMSVerifyCode asks the server to send a code and starts
 * a 60-second countdown on the link that was tapped. Second, btn_modify sends the number, the
 * token and the typed code through modifyPhoneNum, and on success returns the new number to the
 * caller. The fields mValidateToken, mAliType and phoneNum carry state between these steps. The
 * two TextWatchers keep btn_modify enabled only while both inputs are filled.
 */
package com.fenlezo.zhe800.user.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AnalysisType;
import unnamed.ChannelManager;
import unnamed.CommonUtils2;
import unnamed.DeviceInfo;
import unnamed.LoadingDialog2;
import unnamed.LoadingDialog3;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.StringResourceIds4;
import unnamed.StringUtil;
import unnamed.UserAuth;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;

public  class UserModificationPhoneActivity extends FaceBaseActivity_1 implements View.OnClickListener{
    public LoadingDialog3 mLoadingDialog;
    public TextView mGetVerifyCodeTV, mConstDesTextView, mAutoDesTextView;
    /**
     * Separate timers let the SMS and voice countdowns run independently; each one drives a
     * MyTimerTask that ticks once a second.
     */
    public Timer mVOCTimer, mSMSTimer;
    /**
     * Seconds left on each countdown, set to 61 when a code request succeeds and counted down by
     * MyTimerTask on the UI thread.
     */
    public int mSMSLimitTime, mVOCLimitTime;
    public Button btn_modify, button_clear, button_clear1;
    public EditText edit_phone_num, edit_verify_code;
    /**
     * Slider token from AliSlideBlockActivity. While it is non-empty, further code requests skip
     * the slider and reuse it. It is cleared after a successful change, or when the server says
     * the code has expired.
     */
    public String mValidateToken = "";
    /**
     * 1 means SMS and 2 means voice code; it becomes validateType in the send-code request.
     */
    public int mAliType = 1;
    /**
     * Guards modifyPhoneNum against a second submit while a change request is still pending.
     */
    public boolean isSending;
    public String phoneNum = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UserListLayoutRes.layer_phone_modf);
        initView();
        addListeners();
    }

    @Override
    public void initView() {
        super.initView();
        mValidateToken = "";
        mGetVerifyCodeTV = (TextView) findViewById(ViewIds9.btn_verify_code);
        mGetVerifyCodeTV.setOnClickListener(this);
        mConstDesTextView = (TextView) findViewById(ViewIds9.const_des);
        mAutoDesTextView = (TextView) findViewById(ViewIds9.auto_des);
        mConstDesTextView.setText("收不到短信？使用");
        mAutoDesTextView.setText(Html.fromHtml("<u>语音验证码</u>"));
        mAutoDesTextView.setOnClickListener(this);
        // Daemon timers, so their background threads do not keep the process alive; onDestroy
        // cancels both.
        mSMSTimer = new Timer(true);
        mVOCTimer = new Timer(true);

        button_clear1 = (Button) findViewById(ViewIds9.button_clear1);
        edit_verify_code = (EditText) findViewById(ViewIds9.edit_verify_code1);
        btn_modify = (Button) findViewById(ViewIds9.btn_modify);
        edit_phone_num = (EditText) findViewById(ViewIds9.edit_phone_num1);
        button_clear = (Button) findViewById(ViewIds9.button_clear);
        ((TextView) findViewById(ViewIds9.titleText)).setText("修改手机号");
        ((RelativeLayout) findViewById(ViewIds9.title_left_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModificationPhoneActivity.this.finish();
            }
        });



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String validateToken = data.getStringExtra("token");
            if (TextUtils.isEmpty(validateToken))
                return;
            // Stored before the send, so the next tap on either link reuses this token instead of
            // reopening the slider.
            mValidateToken = validateToken;
            switch (requestCode) {
                case 1001:
                    sendSMSVerifyCode(validateToken, 1);
                    break;
                case 1002:
                    sendSMSVerifyCode(validateToken, 2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v == mGetVerifyCodeTV) {
            // Both links validate the same way. The trimmed number must be non-empty, at least 11
            // characters long (a 10-digit entry is rejected), and different from the current
            // user's number.
            phoneNum = edit_phone_num.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                CommonUtils2.showToast(this,getString(StringResourceIds4.empty_phone));
                return;
            } else if (phoneNum.length() < 11) {
                CommonUtils2.showToast(this,getString(StringResourceIds4.illegal_phone));
                return;
            } else if (phoneNum.equals(Tao800Application.getCurrentUser().getPhoneNumber())) {
                CommonUtils2.showToast(this,getString(StringResourceIds4.same_phone));
                return;
            }
            mAliType = 1;
            if (TextUtils.isEmpty(mValidateToken)) {
                // Default slider page; a non-empty "h5_slideverify" preference overrides it.
                String slideUrl = "https://g.shop.example/riskcontrol/app";
                String url = PreferenceUtil.getString(PrefKeys.prefsName, "h5_slideverify");
                if (!TextUtils.isEmpty(url))
                    slideUrl = url;
                // The source type and the entered number are appended to the slider url as query
                // parameters, so the slider check is tied to this number.
                RequestParams4 rq = new RequestParams4();
                rq.putString("source_type", "Fbou1o");
                rq.putString("business_code", phoneNum);
                intent.putExtra("url", NetworkUtils.appendQueryParams(rq.getParams(), slideUrl));
                intent.putExtra("title", "修改手机号");
                intent.setClass(this, AliSlideBlockActivity.class);
                // The request code tells onActivityResult which kind of code to send once the
                // token comes back.
                startActivityForResult(intent, 1001);
            } else {
                // Token already held, so the code is requested straight away with the type chosen
                // above.
                sendSMSVerifyCode(mValidateToken, mAliType);
            }
        } else if (v == mAutoDesTextView) {
            phoneNum = edit_phone_num.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                CommonUtils2.showToast(this,getString(StringResourceIds4.empty_phone));
                return;
            } else if (phoneNum.length() < 11) {
                CommonUtils2.showToast(this,getString(StringResourceIds4.illegal_phone));
                return;
            } else if (phoneNum.equals(Tao800Application.getCurrentUser().getPhoneNumber())) {
                CommonUtils2.showToast(this,getString(StringResourceIds4.same_phone));
                return;
            }
            // Same flow as the SMS branch, but with type 2 and request code 1002.
            mAliType = 2;
            if (TextUtils.isEmpty(mValidateToken)) {
                String slideUrl = "https://g.shop.example/riskcontrol/app";
                String url = PreferenceUtil.getString(PrefKeys.prefsName, "h5_slideverify");
                if (!TextUtils.isEmpty(url))
                    slideUrl = url;
                RequestParams4 rq = new RequestParams4();
                rq.putString("source_type", "Fbou1o");
                rq.putString("business_code", phoneNum);
                intent.putExtra("title", "修改手机号");
                intent.putExtra("url", NetworkUtils.appendQueryParams(rq.getParams(), slideUrl));
                intent.setClass(this, AliSlideBlockActivity.class);
                startActivityForResult(intent, 1002);
            } else {
                sendSMSVerifyCode(mValidateToken, mAliType);
            }
        }
    }

    /**
     * One countdown tick per second for either link. Timer threads run off the UI thread, so every
     * view change is posted through runOnUiThread.
     */
    public class MyTimerTask extends TimerTask {
        public int type;  //1->短消息，2->语音验证码
        public MyTimerTask(int _type) {
            type = _type;
        }

        private void cancelSelf()
        {
            this.cancel();
        }
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type == 1){
                        // Pre-decrement before display. Starting from 61, the first tick at delay
                        // 0 shows 60. The tick where 2 becomes 1 shows 1, and the next tick, about
                        // 60 s after scheduling, sees 1 and resets the link.
                        if (mSMSLimitTime > 1){
                            mGetVerifyCodeTV.setEnabled(false);
                            mGetVerifyCodeTV.setText(--mSMSLimitTime + "秒后获取");
                            mGetVerifyCodeTV.setTextColor(Color.parseColor("#b5b5b5"));
                            mGetVerifyCodeTV.setTextSize(12);

                        }else {
                            mGetVerifyCodeTV.setEnabled(true);
                            mGetVerifyCodeTV.setText("获取验证码");
                            mGetVerifyCodeTV.setTextSize(12);
                            mGetVerifyCodeTV.setTextColor(Color.parseColor("#e60044"));
                            // Cancelling only this task stops the ticks but keeps the Timer usable
                            // for the next countdown.
                            cancelSelf();
                        }
                    }else {
                        if (mVOCLimitTime > 1){
                            mAutoDesTextView.setEnabled(false);
                            mAutoDesTextView.setText(Html.fromHtml("<u>语音验证码</u>"));
                            // The voice link keeps its underlined label and shows the remaining
                            // seconds after it, e.g. "语音验证码 59".
                            mAutoDesTextView.append(" " + --mVOCLimitTime);
                            mAutoDesTextView.setTextColor(Color.parseColor("#b5b5b5"));

                        }else {
                            mAutoDesTextView.setEnabled(true);
                            mAutoDesTextView.setText(Html.fromHtml("<u>语音验证码</u>"));
                            mAutoDesTextView.setTextColor(Color.parseColor("#e60044"));
                            cancelSelf();
                        }
                    }

                    Log.d("devuser","limit time:" + mSMSLimitTime);
                }
            });
        }
    }

    /**
     * Requests a verification code for the number currently in the field, not the one checked when
     * the link was tapped. The mAliType parameter, 1 or 2, sets both validateType and which
     * countdown starts on success.
     */
    private void sendSMSVerifyCode(String validateToken, int mAliType){
        // A new loading dialog is created for each request, and both callbacks dismiss it.
        mLoadingDialog = new LoadingDialog3(this);
        mLoadingDialog.show();
        phoneNum = edit_phone_num.getText().toString().trim();
        RequestParams4 params = new RequestParams4();
        params.putString("phoneNumber", phoneNum);
        params.putString("validateToken", validateToken);
        params.putString("sourceType", "Fbou1o");
        params.putInt("validateType", mAliType);
        params.putInt("step", 2);
        params.putString("deviceId", DeviceInfo.getDeviceId());
        params.putString("channal", ChannelManager.channel);
        params.putString("platform", "android");
        params.putString("version", Application.getInstance().getVersionName());
        params.putString("source", "shopapp");

        // Both code types go to the same endpoint; the server tells them apart only by
        // validateType.
        UserAuth.requestVoiceCode(NetworkUtils.getNetwork().PASSPORT_SMS_VERIFY_CODE_MODIFY_PHONE, params, new UserAuth.SmsCallback() {
            @Override
            public void loadFail(String s) {
                if (null != mLoadingDialog ){
                    mLoadingDialog.dismiss();
                }
                CommonUtils2.showToast(UserModificationPhoneActivity.this, s);
            }

            @Override
            public void loadSuc(String s) {
                if (null != mLoadingDialog ){
                    mLoadingDialog.dismiss();
                }
                if (mSMSTimer != null){
                    // Only the link whose code was sent is disabled; the other link stays usable.
                    if (mAliType == 1){
                        mSMSLimitTime = 61;
                        mSMSTimer.schedule(new MyTimerTask(1), 0, 1000);
                    }
                    else{
                        mVOCLimitTime = 61;
                        mVOCTimer.schedule(new MyTimerTask(2), 0, 1000);
                    }
                }
                CommonUtils2.showToast(UserModificationPhoneActivity.this, s);
            }
        });
    }
    @Override
    public void onDestroy() {
        if (mSMSTimer != null) {
            mSMSTimer.cancel();
        }
        if (mVOCTimer != null) {
            mVOCTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Watches the verification-code field. Its clear button follows whether that field has text,
     * and btn_modify needs both fields to be non-empty after trimming.
     */
    public TextWatcher mTextWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shown on every edit, then corrected in afterTextChanged once the new text is known
            // (hidden when the field is empty).
            button_clear1.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (edit_verify_code != null && !edit_verify_code.getText().toString().equals("")) {
                button_clear1.setVisibility(View.VISIBLE);
            } else {
                button_clear1.setVisibility(View.INVISIBLE);
            }
            if (StringUtil.isEmptyString(edit_verify_code.getText().toString().trim()) || StringUtil.isEmptyString(edit_phone_num.getText().toString().trim())){
                btn_modify.setEnabled(false);
                btn_modify.setTextColor(Color.parseColor("#eb7280"));
            }
            else {
                btn_modify.setEnabled(true);
                btn_modify.setTextColor(Color.WHITE);
            }

        }
    };

    /**
     * Same as mTextWatcher1 but for the phone field and its clear button; both recompute the
     * btn_modify state, so editing either field updates it.
     */
    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            button_clear.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (edit_phone_num != null && !edit_phone_num.getText().toString().equals("")) {
                button_clear.setVisibility(View.VISIBLE);
            } else {
                button_clear.setVisibility(View.INVISIBLE);
            }
            if (StringUtil.isEmptyString(edit_verify_code.getText().toString().trim()) || StringUtil.isEmptyString(edit_phone_num.getText().toString().trim())){
                btn_modify.setEnabled(false);
                btn_modify.setTextColor(Color.parseColor("#eb7280"));
            }
            else{
                btn_modify.setEnabled(true);
                btn_modify.setTextColor(Color.WHITE);
            }

        }
    };

    @Override
    public void addListeners() {
        // Each field's focus handler hides the other field's clear button, so at most one clear
        // button shows while focus moves.
        edit_verify_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edit_verify_code.getText().toString())) {
                        button_clear1.setVisibility(View.VISIBLE);
                        button_clear.setVisibility(View.INVISIBLE);
                    } else {
                        button_clear1.setVisibility(View.INVISIBLE);
                        button_clear.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        edit_phone_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This runs when the phone field gains focus and also when it loses it.
                if (!TextUtils.isEmpty(edit_phone_num.getText().toString())) {
                    button_clear.setVisibility(View.VISIBLE);
                    button_clear1.setVisibility(View.INVISIBLE);
                } else {
                    button_clear.setVisibility(View.INVISIBLE);
                    button_clear1.setVisibility(View.INVISIBLE);
                }
            }
        });
        edit_verify_code.addTextChangedListener(mTextWatcher1);
        edit_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edit_verify_code.getText().toString())) {
                    button_clear1.setVisibility(View.INVISIBLE);
                } else {
                    button_clear1.setVisibility(View.VISIBLE);
                }
            }
        });
        edit_phone_num.addTextChangedListener(mTextWatcher);
        edit_phone_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edit_phone_num.getText().toString())) {
                    button_clear.setVisibility(View.INVISIBLE);
                } else {
                    button_clear.setVisibility(View.VISIBLE);
                }

            }
        });
        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNum = edit_phone_num.getText().toString().trim();
                String verifyCode = edit_verify_code.getText().toString();
                // Unlike the code links, this only checks length; the slider token is not checked
                // here and is sent as is, possibly empty.
                if (phoneNum.length() < 11) {
                    CommonUtils2.showToastRes(UserModificationPhoneActivity.this, StringResourceIds4.illegal_phone);
                } else if (StringUtil.isEmptyString(verifyCode)) {
                    CommonUtils2.showToast(UserModificationPhoneActivity.this, "请输入验证码");
                } else {
                    modifyPhoneNum();
                }
            }
        });

        button_clear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_verify_code.setText("");
            }
        });

        button_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_phone_num.setText("");
            }
        });

    }

    /**
     * Submits the change. It stops with a toast when the cached network state is offline and does
     * nothing while a request is pending. Otherwise it disables btn_modify and shows a dialog
     * until the server answers.
     */
    private void modifyPhoneNum() {
        if (!NetworkMonitor.isConnectedCached()) {
            Toast.makeText(this, "亲,当前无网络哦~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isSending) {
            return;
        }
        isSending = true;
        btn_modify.setEnabled(false);
        final LoadingDialog2 pd = new LoadingDialog2(this);
        pd.setTipMessage("正在修改手机号.....");
        // Pressing back on the dialog closes the screen; the request's callbacks may still run
        // afterwards.
        pd.setCallback(new LoadingDialog2.OnBackListener() {
            @Override
            public void callBack() {
                UserModificationPhoneActivity.this.finish();
            }
        });
        pd.show();

        RequestParams4 params = new RequestParams4();
        // The code is sent untrimmed, while the number is trimmed.
        params.putString("phoneNumber", edit_phone_num.getText().toString().trim());
        params.putString("validateToken", mValidateToken);
        params.putString("content",edit_verify_code.getText().toString());
        params.putString("sourceType", "Fbou1o");
        params.putInt("step", 2);
        params.putString("deviceId", DeviceInfo.getDeviceId());
        params.putString("channal", ChannelManager.channel);
        params.putString("platform", "android");
        params.putString("version", Application.getInstance().getVersionName());
        params.putString("source", "shopapp");

        UserAuth.changePhoneNumber(NetworkUtils.getNetwork().PASSPORT_MODIFY_PHONE_V2, params, new UserAuth.PasswordCallback() {
            public void connectTimeout() {
            }

            @Override
            public void modifySuccess(String msg) {
                CommonUtils2.showToast(UserModificationPhoneActivity.this, msg);
                // The token is single-use from this screen's view, so it is cleared before
                // leaving.
                mValidateToken = "";
                isSending = false;
                // Dismiss is skipped when the activity is already finishing, e.g. after back was
                // pressed on the dialog.
                if (!isFinishing())
                    pd.dismiss();
                btn_modify.setEnabled(true);
                Intent intent = new Intent();
                // The caller receives the new trimmed number under "phoneNumber" with RESULT_OK.
                intent.putExtra("phoneNumber",edit_phone_num.getText().toString().trim());
                UserModificationPhoneActivity.this.setResult(RESULT_OK,intent);
                UserModificationPhoneActivity.this.finish();
            }

            @Override
            public void modifyFail(String msg) {
                // Only this exact server message clears the token, forcing the next code request
                // through the slider again. On other failures the token is kept for a retry.
                if ("验证码已失效，请重新获取".equals(msg)){
                    mValidateToken = "";
                }
                isSending = false;
                if (!isFinishing())
                    pd.dismiss();
                // The result is set without finishing, so the user can correct the input and
                // submit again.
                UserModificationPhoneActivity.this.setResult(RESULT_CANCELED);
                btn_modify.setEnabled(true);
                CommonUtils2.showToast(UserModificationPhoneActivity.this, msg);
            }
        });
    }

    @Override
    public int getViewKey() {
        return 0;
    }

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

}
