/*
 * A compound view that lets a user ask for a voice verification call for the phone number typed in
 * its host activity, and runs the multi-step verify exchange with the server. A tap on the link
 * reads the phone and business type from the host, checks the number and the network, and sends a
 * first-level request. A need-picture-code reply opens PicVerifyDialog, whose submit and refresh
 * come back to this view. A passed picture check triggers a second-level request carrying a JSON
 * of phone, site, session cookie and optional strategy, and a voice reply there starts a 60-second
 * countdown on the link. The requesting flag, businessCode and validateToken are shared across
 * these steps, and the countdown timer lives only while the view is attached.
 */
package com.fenlezo.tao800.account.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.account.activities.UserAccountBindActivity;
import com.fenlezo.tao800.account.activities.UserModificationPhoneActivity;
import com.fenlezo.tao800.account.activities.UserRePwdActivity;
import com.fenlezo.tao800.account.activities.UserRegisterActivity;
import com.fenlezo.tao800.account.activities.UserThirdPartyLoginBindActivity;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import org.apache.http.cookie.Cookie;
import unnamed.JsonObjectWrapper;
import unnamed.Md5Util;
import unnamed.NetworkUtil;
import unnamed.PicVerifyDialog;
import unnamed.RequestParams2;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 语音验证码方式的自定义view。
 * 注册登陆、重置密码、手机换绑、第三方登录绑定等均使用此view。
 * 无图片验证码的情况，使用方式：
 * mVoiceCodeLayout.setInterface(); 注册状态检测结果的接口。
 * mVoiceCodeLayout.showTips(); 显示语音验证码。
 * mVoiceCodeLayout.getmValidateToken(); 获取二级验证后返回的validate_token。
 * mVoiceCodeLayout.getmBusinessCode(); 获取业务码。
 *
 */
