/*
 * Phone-number input with a send-code button: a tap validates the number and opens a
 * CaptchaDialog, and the confirmed captcha triggers sendVerifyCode. sendVerifyCode posts an
 * SMS-code request whose parameters depend on the host activity's type. The host activity, set
 * through setContext, is used for toasts, dialogs and UI-thread posts, so it must be set before
 * the button is used. On success a CountdownTask on the shared daemon Timer counts down once per
 * second and keeps the button disabled until it finishes. The Timer is cancelled on detach and
 * rebuilt on attach.
 */
package com.fenlezo.zhe800.user.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.zhe800.user.activities.UserThirdPartyLoginBindActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CaptchaDialog;
import unnamed.CommonUtils2;
import unnamed.DrawableIds5;
import unnamed.LoadingDialog3;
import unnamed.Md5Util;
import unnamed.NetworkUtils;
import unnamed.ResAnims;
import unnamed.StringResourceIds4;
import unnamed.UserAuth;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;

public class CommonVerifyCode extends RelativeLayout {
    public EditText phoneEdit;
    public Button clearButton;
    public RelativeLayout verifyLayout;
    public TextView verifyCodeButton;
    /**
     * Remaining countdown seconds, written on success and decremented only on the UI thread by
     * CountdownTask.
     */
    public int seconds = 0;
    public Timer timer;
    public Activity activity;
    public String phoneNum;
    public CaptchaDialog dialog;

    public CommonVerifyCode(Context context) {
        super(context);
        initViews();
    }

