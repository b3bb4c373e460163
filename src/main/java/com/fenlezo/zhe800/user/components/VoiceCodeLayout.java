/*
 * Shows a voice-code prompt under a phone-number form and runs a two-level server check that ends
 * in a phone call carrying the code. A click reads the phone number and a captcha type from the
 * host Activity, checks the number and network, and sends a first-level UserAuth.verifyIdentity
 * request. If the server asks for an image, CaptchaDialog2 opens, and its confirm and refresh
 * actions come back through the CaptchaListener methods. A confirmed image leads to a second-level
 * request with cookie-based params, and a voice answer starts a button countdown on the shared
 * Timer. The busy flag, validateToken and businessCode are shared across all these steps.
 */
package com.fenlezo.zhe800.user.components;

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
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.AbstractCookie;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;
import com.fenlezo.zhe800.user.activities.UserModificationPhoneActivity;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.zhe800.user.activities.UserRegisterActivity3;
import com.fenlezo.zhe800.user.activities.UserThirdPartyLoginBindActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CaptchaDialog2;
import unnamed.CommonUtils2;
import unnamed.CookieManager2;
import unnamed.JsonObjectWrapper;
import unnamed.Md5Util;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;
import unnamed.UserAuth;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;

/**
 * 语音验证码组件
 */
public class VoiceCodeLayout extends RelativeLayout implements CaptchaDialog2.CaptchaListener, View.OnClickListener {
    /**
     * Set before a request chain starts and cleared when a request ends, so onVoiceClick ignores
     * clicks while a chain runs. A confirmed captcha sets it again so that it stays set into the
     * second-level request.
     */
    public boolean busy = false;

    /**
     * hintView holds the fixed prompt text; voiceButton is the underlined, clickable label that
     * also shows the countdown.
     */
    public TextView hintView, voiceButton;

    /**
     * Created once in initView and reused for every image captcha; this layout registers itself as
     * its listener when a first-level answer asks for an image.
     */
    public CaptchaDialog2 dialog;
    /**
     * validateToken holds the token from the latest image or voice answer and is sent with
     * confirm, refresh and second-level requests. businessCode is made once per click and links
     * the first- and second-level requests. captchaType is chosen from the host Activity in
     * onVoiceClick.
     */
    public String validateToken, phoneNumber = "", businessCode, captchaType = "";//用于校验的phoneNum，businessCode
    /**
     * Daemon timer that runs CountdownTask; it is null while the view is detached from the window.
     */
    public Timer timer;
    /**
     * Seconds left on the button countdown; a voice answer sets it to 61 and CountdownTask lowers
     * it on the UI thread.
     */
    public int countdown;
    /**
     * JSON text built by setBusinessParams; it stays empty until the second-level request and also
     * when building it fails.
     */
    public String businessParams = "";
    public Activity activity;
    /**
     * Must be set through setInterface before any click, because checkNetState calls it without a
     * null check.
     */
    public VoiceCodeListener listener;