public class VoiceCodeLayout
        extends RelativeLayout
        implements View.OnClickListener, PicVerifyDialog.Callback {
    /**
     * Static prompt text shown before the link; its clicks reach onClick, but no branch acts on
     * them.
     */
    private TextView tipView;
    /**
     * The clickable voice-code link; its text, color and enabled state are rewritten by
     * CountdownTask while a call countdown runs.
     */
    private TextView autoView;
    private String businessCode;//长度为15位，取自时间戳+手机号的MD5
    /**
     * Token returned by the server in a need-picture-code or voice response; it is sent back with
     * the picture check, the refresh and the second-level request, and stays null until one of
     * those responses arrives.
     */
    private String validateToken;

    /**
     * Read again from the host activity on every tap, so a number edited after an earlier request
     * is the one used next.
     */
    private String phoneNumber = "";
    /**
     * Guard against overlapping requests: set before each network call and cleared in every
     * callback, so taps during a request are ignored.
     */
    private boolean requesting = false;

    /**
     * Business type sent with every verify request, chosen in handleVoiceClick from the host
     * activity class; empty until the first tap.
     */
    private String bizType = "";
    private VoiceCodeListener listener;
    /**
     * JSON built in submitSecondLevel for the second-level request; it stays empty if building it
     * throws.
     */
    private String businessParams = "";
    /**
     * Daemon timer created in init and onAttachedToWindow and set to null on detach; it drives
     * CountdownTask.
     */
    private Timer timer;
    /**
     * Seconds left in the call countdown, changed only on the UI thread inside CountdownTask.
     */
    private int countdownSeconds;
    /**
     * Host activity; supplies the phone number, the UI thread for countdown updates and the
     * context for toasts.
     */
    private Activity activity;

    /**
     * One dialog reused for every picture-code prompt; its callbacks come back to submitPicCode
     * and refreshCode.
     */
    private PicVerifyDialog picVerifyDialog;

    public VoiceCodeLayout(Context context) {
        super(context);
        // The cast requires the view to be created with an Activity context; any other context
        // throws ClassCastException here.
        init((Activity) context);
    }

    public VoiceCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init((Activity) context);
    }

    public VoiceCodeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init((Activity) context);
    }

    /**
     * Shared setup for all three constructors: keeps the activity, starts the countdown timer,
     * inflates the layout into this view, sets the initial texts and click handling, and creates
     * the picture-code dialog.
     */
    private void init(Activity activity) {
        this.activity = activity;
        timer = new Timer(true);

        View view = View.inflate(this.activity, R.layout.voice_code_layout, this);

        tipView = (TextView) view.findViewById(R.id.const_des);
        autoView = (TextView) view.findViewById(R.id.auto_des);

        tipView.setText("收不到短信？使用");
        // The link text is underlined through HTML so it reads as a link; CountdownTask later
        // replaces it with plain text.
        autoView.setText(Html.fromHtml("<u>语音验证码</u>"));

        tipView.setOnClickListener(this);
        autoView.setOnClickListener(this);

        picVerifyDialog = new PicVerifyDialog(this.activity);
    }

    @Override
    public void onClick(View v) {
        // Only the link starts a request; the tip text shares this listener but falls to the
        // default branch.
        switch (v.getId()) {
            case R.id.auto_des:
                handleVoiceClick();
                break;
            default:
                break;
        }
    }

    /**
     * 点击语音按钮事件
     */
    private void handleVoiceClick() {

        LogUtil.debug("jdoe", getClass().getSimpleName() + "handleVoiceClick ");

        // A tap while a request is in flight is dropped, not queued.
        if (requesting) {
            return;
        }
        if (activity == null) {
            LogUtil.w("handleVoiceClick context null!");
            return;
        }

        // The host activity decides both the phone source and the business type; for example, a
        // UserRePwdActivity host sends type "14". Any other host logs a warning and sends nothing.
        if (activity instanceof UserRegisterActivity) {
            phoneNumber = ((UserRegisterActivity) activity).getPhoneNumber();
            bizType = "10";
        } else if (activity instanceof UserAccountBindActivity) {
            phoneNumber = ((UserAccountBindActivity) activity).getPhoneNumber();
            bizType = "20";
        } else if (activity instanceof UserRePwdActivity) {
            phoneNumber = ((UserRePwdActivity) activity).getPhoneNumber();
            bizType = "14";
        } else if (activity instanceof UserThirdPartyLoginBindActivity) {
            phoneNumber = ((UserThirdPartyLoginBindActivity) activity).getPhoneNumber();
            bizType = "11";
        } else if (activity instanceof UserModificationPhoneActivity) {
            phoneNumber = ((UserModificationPhoneActivity) activity).getPhoneNumber();
            bizType = "13";
        } else {
            LogUtil.w("some other Activity invoke voice code!!!");
            return;
        }

        // A failed check shows a toast and leaves requesting false, so the user can fix the number
        // and tap again.
        if (!checkPhoneNumber(phoneNumber)) {
            return;
        }
        // isBusy reports the network state to the listener; requesting is set only after it
        // passes, so a failed check leaves the link usable.
        if (isBusy()) {//网络不可用直接返回
            return;
        }
        requesting = true;
        requestVoiceCode();
    }

    /**
     * 显示语音验证码提醒文字提示
     */
    public void showTips() {
        tipView.setVisibility(VISIBLE);
        autoView.setVisibility(VISIBLE);
    }

    /**
     * @param mobile 手机号码
     * @return 是否正确
     */
    private boolean checkPhoneNumber(String mobile) {
        // Checks run in order and stop at the first failure: empty input, fewer than 11
        // characters, then the ToastUtil mobile pattern. For "1380013", the length check fails and
        // the 11-digit message is shown; an empty string gets the enter-phone message. Only a
        // failure shows a toast.
        boolean retValue = true;
        String msg = "";
        if (mobile.length() == 0) {
            msg = "请输入手机号";
            retValue = false;
        } else if (mobile.length() < 11) {
            msg = "手机号只能是11位数字";
            retValue = false;
        } else if (!ToastUtil.isMobileNumber(mobile)) {
            msg = "手机号只能是11位数字";
            retValue = false;
        }
        if (!retValue) {
            ToastUtil.show(activity, msg);
        }
        return retValue;
    }

    /**
     * First-level request at level "1", with no business params, the refresh flag off and an empty
     * token. Every callback clears requesting; only a need-picture-code response leads further, by
     * opening the dialog.
     */
    private void requestVoiceCode() {
        long curTime = System.currentTimeMillis();
        // A fresh code for each tap, made from the current millisecond and the phone; the first 15
        // characters of the MD5 are kept, and the same code is reused by the picture check,
        // refresh and second level of this attempt.
        businessCode = Md5Util.md5(String.valueOf(curTime) + phoneNumber).substring(0, 15);
        UserSession.requestVerify(ApiUrls.getInstance().verifyUrl, bizType, phoneNumber,
                businessCode, "", "1", false, "", new UserSession.VerifyCallback() {
                    @Override
                    public void loadSuccess() {
                        //只是代表回调成功
                        LogUtil.debug("jdoe", "一级验证__loadSuccess______只是代表回调成功");
                        requesting = false;
                    }

                    @Override
                    public void loadFail(int code, String msg) {
                        LogUtil.debug("jdoe", "loadFail 一级验证.." + "msg: " + msg + "faiureCode: " + code);
                        requesting = false;
                        // Failure and old-user replies at this level are only shown as toasts; the
                        // listener is not told.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void loadOldUser(int code, String msg, JsonObjectWrapper json) {
                        LogUtil.debug("jdoe", "一级请求验证  loadOldUser msg: " + msg + "faiureCode: " + code);
                        requesting = false;
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void loadJiYan(String validate_token, String validate_adds) {
                        LogUtil.debug("jdoe", "一级请求验证  loadJiYan validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                        requesting = false;
                    }

                    @Override
                    public void loadNeedPicVerifyCode(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级请求验证  loadNeedPicVerifyCode validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                        // The token is stored before parsing, so the picture check can send it
                        // even if the image address fails to parse.
                        validateToken = validate_token;

                        try {
                            JsonObjectWrapper json = new JsonObjectWrapper(validate_adds);
                            // A missing image_url gives an empty address rather than an exception;
                            // a malformed validate_adds lands in the catch, and no dialog appears.
                            String picUrl = json.optString("image_url", "");

                            picVerifyDialog.setImageUrl(picUrl);
                            // Registering this view as the callback routes the dialog's submit and
                            // refresh back to submitPicCode and refreshCode.
                            picVerifyDialog.setCallback(VoiceCodeLayout.this);
                            picVerifyDialog.loadImage();
                            picVerifyDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.w("loadNeedPicVerifyCode e: " + e.toString());
                        }
                    }

                    @Override
                    public void loadNotNeedAction(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级请求验证  loadNotNeedAction" + "validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                    }

                    @Override
                    public void loadSms(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级请求验证  loadSms" + "validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                    }

                    @Override
                    public void loadVoice(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级请求验证  loadVoice" + "validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                    }
                });
    }

    /**
     * 图片验证码提交认证，如果成功会自动调用二级验证
     */
    @Override
    public void submitPicCode(String code) {
        // If the network check fails, nothing is sent and the dialog stays open with its input.
        if (isBusy()) {//网络不可用直接返回
            return;
        }
        requesting = true;
        // Sends the typed code with the businessCode and validateToken saved from the first-level
        // response, at level "1".
        UserSession.checkPicCode(ApiUrls.getInstance().picVerifyUrl,
                code, businessCode, validateToken, "1", new UserSession.PicCodeCallback() {

                    @Override
                    public void verifyFailed(int failureCode, String msg) {
                        LogUtil.debug("jdoe", "认证失败");
                        // Clearing the dialog input lets the user type a new code while the dialog
                        // stays shown.
                        picVerifyDialog.resetInput();
                        requesting = false;

                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void requestException() {
                        LogUtil.debug("jdoe", "requestException 认证异常");
                        //认证异常
                        Toast.makeText(activity, "图片验证码认证异常", Toast.LENGTH_SHORT).show();
                        picVerifyDialog.resetInput();
                        requesting = false;
                    }

                    @Override
                    public void verifySuccess() {
                        LogUtil.debug("jdoe", "认证成功");
                        // The flag goes false and back to true with nothing in between on this
                        // thread, so no tap can start a new request before the second level
                        // begins.
                        requesting = false;

                        if (picVerifyDialog.isShowing()) {
                            picVerifyDialog.dismiss();
                        }

                        requesting = true;
                        // submitSecondLevel owns the flag from here and clears it itself if its
                        // network check fails.
                        submitSecondLevel();
                    }
                });
    }

    /**
     * 图片验证码刷新
     */
    @Override
    public void refreshCode() {
        // Asks the server for a new picture through the same verify endpoint, with the refresh
        // flag on and the current token.
        if (isBusy()) {//网络不可用直接返回
            return;
        }
        requesting = true;
        UserSession.requestVerify(ApiUrls.getInstance().verifyUrl, bizType, phoneNumber,
                businessCode, "", "1", true, validateToken, new UserSession.VerifyCallback() {
                    @Override
                    public void loadSuccess() {
                        //只是代表回调成功
                        requesting = false;
                        LogUtil.debug("jdoe", "一级刷新:  loadSuccess______只是代表回调成功");
                    }

                    @Override
                    public void loadFail(int code, String msg) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级刷新:  loadFail " + "msg: " + msg + "faiureCode: " + code);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void loadOldUser(int code, String msg, JsonObjectWrapper json) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级刷新:  loadOldUser msg: " + msg + "faiureCode: " + code);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void loadJiYan(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级刷新:  loadJiYan validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                    }

                    @Override
                    public void loadNeedPicVerifyCode(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级刷新:  loadNeedPicVerifyCode validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                        // The refreshed token replaces the old one, so the next picture check
                        // matches the new image.
                        validateToken = validate_token;

                        try {
                            JsonObjectWrapper json = new JsonObjectWrapper(validate_adds);
                            String picUrl = json.optString("image_url", "");

                            picVerifyDialog.setImageUrl(picUrl);
                            // The dialog is already open during a refresh, so only its image is
                            // reloaded and show is not called.
                            picVerifyDialog.loadImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.w("loadNeedPicVerifyCode e: " + e.toString());
                        }
                    }

                    @Override
                    public void loadNotNeedAction(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级刷新:  loadNotNeedAction " + "validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                    }

                    @Override
                    public void loadSms(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级刷新:  loadSms " + "validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                    }

                    @Override
                    public void loadVoice(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "一级刷新:  loadVoice " + "validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                    }
                });
    }

    /**
     * Second-level request: builds the business params JSON, then asks at level "2" with the
     * stored token. A voice response here starts the countdown, and an old-user response goes to
     * the listener.
     */
    private void submitSecondLevel() {
        if (isBusy()) {//网络不可用直接返回
            // The caller set requesting before calling, so it must be cleared here or every later
            // tap would be ignored.
            requesting = false;
            return;
        }

        // Reset first, so a failure while building leaves an empty string instead of the previous
        // attempt's params.
        businessParams = "";
        try {
            JsonObjectWrapper json = new JsonObjectWrapper();

            json.put("phone_number", phoneNumber);
            json.put("site_id", "zhe800");

            String cookie = "";

            // Every stored cookie for the shared domain is scanned; if more than one is named
            // _t8s, the last one wins.
            List<Cookie> t8sCookies = AppSettings.getInstance().getCookies(RequestParams2.COOKIE_DOMAIN);
            for (int i = 0; i < t8sCookies.size(); i++) {
                if ("_t8s".equals(t8sCookies.get(i).getName())) {
                    cookie = t8sCookies.get(i).getValue();
                    // Only the text before the first semicolon is kept, and a semicolon at index 0
                    // leaves the value whole because pos must be above zero. For "ab%3D;x", pos is
                    // 5, the value becomes "ab%3D", and decoding gives "ab=".
                    int pos = cookie.indexOf(";");
                    if (pos > 0) {
                        cookie = cookie.substring(0, pos);
                    }
                    cookie = URLDecoder.decode(cookie, "UTF-8");
                    LogUtil.debug("jdoe", getClass().getSimpleName() + "handle1stVerifySuccess t8s found");
                }
            }// end for: 遍历所有cookie,匹配出t8s
            // If no _t8s cookie is found, the field is still sent, with an empty value.
            json.put("cookie", cookie);
            // Only a third-party login binding host adds the strategy field.
            if (activity instanceof UserThirdPartyLoginBindActivity) {
                json.put("strategy",((UserThirdPartyLoginBindActivity) activity).getStrategy());
            }
            // Assigned only after every field is in, so a throw above leaves businessParams empty
            // while the request below still goes out.
            businessParams = json.toString();
            LogUtil.debug("jdoe", getClass().getSimpleName() + "handle1stVerifySuccess mBusinessParams built");
        } catch (JsonParseException e) {

            e.printStackTrace();

            LogUtil.debug("jdoe", getClass().getSimpleName() + "handle1stVerifySuccess: " + e.toString());
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

            LogUtil.debug("jdoe", getClass().getSimpleName() + "handle1stVerifySuccess: " + e.toString());
        }

        UserSession.requestVerify(ApiUrls.getInstance().verifyUrl, bizType, phoneNumber,
                businessCode, businessParams, "2", true, validateToken, new UserSession.VerifyCallback() {
                    @Override
                    public void loadSuccess() {
                        //只是代表回调成功
                        requesting = false;
                        LogUtil.debug("jdoe", "二级:  loadSuccess______只是代表回调成功");
                    }

                    @Override
                    public void loadFail(int code, String msg) {
                        requesting = false;
                        LogUtil.debug("jdoe", "二级:  loadFail " + "msg: " + msg + "faiureCode: " + code);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void loadOldUser(int code, String msg, JsonObjectWrapper json) {
                        requesting = false;
                        LogUtil.debug("jdoe", "二级:  loadOldUser msg: " + msg + "faiureCode: " + code);
                        // The listener is optional on this path; without one, the old-user result
                        // is only logged.
                        if (listener != null) {
                            listener.onOldUserFailed(code, msg, json);
                        }
                    }

                    @Override
                    public void loadJiYan(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "二级:  loadJiYan validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                    }

                    @Override
                    public void loadNeedPicVerifyCode(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "二级:  loadNeedPicVerifyCode validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                        // The new token replaces the stored one, so a following picture check or
                        // refresh sends the token the server just issued.
                        validateToken = validate_token;

                        try {
                            JsonObjectWrapper json = new JsonObjectWrapper(validate_adds);
                            String picUrl = json.optString("image_url", "");

                            picVerifyDialog.setImageUrl(picUrl);
                            picVerifyDialog.loadImage();
                            picVerifyDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.w("loadNeedPicVerifyCode e: " + e.toString());
                        }
                    }

                    @Override
                    public void loadNotNeedAction(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "二级:  loadNotNeedAction " + "validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                    }

                    @Override
                    public void loadSms(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "二级:  loadSms " + "validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                    }

                    @Override
                    public void loadVoice(String validate_token, String validate_adds) {
                        requesting = false;
                        LogUtil.debug("jdoe", "二级:  loadVoice " + "validate_token: " + validate_token + "  validate_adds: " + validate_adds);
                        // Stored so the host can read the final token through getmValidateToken
                        // after the call is placed.
                        validateToken = validate_token;

                        // Starting at 61 with no delay, the first tick shows 60 and the last tick
                        // shows 1. The tick after that restores the link, so it stays disabled for
                        // about 60 seconds. No countdown runs while the view is detached, because
                        // the timer is then null.
                        countdownSeconds = 61;
                        if (timer != null) {
                            timer.schedule(new CountdownTask(), 0, 1000);
                        }

                        // The countdown and this toast together tell the user a call is on its
                        // way.
                        Toast.makeText(activity, "电话拨打中，请注意来电", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns the latest token stored from a need-picture-code or voice response; null before
     * either arrives.
     */
    public String getmValidateToken() {
        return this.validateToken;
    }

    /**
     * Code generated on the latest tap; null before the first request.
     */
    public String getmBusinessCode() {
        return businessCode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the timer after a detach cancelled it, so a countdown can run again once the
        // view is back in a window.
        if (timer == null) {
            timer = new Timer(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer thread is stopped and queued countdown tasks are dropped. The timer is
        // recreated if the view is attached again.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * view接口回调
     */
    public interface VoiceCodeListener {

        /**
         * Called by isBusy before each first-level request, refresh, picture check and
         * second-level request, with whether the network is available.
         */
        void onCheckResult(boolean isOk);

        /**
         * Called only from the second-level old-user response, with the server's code, message and
         * JSON.
         */
        void onOldUserFailed(final int code,
                             final String msg,
                             final JsonObjectWrapper json);
    }

    /**
     * 倒计时task，延时触发UI更新
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // The task runs on the timer thread, so the view changes are posted to the UI thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Each tick while the count is above 1 decrements it and shows the new value.
                    // At 1, the link is restored and the task cancels itself, so no later tick
                    // runs.
                    if (countdownSeconds > 1) {
                        autoView.setEnabled(false);
                        countdownSeconds--;
                        autoView.setText("语音验证码 " + countdownSeconds);
                        autoView.setTextColor(Color.parseColor("#BEBEBE"));
                    } else {
                        autoView.setEnabled(true);

                        autoView.setText("语音验证码");
                        autoView.setTextColor(Color.parseColor("#62B7FC"));

                        // Cancelling the task rather than the timer keeps the timer usable for the
                        // next countdown.
                        CountdownTask.this.stopTask();
                    }
                }
            });


        }

        private void stopTask() {
            this.cancel();
        }
    }

    /**
     * 接口回调
     */
    public void setInterface(VoiceCodeListener listener) {
        // Must be set before any request, because isBusy calls the listener directly on every
        // check.
        this.listener = listener;
    }

    /**
     * 网络检测
     *
     * @return false可以往下走，true网络有问题
     */
    private boolean isBusy() {
        // Refreshes the cached network state before reading it.
        NetworkUtil.refresh();

        if (!NetworkUtil.isAvailable()) {
            // Tells the listener the network is down and tells the caller to stop.
            listener.onCheckResult(false);
            return true;
        }

        listener.onCheckResult(true);
        return false;
    }
}