    public CommonVerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Optional; checked for null before onSuccess calls it.
     */
    public OnTimeListener onTimeListener;

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    /** Told when a verification code has been sent and the countdown starts. */
    public interface OnTimeListener {
        void onTime();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(UserListLayoutRes.include_verify_code_btn, this);
        // Daemon timer, so it does not keep the process alive; replaced by onAttachedToWindow
        // after a detach cancels it.
        timer = new Timer(true);
        verifyLayout = (RelativeLayout) findViewById(ViewIds9.rlayout_verify_code);
        verifyCodeButton = (TextView) findViewById(ViewIds9.btn_verify_code);
        phoneEdit = findViewById(ViewIds9.edit_phone_num);
        clearButton = findViewById(ViewIds9.button_clear_verify_code);
        // Captured before the focus listener first swaps the background, so losing focus restores
        // the layout's original drawable.
        final Drawable normalBackground = verifyLayout.getBackground();
        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    verifyLayout.setBackgroundDrawable(getResources().getDrawable(DrawableIds5.new_input_border_process));
                } else {
                    verifyLayout.setBackgroundDrawable(normalBackground);
                }
            }
        });
        verifyCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNum = phoneEdit.getText().toString().trim();
                // An entry that is empty after trimming shows a toast and shakes the whole
                // component.
                if (TextUtils.isEmpty(phoneNum)) {
                    showPhoneEmptyWarning(CommonVerifyCode.this);
                    return;
                }
                // Only the length is checked: a 10-character entry such as 1380013800 is rejected,
                // while 11 or more characters of any kind pass.
                if (phoneNum.length() < 11) {
                    CommonUtils2.showToast(activity, activity.getString(StringResourceIds4.regist_illegal_phone));
                    return;
                }

                // A new captcha dialog on each tap; its confirm callback passes the captcha key
                // and typed code to sendVerifyCode.
                dialog = new CaptchaDialog(activity);
                dialog.show();
                dialog.setListener(new CaptchaDialog.CaptchaListener() {
                    @Override
                    public void onConfirm(String captchaKeywords, String captchaCode) {
                        sendVerifyCode(captchaKeywords, captchaCode);
                    }
                });
            }
        });
    }

    public void setContext(Activity act) {
        activity = act;
    }

    public EditText getPhoneNumEdit() {
        return phoneEdit;
    }

    public void sendVerifyCode(String captchaKeywords, String captchaCode) {
        // Read again because the field may have changed since the click validated it; this value
        // is not re-validated.
        phoneNum = phoneEdit.getText().toString().trim();
        verifyCodeButton.setText("发送中...");
        final LoadingDialog3 loadingDialog = new LoadingDialog3(activity);
        loadingDialog.setMessage("正在获取验证码...");
        loadingDialog.show();
        // Only UserRePwdActivity sends "true"; every other host, listed or not, sends "false".
        String registered = "false";
        if (activity instanceof UserAccountBindActivity) {
            registered = "false";
        } else if (activity instanceof UserRePwdActivity) {
            registered = "true";
        } else if (activity instanceof UserThirdPartyLoginBindActivity) {
            registered = "false";
        }

        HttpRequester requester = new HttpRequester();
        Map<String, Object> param = new HashMap<>();
        param.put("phone_number", phoneNum);
        param.put("registered", registered);
        param.put("captcha", captchaCode);
        param.put("captcha_keywords", captchaKeywords);


        if (activity instanceof UserThirdPartyLoginBindActivity) {
            // Token is the MD5 of the number followed by a fixed string, sent only for third-party
            // binding along with both force flags and the activity's strategy.
            String token = Md5Util.getMd5((phoneNum + "TOKEN_SALT_PLACEHOLDER"));
            param.put("token", token);
            param.put("for_bind_phone_number", "force");
            param.put("for_partner_bind_phone_number", "force");
            param.put("strategy", ((UserThirdPartyLoginBindActivity) activity).getStrategyType());
        }
        if (activity instanceof UserAccountBindActivity) {
            param.put("for_bind_phone_number", "force_unbind");
        }
        requester.setParams(param);
        // Each failure callback re-enables the button with retry text; dialogs are dismissed only
        // while the activity is not finishing.
        UserAuth.requestSmsCode(NetworkUtils.getNetwork().PASSPORT_GET_VERIFY_CODE_HTTPS, requester, new UserAuth.CaptchaCallback() {
            @Override
            public void onNetworkError() {
                if (!activity.isFinishing()) {
                    loadingDialog.dismiss();
                    if (isDialogShowing()) {
                        dialog.dismiss();
                    }
                }
                verifyCodeButton.setEnabled(true);
                verifyCodeButton.setText("重新获取验证码");
                CommonUtils2.showToastRes(activity, StringResourceIds4.login_net_error);
            }

            @Override
            public void onFailure(String msg) {
                if (!activity.isFinishing()) {
                    loadingDialog.dismiss();
                    if (isDialogShowing()) {
                        dialog.dismiss();
                    }

                }
                verifyCodeButton.setEnabled(true);
                verifyCodeButton.setText("重新获取验证码");
                CommonUtils2.showToast(activity, msg);
            }

            @Override
            public void onPhoneBound(String msg){
                if(!activity.isFinishing()){
                    loadingDialog.dismiss();
                    if (isDialogShowing()) dialog.dismiss();
                }
                verifyCodeButton.setEnabled(true);
                verifyCodeButton.setText("重新获取验证码");
                // A bound number goes to the host activity's own dialog for the two binding
                // activities, and is shown as a toast otherwise.
                if (activity instanceof UserThirdPartyLoginBindActivity) {
                    ((UserThirdPartyLoginBindActivity) activity).showPhoneHadBoundDialog(msg);
                } else if (activity instanceof UserAccountBindActivity) {
                    if(!activity.isFinishing()){
                        loadingDialog.dismiss();
                    }
                    verifyCodeButton.setEnabled(true);
                    verifyCodeButton.setText("重新获取验证码");
                    ((UserAccountBindActivity) activity).showBindPhoneDialog(msg);
                } else {
                    CommonUtils2.showToast(activity, msg);
                }
            }

            @Override
            public void onCaptchaRetry() {
                // A retry is handled like a captcha error with no message.
                onCaptchaError(null);
            }

            @Override
            public void onCaptchaError(String msg){
                verifyCodeButton.setEnabled(true);
                verifyCodeButton.setText("重新获取验证码");
                if(!activity.isFinishing()){
                    loadingDialog.dismiss();
                    if (isDialogShowing()){
                        // The captcha dialog stays open and shows an image error instead of being
                        // dismissed as on other outcomes.
                        dialog.showImageError();
                    }
                }
            }

            @Override
            public void onSuccess(String msg){
                if (!activity.isFinishing()) {
                    loadingDialog.dismiss();
                    if (isDialogShowing()) dialog.dismiss();
                }
                // Trace: the first tick runs at once and shows 60; each later tick, 1000 ms apart,
                // decrements, so the 60th tick shows 1 and the 61st restores the button and
                // cancels the task.
                seconds = 61;
                // Timer is null while detached, so no countdown is started then, though the
                // listener and toast still run.
                if (timer != null) {
                    timer.schedule(new CountdownTask(), 0, 1000);
                }
                if (onTimeListener != null) {
                    onTimeListener.onTime();
                }
                CommonUtils2.showToast(activity, activity.getString(
                        StringResourceIds4.regist_get_verify_code_ok));
            }
        });
    }

    public class CountdownTask extends TimerTask {
        public final void stopCountdown() {
            cancel();
        }

        @Override
        public void run() {
            // TimerTask.run executes on the timer's thread; view updates and the seconds counter
            // are moved to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (seconds > 1) {
                        verifyCodeButton.setEnabled(false);
                        verifyCodeButton.setText((--seconds) + "秒后获取");
                        verifyCodeButton.setTextColor(Color.parseColor("#b2b2b2"));
                        verifyCodeButton.setTextSize(15);
                    } else {
                        verifyCodeButton.setEnabled(true);
                        verifyCodeButton.setText("重新获取验证码");
                        verifyCodeButton.setTextSize(12);
                        verifyCodeButton.setTextColor(Color.parseColor("#ee6074"));
                        // Cancels only this task; the Timer keeps running so the next success can
                        // schedule a fresh CountdownTask.
                        stopCountdown();
                    }
                }
            });
        }

    }

    public final boolean isDialogShowing() {
        // False before the first tap, when no dialog has been created yet.
        return dialog != null && dialog.isShowing();
    }

    public final void showPhoneEmptyWarning(View view) {
        CommonUtils2.showToast(activity, "请输入手机号");
        Animation shakeAnimation = AnimationUtils.loadAnimation(activity, ResAnims.shake);
        // The shake animates the view passed in, here the whole component.
        view.startAnimation(shakeAnimation);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled java.util.Timer cannot schedule again, so a new one is created after
        // onDetachedFromWindow discarded the old one.
        if (timer == null) {
            timer = new Timer(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // Stops any running countdown and drops queued tasks; the button keeps whatever text
            // the last tick set.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