    /**
     * Ticks on the Timer's own thread and posts its work to the UI thread, because views may only
     * be changed there.
     */
    public class CountdownTask extends TimerTask {

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With countdown at 61, the first tick shows 60 and later ticks count down to
                    // 1. The tick that finds countdown at 1 re-enables the button, so it stays
                    // disabled for about 60 seconds.
                    if (countdown > 1) {
                        voiceButton.setEnabled(false);
                        voiceButton.setText("语音验证码" + " " + --countdown);
                        voiceButton.setTextColor(Color.parseColor("#BEBEBE"));
                    } else {
                        voiceButton.setEnabled(true);
                        voiceButton.setText("语音验证码");
                        voiceButton.setTextColor(Color.parseColor("#62B7FC"));
                        // Cancels only this task; the Timer stays alive for later countdowns.
                        stopCountdown();
                    }
                }
            });
        }

        public final void stopCountdown() {
            cancel();
        }
    }

    public VoiceCodeLayout(Context context) {
        super(context);
        // The context is cast to Activity, so building this view with a context that is not an
        // Activity throws ClassCastException.
        initView((Activity) context);
    }

    public VoiceCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView((Activity) context);
    }


    public VoiceCodeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView((Activity) context);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView already created a timer; this makes a new one only after onDetachedFromWindow
        // cleared it, so countdowns work again after re-attaching.
        if (timer == null) {
            timer = new Timer(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread and any running countdown; timer stays null until attached again.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 初始化布局
     */
    public final void initView(Activity context) {
        activity = context;
        // Passing true makes the timer thread a daemon, so it does not keep the process alive.
        timer = new Timer(true);
        // Inflates into this layout as root, so the returned view is this layout and the lookups
        // search its children.
        View dateLayout = View.inflate(activity, UserListLayoutRes.voice_code_layout, this);
        hintView = (TextView) dateLayout.findViewById(ViewIds9.const_des);
        voiceButton = (TextView) dateLayout.findViewById(ViewIds9.auto_des);
        hintView.setText("收不到短信？使用");
        // The HTML u tag underlines the label; the countdown later replaces it with plain text.
        voiceButton.setText(Html.fromHtml("<u>语音验证码</u>"));
        hintView.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        dialog = new CaptchaDialog2(activity);
    }

    public void setInterface(VoiceCodeListener listener) {
        this.listener = listener;
    }

    /**
     * 语音验证码提示
     */
    public void showHints() {
        hintView.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.VISIBLE);
    }

    /**
     * 校验手机号的规则(11位数字)
     */
    public final boolean validatePhone(String phoneStr) {
        // Returns false and shows a toast for an empty number, one shorter than 11 characters, or
        // one that CommonUtils2.isValidPhoneNumber rejects. A null phoneStr throws on length().
        // Example: "1380013" has 7 characters, so it gets the 11-digit message without reaching
        // the validator.
        String toastStr = "";
        boolean validate = false;
        if (0 == phoneStr.length()) {
            toastStr = "请输入手机号";
        } else if (phoneStr.length() < 11) {
            toastStr = "手机号只能是11位数字";
        } else if (CommonUtils2.isValidPhoneNumber(phoneStr)) {
            validate = true;
        } else {
            toastStr = "手机号只能是11位数字";
        }
        if (!validate) {
            CommonUtils2.showToast(activity, toastStr);
        }
        return validate;
    }

    /**
     * 通知网络状态，无网络时返回true
     */
    public final boolean checkNetState() {
        // Reports the cached connection state to the listener on both branches. The return is
        // inverted (true means offline), so callers write if (checkNetState()) return.
        if (!NetworkMonitor.isConnectedCached()) {
            listener.handleNetState(false);
            return true;
        } else {
            listener.handleNetState(true);
        }
        return false;
    }

    public final void requestFirstLevelVerify() {
        // Makes a new code per click: the current time in milliseconds joined to the phone number,
        // hashed by Md5Util.md5, keeping the first 15 characters. Two clicks on the same number
        // therefore get different codes.
        businessCode = Md5Util.md5(System.currentTimeMillis() + phoneNumber).substring(0, 15);
        // Level "1" request with no business params, refresh flag false and no token. Of its
        // answers, only the image-captcha answer moves the flow on; the others clear busy and log
        // or show a toast.
        UserAuth.verifyIdentity(NetworkUtils.getNetwork().VOICE_CAPTCH_REQUEST_AUTHENTICATION_FIRST, captchaType, phoneNumber, businessCode, "", "1", false, "", new UserAuth.ValidateCallback() {
            @Override
            public void onValidateNetworkError() {
                LogUtil.debug("vcode", "一级验证__loadSuccess______只是代表回调成功");
                busy = false;
            }

            @Override
            public void onValidateFail(int failureCode, String msg) {
                LogUtil.debug("vcode", "loadFail 一级验证..msg: " + msg + "faiureCode: " + failureCode);
                busy = false;
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            /**
             * 短信验证
             */
            @Override
            public void onValidateTypeOne(String passportToken, String passportAdds) {
                busy = false;
                LogUtil.debug("vcode", "一级请求验证  loadSms" + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);

            }

            /**
             * 老用户
             */
            @Override
            public void onValidateLimit(int failureCode, String msg, JsonObjectWrapper jsonObject) {
                LogUtil.debug("vcode", "一级请求验证  loadOldUser " + "msg: " + msg + "faiureCode: " + failureCode);
                busy = false;
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            /**
             * 图片验证
             */
            @Override
            public void onValidateTypeTwo(String passportToken, String passportAdds) {
                busy = false;
                LogUtil.debug("vcode", "一级请求验证  loadNeedPicVerifyCode " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
                // Keeps the new token so that confirm and refresh calls made from the dialog refer
                // to this captcha.
                validateToken = passportToken;
                try {
                    // Reads the image address from passportAdds as JSON, and a missing key gives
                    // "". A parse failure is logged before show is reached, so the dialog stays
                    // hidden.
                    JsonObjectWrapper jsonObject = new JsonObjectWrapper(passportAdds);
                    String url = jsonObject.optString("image_url", "");
                    dialog.setCaptchaUrl(url);
                    // Registered here so the dialog's confirm and refresh actions reach onConfirm
                    // and onRefresh of this layout.
                    dialog.setListener(VoiceCodeLayout.this);
                    dialog.refreshCaptcha();
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.w("loadNeedPicVerifyCode e: " + e.toString());
                }
            }

            /**
             * 免验证
             */
            @Override
            public void onValidateTypeThree(String passportToken, String passportAdds) {
                busy = false;
                LogUtil.debug("vcode", "一级请求验证  loadNotNeedAction" + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
            }

            /**
             * 语音验证
             */
            @Override
            public void onValidateTypeFour(String passportToken, String passportAdds) {
                busy = false;
                LogUtil.debug("vcode", "一级请求验证  loadVoice" + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
            }

            /**
             * 极验验证
             */
            @Override
            public void onValidateTypeFive(String passportToken, String passportAdds) {
                LogUtil.debug("vcode", "一级请求验证  loadJiYan " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
                busy = false;
            }
        });
    }

    /**
     * 图片验证码提交
     */
    @Override
    public void onConfirm(String verifyCode) {
        // Going offline stops here without setting busy, so the dialog stays open for another try.
        if (checkNetState()) {
            return;
        } else {
            busy = true;
            // Sends the typed captcha at level "1" with the businessCode and validateToken from
            // the first-level answer.
            UserAuth.submitValidation(NetworkUtils.getNetwork().REQUEST_AUTHENTICATION_MULTY, verifyCode, businessCode, validateToken, "1", new UserAuth.VerifyCallback() {
                @Override
                public void onVerifyNetworkError() {
                    LogUtil.debug("vcode", "认证成功");
                    busy=false;
                    //认证成功即可请求获取验证码接口.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    busy = true;
                    requestVoiceCode();
                }

                @Override
                public void onVerifyFail(int failureCode, String msg) {
                    LogUtil.debug("vcode", "认证失败");
                    // Leaves the dialog open and marks the input as wrong, so the user can retype
                    // or refresh.
                    dialog.showInputError();
                    busy = false;
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onVerifyRetry() {
                    LogUtil.debug("vcode", "requestException 认证异常");
                    Toast.makeText(activity, "图片验证码认证异常", Toast.LENGTH_SHORT).show();
                    dialog.showInputError();
                    busy = false;
                }
            });
        }

    }

    /**
     * 图片验证码刷新
     */
    @Override
    public void onRefresh() {
        if (checkNetState()) {
            return;
        } else {
            busy = true;
            // Repeats the first-level request with refresh flag true and the current validateToken
            // to get a new image. It keeps the existing businessCode, so a later confirm still
            // matches.
            UserAuth.verifyIdentity(NetworkUtils.getNetwork().VOICE_CAPTCH_REQUEST_AUTHENTICATION_FIRST, captchaType, phoneNumber, businessCode, "", "1", true, validateToken, new UserAuth.ValidateCallback() {
                @Override
                public void onValidateNetworkError() {
                    busy = false;
                    LogUtil.debug("vcode", "一级刷新:  loadSuccess______只是代表回调成功");
                }

                @Override
                public void onValidateFail(int failureCode, String msg) {
                    busy = false;
                    LogUtil.debug("vcode", "一级刷新:  loadFail msg: " + msg + "faiureCode: " + failureCode);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                /**
                 * 短信
                 */
                @Override
                public void onValidateTypeOne(String passportToken, String passportAdds) {
                    busy = false;
                    LogUtil.debug("vcode", "一级刷新:  loadSms " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
                }

                /**
                 * 老用户
                 */
                @Override
                public void onValidateLimit(int failureCode, String msg, JsonObjectWrapper jsonObject) {
                    busy = false;
                    LogUtil.debug("vcode", "一级刷新:  loadOldUser " + "msg: " + msg + "faiureCode: " + failureCode);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                /**
                 * 图片验证
                 */
                @Override
                public void onValidateTypeTwo(String passportToken, String passportAdds) {
                    busy = false;
                    LogUtil.debug("vcode", "一级刷新:  loadNeedPicVerifyCode " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
                    // Replaces the token and image in the dialog that is already open, without
                    // calling show again.
                    validateToken = passportToken;
                    try {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(passportAdds);
                        String url = jsonObject.optString("image_url", "");
                        dialog.setCaptchaUrl(url);
                        dialog.refreshCaptcha();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.w("loadNeedPicVerifyCode e: " + e.toString());
                    }
                }

                /**
                 * 免验证
                 */
                @Override
                public void onValidateTypeThree(String passportToken, String passportAdds) {
                    busy = false;
                    LogUtil.debug("vcode", "一级刷新:  loadNotNeedAction " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
                }

                /**
                 * 语音验证
                 */
                @Override
                public void onValidateTypeFour(String passportToken, String passportAdds) {
                    busy = false;
                    LogUtil.debug("vcode", "一级刷新:  loadVoice " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
                }

                /**
                 * 极验验证
                 */
                @Override
                public void onValidateTypeFive(String passportToken, String passportAdds) {
                    busy = false;

                    LogUtil.debug("vcode", "一级刷新:  loadJiYan " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
                }
            });
        }

    }

    public String getmBusinessCode() {
        return businessCode;
    }

    public String getmValidateToken() {
        return validateToken;
    }

    /**
     * 组装二级验证请求的业务参数
     */
    private void setBusinessParams() {
        // Reset first, so a failed build leaves an empty string instead of params from an earlier
        // click.
        businessParams = "";
        String t8sCookies = "";
        String cookie = "";
        try {
            JsonObjectWrapper param = new JsonObjectWrapper();
            param.put("phone_number", phoneNumber);
            param.put("site_id", "examplesite");
            // Scans the cookies for RequestParams4.DOMAIN. If several are named _t8s, the last one
            // wins; if none is, the cookie field is sent as "".
            List<AbstractCookie> cookies = CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN);
            for (int i = 0; i < cookies.size(); i++) {
                String name = cookies.get(i).getName();
                if ("_t8s".equals(name)) {
                    t8sCookies = cookies.get(i).getValue();
                    // Keeps only the part before the first semicolon, then URL-decodes it as
                    // UTF-8. Example: "a%3Db;path=/" becomes "a%3Db" and then "a=b". A semicolon
                    // at index 0 is not cut, because k must be above 0.
                    int k = t8sCookies.indexOf(";");
                    if (k > 0) {
                        t8sCookies = t8sCookies.substring(0, k);
                    }
                    cookie = URLDecoder.decode(t8sCookies, "UTF-8");
                    LogUtil.debug("vcode", getClass().getSimpleName() + "handle1stVerifySuccess t8s found");
                }
            }
            param.put("cookie", cookie);
            // Only the third-party bind screen adds its strategy field.
            if (activity instanceof UserThirdPartyLoginBindActivity) {
                param.put("strategy", ((UserThirdPartyLoginBindActivity) activity).getStrategyType());
            }
            businessParams = param.toString();
            LogUtil.debug("vcode", getClass().getSimpleName() + "handle1stVerifySuccess mBusinessParams built");
        } catch (JsonParseException e) {
            e.printStackTrace();
            LogUtil.debug("vcode", VoiceCodeLayout.class.getSimpleName() + "handle1stVerifySuccess: " + e.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtil.debug("vcode", VoiceCodeLayout.class.getSimpleName() + "handle1stVerifySuccess: " + e.toString());
        }
    }

    public final void requestVoiceCode() {
        if (checkNetState()) {
            // The offline path must clear busy itself, since onConfirm set it before calling here
            // and no callback will run.
            busy = false;
            return;
        }
        setBusinessParams();
        // Level "2" request with businessParams, refresh flag true and the token from the captcha
        // step; a voice answer at this level starts the call and the countdown.
        UserAuth.verifyIdentity(NetworkUtils.getNetwork().VOICE_CAPTCH_REQUEST_AUTHENTICATION_FIRST, captchaType, phoneNumber, businessCode, businessParams, "2", true, validateToken, new UserAuth.ValidateCallback() {
            @Override
            public void onValidateNetworkError() {
                busy = false;
                LogUtil.debug("vcode", "二级:  loadSuccess______只是代表回调成功");
            }

            @Override
            public void onValidateFail(int failureCode, String msg) {
                busy = false;
                LogUtil.debug("vcode", "二级:  loadFail msg: " + msg + "faiureCode: " + failureCode);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            /**
             * 短信
             */
            @Override
            public void onValidateTypeOne(String passportToken, String passportAdds) {
                busy = false;
                LogUtil.debug("vcode", "二级:  loadSms " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
            }

            /**
             * 老用户
             */
            @Override
            public void onValidateLimit(int failureCode, String msg, JsonObjectWrapper jsonObject) {
                busy = false;
                LogUtil.debug("vcode", "二级:  loadOldUser " + "msg: " + msg + "faiureCode: " + failureCode);
                // Only this level passes the old-user answer on to the listener, and here a null
                // listener is skipped.
                if (listener != null) {
                    listener.handleOldUser(failureCode, msg, jsonObject);
                }
            }

            /**
             * 图片验证
             */
            @Override
            public void onValidateTypeTwo(String passportToken, String passportAdds) {
                busy = false;
                LogUtil.debug("vcode", "二级:  loadNeedPicVerifyCode " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
                // A second-level answer can ask for a new image; the token and the dialog's image
                // are updated, but show is not called here.
                validateToken = passportToken;
                try {
                    JsonObjectWrapper jsonObject = new JsonObjectWrapper(passportAdds);
                    String url = jsonObject.optString("image_url", "");
                    dialog.setCaptchaUrl(url);
                    dialog.refreshCaptcha();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.w("loadNeedPicVerifyCode e: " + e.toString());
                }
            }

            /**
             * 免验证
             */
            @Override
            public void onValidateTypeThree(String passportToken, String passportAdds) {
                busy = false;
                LogUtil.debug("vcode", "二级:  loadNotNeedAction " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
            }

            /**
             * 语音验证
             */
            @Override
            public void onValidateTypeFour(String passportToken, String passportAdds) {
                busy = false;
                LogUtil.debug("vcode", "二级:  loadVoice " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
                validateToken = passportToken;
                // Set to 61 rather than 60 because CountdownTask lowers the value before showing
                // it, so the first tick shows 60.
                countdown = 61;
                if (timer != null) {
                    // Timer is null while the view is detached, so no countdown starts then. Each voice result
                    // schedules a new task on the same timer; the disabled button stops new clicks
                    // while a countdown runs.
                    timer.schedule(new CountdownTask(), 0, 1000);
                }
                Toast.makeText(activity, "电话拨打中，请注意来电", Toast.LENGTH_SHORT).show();
            }

            /**
             * 极验验证
             */
            @Override
            public void onValidateTypeFive(String passportToken, String passportAdds) {
                busy = false;
                LogUtil.debug("vcode", "二级:  loadJiYan " + "validate_token: " + passportToken + "  validate_adds: " + passportAdds);
            }
        });
    }

    public final void onVoiceClick() {
        LogUtil.debug("vcode", VoiceCodeLayout.class.getSimpleName() + "handleVoiceClick ");
        // While a request chain runs, busy turns extra clicks into no-ops.
        if (busy) {
            return;
        } else if (activity == null) {
            LogUtil.w("handleVoiceClick context null!");
            return;
        }
        // Each supported host screen supplies the phone number and its own captchaType; any other
        // Activity returns without sending a request.
        if (activity instanceof UserRegisterActivity3) {
            phoneNumber = ((UserRegisterActivity3) activity).getPhoneNum();
            captchaType = "10";
        } else if (activity instanceof UserAccountBindActivity) {
            phoneNumber = ((UserAccountBindActivity) activity).getPhoneNum();
            captchaType = "20";
        } else if (activity instanceof UserRePwdActivity) {
            phoneNumber = ((UserRePwdActivity) activity).getPhoneNum();
            captchaType = "14";
        } else if (activity instanceof UserThirdPartyLoginBindActivity) {
            phoneNumber = ((UserThirdPartyLoginBindActivity) activity).getPhoneNum();
            captchaType = "11";
        } else if (activity instanceof UserModificationPhoneActivity) {
            // This branch reads no number from the Activity; phoneNumber keeps whatever value the
            // public field already holds, which starts as "".
            captchaType = "13";
        } else {
            LogUtil.w("some other Activity invoke voice code!!!");
            return;
        }
        if (!validatePhone(phoneNumber)) {
            return;
        }
        if (checkNetState()) {
            return;
        } else {
            // busy is set only after every check passes, so a rejected click leaves the layout
            // ready for another try.
            busy = true;
        }
        requestFirstLevelVerify();
    }

    @Override
    public void onClick(View v) {
        // Only the voice button's id starts the flow; clicks on the hint text reach this method
        // but do nothing.
        if (v.getId() != ViewIds9.const_des && v.getId() == ViewIds9.auto_des) {//语音验证码
            onVoiceClick();
        }
    }

    /**
     * Implemented by the host screen: handleNetState receives each connection check result, and
     * handleOldUser receives the second-level old-user answer.
     */
    public interface VoiceCodeListener {
        void handleNetState(boolean netWorkAvailable);

        void handleOldUser(int code, String msg, JsonObjectWrapper jsonObject);
    }
}
