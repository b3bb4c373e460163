/*
 * A custom Android view that collects a new phone number, checks it, asks for a captcha in a
 * dialog and then requests an SMS verification code for it. A click on the send view validates the
 * input and opens a CaptchaDialog, whose entered captcha feeds requestVerifyCode. That method
 * posts the request through HttpUtil, and a successful reply schedules a CountDownTask on the
 * view's Timer. The task ticks once per second, keeping the send view disabled with a shrinking
 * label until it resets it for another attempt. setContext must supply the hosting Activity before
 * any click, because every toast, resource lookup and countdown tick goes through it.
 */
package com.fenlezo.tao800.account.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.zhe800.user.activities.UserRegisterActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.CaptchaDialog;
import unnamed.CommonUtils;
import unnamed.HttpUtil;
import unnamed.LoadingDialog;

public class UserMidificationPhoneVerifyCode extends RelativeLayout {
    private RelativeLayout container;
    private Context context;
    private TextView sendCodeView;
    private EditText phoneNumEdit;
    public Button verifyButton;
    /**
     * Holds the last trimmed text read from the phone field on a click or request. getPhoneNum
     * returns null until the first attempt.
     */
    String phoneNum;
    /**
     * Counts the seconds left on the resend lock. A successful request sets it to 61, and each
     * tick decrements it before display.
     */
    private int countdown = 0;
    /**
     * A daemon timer, so it never keeps the process alive. It is cancelled and nulled on detach
     * and rebuilt on attach.
     */
    private Timer timer;
    /**
     * Supplied only through setContext. Until then, the validation toasts and callbacks have no
     * Activity to use.
     */
    private Activity activity;
    private CaptchaDialog captchaDialog;
    protected LoadingDialog loadingDialog;
    private OnTimeListener onTimeListener;

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    /**
     * Recreates the timer after a detach has cancelled it, because a cancelled Timer cannot
     * schedule new tasks.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops any running CountDownTask. Nulling the field makes a late onSuccess
        // skip scheduling instead of using a dead timer.
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public UserMidificationPhoneVerifyCode(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UserMidificationPhoneVerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates the layout into this view itself and creates the timer early, so it already exists
     * when the first attach checks it.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.user_view_verify_code, this);
        timer = new Timer(true);
        container = (RelativeLayout) findViewById(R.id.container);
        sendCodeView = (TextView) findViewById(R.id.send_sms);
        phoneNumEdit = (EditText) findViewById(R.id.user_modification_show_phone);
        verifyButton = (Button) findViewById(R.id.user_modification_phone_verify_yes);
        // These checks are repeated in requestVerifyCode, because the number can be edited while
        // the captcha dialog is open.
        sendCodeView.setOnClickListener(new
                                                OnClickListener() {
                                                    public void onClick(View v) {
                                                        phoneNum = UserMidificationPhoneVerifyCode.this.phoneNumEdit.getText().toString().trim();
                                                        if (TextUtils.isEmpty(phoneNum)) {
                                                            CommonUtils.showToast(activity, activity.getString(R.string.please_input_phone));
                                                            return;
                                                        }
                                                        // Only a lower bound is applied: shorter than 11
                                                        // characters is rejected, while longer input passes
                                                        // on.
                                                        if (phoneNum.length() < 11) {
                                                            CommonUtils.showToast(activity, activity.getString(R.string.please_input_phone_right));
                                                            return;
                                                        }
                                                        // Sending a code to the number the current user
                                                        // already has is refused, since the view is for
                                                        // changing it.
                                                        if (phoneNum.equals(Tao800Application.getCurrentUser().getPhoneNumber())) {
                                                            CommonUtils.showToast(activity, activity.getString(R.string.user_modification_phone_error));
                                                            return;
                                                        }
                                                        // A fresh dialog is built on each click. Its
                                                        // listener hands the captcha keywords and the typed
                                                        // captcha straight to requestVerifyCode.
                                                        captchaDialog = new CaptchaDialog(activity);
                                                        captchaDialog.show();
                                                        captchaDialog.setCaptchaListener(new CaptchaDialog.CaptchaListener() {
                                                            @Override
                                                            public void onCaptchaEntered(String keywordsString, String captcha) {
                                                                requestVerifyCode(keywordsString, captcha);
                                                            }
                                                        });
                                                    }
                                                });
    }

    /**
     * Runs on the timer's background thread and posts its work to the UI thread, because the views
     * may only be changed there.
     */
    class CountDownTask extends TimerTask {

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Trace: the first tick turns 61 into 60 and shows "60秒后获取". The tick at
                    // countdown 2 shows 1, and the next tick finds 1, which is not above 1, so it
                    // resets the button about 60 seconds after the start.
                    if (countdown > 1) {
                        sendCodeView.setEnabled(false);
                        sendCodeView.setTextColor(getResources().getColor(R.color.gray_blacknew));
                        sendCodeView.setText(--countdown + "秒后获取");
                        sendCodeView.setTextSize(15);
                        sendCodeView.setBackground(getResources().getDrawable(R
                                .drawable.send_sms_forbidden_background));
                        // The shown value is tested after the decrement, so the listener fires on
                        // the ticks that show 20 down to 1, twenty calls in all.
                        if (onTimeListener != null && countdown <= 20) {
                            onTimeListener.onTime();
                        }
                    } else {
                        sendCodeView.setEnabled(true);
                        sendCodeView.setTextColor(getResources().getColor(R.color.btnColor));
                        sendCodeView.setText("重新获取验证码");
                        sendCodeView.setTextSize(12);
                        sendCodeView.setBackground(getResources().getDrawable(R
                                .drawable.send_sms_background));
                        stopTimer();
                    }
                }
            });
        }

        /**
         * Cancels only this task. The shared Timer stays usable for the next schedule.
         */
        private void stopTimer() {
            this.cancel();
        }
    }

    public interface OnTimeListener {
        void onTime();
    }

    /**
     * Despite the name, this stores the Activity used for toasts, string lookup, isFinishing
     * checks and runOnUiThread.
     */
    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public EditText getPhoneNumEdit() {
        return phoneNumEdit;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * Guards the callbacks so they neither dismiss nor refresh a dialog that was never created or
     * is already closed.
     */
    private boolean isCaptchaShowing() {
        return captchaDialog != null && captchaDialog.isShowing();
    }

    /**
     * Can also be called directly, but it re-reads and re-validates the field itself, so the
     * captcha path and direct calls apply the same rules.
     */
    public void requestVerifyCode(String keywordsString, String captcha) {
        this.phoneNum = this.phoneNumEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.phoneNum)) {
            CommonUtils.showToast(this.activity, this.activity.getString(R.string.please_input_phone));
            return;
        }
        if (this.phoneNum.length() < 11) {
            CommonUtils.showToast(this.activity, this.activity.getString(R.string.please_input_phone_right));
            return;
        }
        if (this.phoneNum.equals(Tao800Application.getCurrentUser().getPhoneNumber())) {
            CommonUtils.showToast(this.activity, this.activity.getString(R.string.user_modification_phone_error));
            return;
        }
        // Switches the send view to a grey "sending" look while the request is in flight.
        sendCodeView.setText("发送中...");
        sendCodeView.setTextColor(getContext().getResources().getColor(R.color.gray_blacknew));
        sendCodeView.setBackground(this.getResources().getDrawable(R
                .drawable.send_sms_forbidden_background));
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("正在获取验证码...");
        loadingDialog.show();
        HttpRequester requester = new HttpRequester();
        // Only the password reset flow expects the number to be registered already
        String registered = "false";
        // Any activity not matched below keeps the default "false".
        if (this.activity instanceof UserAccountBindActivity) {
            registered = "false";
        } else if (this.activity instanceof UserRegisterActivity) {
            registered = "false";
        } else if (this.activity instanceof UserRePwdActivity) {
            registered = "true";
        }
        // Every value is sent as a string, including the registered flag.
        Map<String, Object> params = new HashMap<>();
        params.put("phone_number", this.phoneNum);
        params.put("registered", registered);
        params.put("captcha", captcha);
        params.put("captcha_keywords", keywordsString);
        requester.setParams(params);
        // Each callback closes the loading dialog and sets the send view to match the outcome.
        // Only success starts the countdown.
        HttpUtil.request(ApiUrls.getInstance().PASSPORT_GET_VERIFY_CODE_HTTPS,
                requester,
                new HttpUtil.RequestCallback() {
                    @Override
                    public void onSuccess(String sucessMsg) {
                        // The dialogs are left alone when the activity is finishing. The countdown
                        // and toast below still run.
                        if (!activity.isFinishing()) {
                            loadingDialog.dismiss();
                            if (isCaptchaShowing()) {
                                captchaDialog.dismiss();
                            }
                        }
                        // 61 rather than 60, because the task decrements before showing and runs
                        // with no initial delay, so the first label reads 60.
                        countdown = 61;
                        if (timer != null) {
                            // Schedules ticks every 1000 ms starting at once. If the view was
                            // detached, the timer is null and no countdown starts.
                            timer.schedule(new CountDownTask(), 0, 1000);
                        }
                        CommonUtils.showToast(activity, activity.getString(R.string.dialog_titile));
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void connectTimeout() {
                        if (!activity.isFinishing()) {
                            loadingDialog.dismiss();
                            if (isCaptchaShowing()) {
                                captchaDialog.dismiss();
                            }
                        }
                        sendCodeView.setTextColor(getResources().getColor(R.color.btnColor));
                        sendCodeView.setEnabled(true);
                        sendCodeView.setTextSize(12);
                        sendCodeView.setText("重新获取验证码");
                        sendCodeView.setBackground(getResources().getDrawable(R
                                .drawable.send_sms_background));
                        CommonUtils.showToast(activity, R.string.toast_connect_timeout);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (!activity.isFinishing()) {
                            loadingDialog.dismiss();
                            if (isCaptchaShowing()) {
                                captchaDialog.dismiss();
                            }
                        }
                        CommonUtils.showToast(activity, errorMsg);
                        sendCodeView.setEnabled(true);
                        sendCodeView.setTextColor(getResources().getColor(R.color.btnColor));
                        sendCodeView.setTextSize(12);
                        sendCodeView.setText("重新获取验证码");
                        sendCodeView.setBackground(getResources().getDrawable(R
                                .drawable.send_sms_background));
                    }

                    @Override
                    public void onFail(String failMsg) {
                        if (!activity.isFinishing()) {
                            loadingDialog.dismiss();
                            if (isCaptchaShowing()) {
                                captchaDialog.dismiss();
                            }
                        }
                        sendCodeView.setEnabled(true);
                        sendCodeView.setTextColor(getResources().getColor(R.color.btnColor));
                        sendCodeView.setTextSize(12);
                        sendCodeView.setText("重新获取验证码");
                        sendCodeView.setBackground(getResources().getDrawable(R
                                .drawable.send_sms_background));
                        CommonUtils.showToast(activity, failMsg);
                    }

                    @Override
                    public void onCaptchaFail() {
                        if (!activity.isFinishing()) {
                            loadingDialog.dismiss();
                            if (isCaptchaShowing()) {
                                captchaDialog.refreshCaptcha();
                            }
                        }
                        sendCodeView.setEnabled(true);
                        sendCodeView.setTextColor(getResources().getColor(R.color.btnColor));
                        sendCodeView.setTextSize(12);
                        sendCodeView.setText("重新获取验证码");
                        sendCodeView.setBackground(getResources().getDrawable(R.drawable.send_sms_background));
                    }
                });
    }
}
