/*
 * Lets a logged-in user bind a phone number by entering it with a verification code, then reports
 * the outcome to the caller. Text watchers enable the submit button only while both fields hold
 * text; submitting runs goBindV2, then requestBindOnUrlConnection, whose runnable does a two-hop
 * GET off the UI thread. The first hop must answer 302, and its Location is followed by hand with
 * the stored session cookies. The JSON status of the reply is turned into one handler message,
 * which the handler reads on the UI thread. The handler either ends the flow through bindEnd,
 * shows a help dialog, or asks the user to confirm a rebind; a confirmed rebind calls
 * requestAfterUserConfirmed with the server's ticket. The loading dialog pd, the submit button's
 * enabled state and fromSource are shared by all of these steps.
 */
package com.fenlezo.zhe800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMSwitchUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.ImSwitchDialog;
import com.fenlezo.zhe800.framework.net.AbstractCookie;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.user.account.CommonVerifyCode;
import com.fenlezo.zhe800.user.components.VoiceCodeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.CookieManager2;
import unnamed.StringUtil;
import unnamed.UserManager;
import unnamed.BindPhoneDialog;
import unnamed.ResAnims;
import unnamed.DrawableIds5;
import unnamed.ViewIds9;
import kotlin.Unit;
import unnamed.UserListLayoutRes;
import unnamed.StringResourceIds4;
import unnamed.UrlBuilder;
import unnamed.NetworkUtil;
import unnamed.JsonObjectWrapper;
import unnamed.PhoneBindEvent;
import unnamed.CommonUtils2;
import unnamed.LoadingDialog3;

public class UserAccountBindActivity extends BaseContainerActivity3 implements View.OnClickListener, VoiceCodeLayout.VoiceCodeListener, CommonVerifyCode.OnTimeListener {
    /**
     * What codes the background runnables put in Message.what for handler; for MSG_FAIL, obj holds
     * the text to toast and the handler routes it to bindEnd as a failure.
     */
    public static final int MSG_FAIL = 10000;
    /**
     * Besides the message in obj, this code's data Bundle holds the server ticket under "ticket",
     * which the confirm dialog later passes to requestAfterUserConfirmed.
     */
    public static final int MSG_NEED_CONFRIM = 10001; //手机号已经被占用,需要确认是否更换绑定的手机号
    public static final int MSG_CONTACT_ASSIST = 10002; //手机号已经被占用,联系客服解决
    public static final int MSG_SUCCESS = 10003; //成功

    /**
     * Clears the verification-code field; the code-field watcher and focus listener keep it
     * visible only while that field has text.
     */
    public Button mButtonClearVerifyCode;
    public CommonVerifyCode mCommonVerifyCode;
    public EditText mVerifyCodeEt;
    /**
     * Read from the "from_source" extra, default 0; bindEnd compares it with a fixed set of values
     * to decide which result, if any, to set.
     */
    public int fromSource;
    public Button mSubmitBtn;

    public VoiceCodeLayout mVClayout;
    /**
     * Loading dialog shown during a bind request; requestBindOnUrlConnection replaces it on each
     * submit, and requestAfterUserConfirmed reuses it or creates it if still null.
     */
    public LoadingDialog3 pd = null;

    /**
     * Created when the activity is constructed, so it is tied to the UI thread's looper; the
     * network runnables only post messages here and never touch views themselves.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FAIL:
                    // For MSG_FAIL every sender puts a String in obj, so this cast holds for
                    // messages from this class.
                    String message = (String) msg.obj;
                    bindEnd(message, false);
                    break;
                case MSG_NEED_CONFRIM:
                    String msgConfirm = (String) msg.obj;
                    // Falls back to "" if the bundle lacks a ticket; the status-2 branch only
                    // sends this code when the JSON had both msg and ticket.
                    String ticket = msg.getData().getString("ticket", "");
                    // The dialog is dismissed only while the activity is not finishing; pd is
                    // non-null here because it was shown before the request started.
                    if (!isFinishing()) {
                        pd.dismiss();
                    }
                    // Re-enabled so the user can submit again if they cancel the confirm dialog.
                    mSubmitBtn.setEnabled(true);
                    showChangeBindConfrimDialog(msgConfirm, ticket);
                    break;
                case MSG_CONTACT_ASSIST:
                    String msgAssist = (String) msg.obj;

                    if (!isFinishing()) {
                        pd.dismiss();
                    }
                    mSubmitBtn.setEnabled(true);
                    showBindPhoneDialog(msgAssist);
                    break;
                case MSG_SUCCESS:
                    // bindEnd sets the result before finish() runs, so the caller receives it; in
                    // this order isFinishing() is still false inside bindEnd.
                    bindEnd("绑定成功", true);
                    finish();
                    break;
            }
        }
    };

    /**
     * Starts the screen without a "from_source" extra, so fromSource is 0, which bindEnd does not
     * match, and no result is set.
     */
    @Deprecated
    public static void invoke(Activity context) {
        Toast.makeText(context, "use uri invoker or UriInvokerWrapper instead! --jdoe",
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, UserAccountBindActivity.class);
        context.startActivity(intent);
    }

    /**
     * The fromSource value passed here is what bindEnd later checks to decide whether to call
     * setResult for this requestCode.
     */
    @Deprecated
    public static void invoke(Activity context, int fromSource, int requestCode) {
        Toast.makeText(context, "use uri invoker or UriInvokerWrapper instead! --jdoe",
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, UserAccountBindActivity.class);
        intent.putExtra("from_source", fromSource);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * setView must come before initView because findViewById needs the inflated layout, and
     * registListener must follow initView because it uses the fields initView assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(UserListLayoutRes.layer_account_bind, true);
        setTitleBar(DrawableIds5.titile_bar_back_icon, "绑定手机号", -1);
        fromSource = getIntent().getIntExtra("from_source", 0);
        initView();
        registListener();
    }

    /**
     * Looks up the views and wires the focus listeners and text watchers that keep the submit
     * button's state and the two clear buttons in line with the field contents.
     */
    private void initView() {
        mSubmitBtn = (Button) findViewById(ViewIds9.btn_submit);
        mButtonClearVerifyCode = (Button) findViewById(ViewIds9.button_clear1);
        mVerifyCodeEt = (EditText) findViewById(ViewIds9.et_verify_code);

        mCommonVerifyCode = (CommonVerifyCode) findViewById(ViewIds9.common_verify_code);
        mVClayout = findViewById(ViewIds9.vc_layout);
        mVClayout.setInterface(this);

        mCommonVerifyCode.setContext(this);
        mCommonVerifyCode.getPhoneNumEdit().setTextSize(15);
        mCommonVerifyCode.getPhoneNumEdit().setHint("输入手机号");
        mCommonVerifyCode.setOnTimeListener(this);
        // When the phone field gains focus, only its own clear button may show (and only if it has
        // text); the code field's clear button is hidden, so at most one clear button is visible.
        mCommonVerifyCode.getPhoneNumEdit().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    String phoneNum = mCommonVerifyCode.getPhoneNumEdit().getText().toString();
                    if (!StringUtil.isEmpty(phoneNum)) {
                        mCommonVerifyCode.clearButton.setVisibility(View.VISIBLE);
                        mButtonClearVerifyCode.setVisibility(View.GONE);
                    } else {
                        mCommonVerifyCode.clearButton.setVisibility(View.GONE);
                        mButtonClearVerifyCode.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Mirror of the phone-field listener: with focus on the code field, only the code clear
        // button can show, and only when the code field is not empty.
        mVerifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {

                    String mValidateCode = mVerifyCodeEt.getText().toString();
                    if (!StringUtil.isEmpty(mValidateCode)) {
                        mCommonVerifyCode.clearButton.setVisibility(View.GONE);
                        mButtonClearVerifyCode.setVisibility(View.VISIBLE);
                    } else {
                        mCommonVerifyCode.clearButton.setVisibility(View.GONE);
                        mButtonClearVerifyCode.setVisibility(View.GONE);
                    }
                }
            }
        });
        mCommonVerifyCode.getPhoneNumEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Both trimmed fields must be non-empty to enable submit. For example, a filled phone
            // with a code of only spaces trims to "" and leaves the button disabled with the pale
            // text color.
            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim();
                String mValidateCode = mVerifyCodeEt.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNum) || StringUtil.isEmpty(mValidateCode)) {
                    mSubmitBtn.setEnabled(false);
                    mSubmitBtn.setTextColor(Color.parseColor("#eb7280"));
                } else {
                    mSubmitBtn.setEnabled(true);
                    mSubmitBtn.setTextColor(Color.WHITE);
                }
                // Clear-button visibility follows the phone text on every edit, not just on focus
                // changes.
                if (!StringUtil.isEmpty(mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim())) {
                    mCommonVerifyCode.clearButton.setVisibility(View.VISIBLE);
                } else {
                    mCommonVerifyCode.clearButton.setVisibility(View.GONE);
                }
            }
        });

        // Uses the same enable rule as the phone watcher, so whichever field changes last leaves
        // the button in the correct state.
        mVerifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mValidateCode = mVerifyCodeEt.getText().toString().trim();
                String phoneNum = mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim();

                if (StringUtil.isEmpty(mValidateCode) || StringUtil.isEmpty(phoneNum)) {
                    mSubmitBtn.setEnabled(false);
                    mSubmitBtn.setTextColor(Color.parseColor("#eb7280"));

                } else {
                    mSubmitBtn.setEnabled(true);
                    mSubmitBtn.setTextColor(Color.WHITE);
                }
                if (!StringUtil.isEmpty(mVerifyCodeEt.getText().toString().trim())) {
                    mButtonClearVerifyCode.setVisibility(View.VISIBLE);
                } else {
                    mButtonClearVerifyCode.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * All three buttons share this activity's onClick, which tells them apart by reference.
     */
    private void registListener() {
        mSubmitBtn.setOnClickListener(this);
        mButtonClearVerifyCode.setOnClickListener(this);
        mCommonVerifyCode.clearButton.setOnClickListener(this);
    }

    /**
     * Matches the clicked view by identity against the three buttons; every click, matched or not,
     * is also passed on to super.onClick.
     */
    @Override
    public void onClick(View view) {

        if (view == mSubmitBtn) {
            goBindV2();
        } else if (view == mButtonClearVerifyCode) {
            mVerifyCodeEt.setText("");
        } else if (view == mCommonVerifyCode.clearButton) {
            mCommonVerifyCode.getPhoneNumEdit().setText("");
        }
        super.onClick(view);
    }

    /**
     * Disables submit at once so repeated taps cannot start a second request; the handler, the
     * offline branch or a text watcher enables it again.
     */
    private void goBindV2() {
        mSubmitBtn.setEnabled(false);
        // The phone is trimmed but the code is sent as typed, so a code of only spaces passes the
        // empty check below.
        final String phoneNum = mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim();
        final String mValidateCode = mVerifyCodeEt.getText().toString();
        // An empty phone shakes its field and returns; the button stays disabled until a text
        // watcher sees both fields filled.
        if (TextUtils.isEmpty(phoneNum)) {
            showEmptyAnim(mCommonVerifyCode.getPhoneNumEdit());
            mSubmitBtn.setEnabled(false);
            return;
        } else if (TextUtils.isEmpty(mValidateCode)) {
            showEmptyAnim(mVerifyCodeEt);
            mSubmitBtn.setEnabled(false);
            Toast.makeText(this, "请数入验证码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Uses the cached connectivity state; when offline no request starts, so submit is
            // re-enabled here for a retry.
            if (!NetworkUtil.isConnectedCached()) {
                CommonUtils2.showToast(this, getString(StringResourceIds4.app_net_crabs));
                mSubmitBtn.setEnabled(true);
                return;
            }
           requestBindOnUrlConnection(phoneNum, mValidateCode);
        }
    }

    /**
     * Loads the shake animation from resources on each call and plays it on the given field to
     * point at the empty input.
     */
    private void showEmptyAnim(View view) {
        Animation shake = AnimationUtils.loadAnimation(this, ResAnims.shake);
        view.startAnimation(shake);
    }

    /**
     * Common end point for success and failure: it re-enables submit, publishes the bind on
     * success, shows msg, and sets the activity result for the callers that expect one.
     */
    private void bindEnd(String msg, boolean isSuccess) {
        mSubmitBtn.setEnabled(true);
        // The current user may be null; the active flag and the stored user are updated only when
        // one exists.
        BaseUser user = Tao800Application.getCurrentUser();
        if (isSuccess) {
            // Other screens learn of the bind through this event, which carries fromSource so they
            // can tell which caller started it.
            EventBus.getDefault().post(new PhoneBindEvent(fromSource));
            if (user != null) {
                user.setActive(true);
                UserManager.getInstance().updateUser(user);
            }
        }
        // The toast is shown even when the activity is finishing; only the dialog and result
        // handling below are skipped.
        CommonUtils2.showToast(this, msg);

        if (!isFinishing()) {
            if (pd != null) {
                pd.dismiss();
            }

            // These sources get RESULT_OK with no data whether isSuccess is true or false.
            if (fromSource == 1
                    || fromSource == 109
                    || fromSource == 110
                    || fromSource == 111
                    || fromSource == 164
                    || fromSource == 174
                    || fromSource == 179
                    || fromSource == 1032
                    || fromSource == 193
                    || fromSource == 194
                    || fromSource == 207
                    || fromSource == 208
                    || fromSource == 172
                    || fromSource == 412
            ) {
                setResult(Activity.RESULT_OK);
            }

            // Source 170 also gets RESULT_OK, but with an "isBind" extra that carries the real
            // outcome.
            if (fromSource == 170) {
                Intent intent = new Intent();
                intent.putExtra("isBind", isSuccess);
                setResult(Activity.RESULT_OK, intent);
            }
        }
    }

    /**
     * Second bind step, run after the user confirms taking over a phone number already in use: it
     * sends the phone and server ticket through the same jump-then-follow scheme, using
     * bind_and_unbind as the target path.
     */
    private void requestAfterUserConfirmed(final String phoneNum, final String ticket) {
        // When offline it only toasts and returns; the submit button was already re-enabled by the
        // MSG_NEED_CONFRIM branch.
        if (!NetworkUtil.isConnectedCached()) {
            CommonUtils2.showToast(this, getString(StringResourceIds4.app_net_crabs));
            return;
        }
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone_number", phoneNum);
        params.put("ticket", ticket);
        params.put("domain", "shop.example");
        requester.setParams(params);
        // Reuses the dialog from the first request when one exists, since this call always follows
        // it.
        if (pd == null) {
            pd = new LoadingDialog3(this);
        }
        pd.setMessage("绑定中...");

        pd.show();
        // Does blocking network I/O, so it runs off the UI thread and reports each handled outcome
        // by posting one Message to handler.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConn2 = null;
                HttpURLConnection urlConnection3 = null;
                try {
                    // Cookies for the app domain are joined into one header value; for example
                    // cookies a=1 and b=2 give "a=1;b=2;".
                    CookieManager2 cn = CookieManager2.getInstance();
                    List<AbstractCookie> mCookies = cn.getCookies(Tao800Application.domain);

                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mCookies.size(); i++) {
                        String cookName = mCookies.get(i).getName();
                        String cookVale = mCookies.get(i).getValue();
                        sb.append(cookName).append("=").append(cookVale).append(";");
                    }
                    // -------------------第一次请求
                    CookieManager manager = new CookieManager();
                    // CookieHandler.setDefault replaces the process-wide default handler, which
                    // affects every HttpURLConnection opened afterwards in this process.
                    manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);//设置为接受所有的cookie策略
                    CookieHandler.setDefault(manager);
                    // The target bind URL is built first with its query parameters, then passed as
                    // the return_to parameter of the jump URL, so the jump endpoint redirects to
                    // it.
                    UrlBuilder urlBuilder = new UrlBuilder();
                    urlBuilder.putParam("phone_number", phoneNum);
                    urlBuilder.putParam("ticket", ticket);
                    urlBuilder.putParam("domain", "shop.example");
                    String locationUrl = urlBuilder.buildUrl("https://passport.shop.example/m/account/bind_mobiles/bind_and_unbind");

                    UrlBuilder urlBuilder2 = new UrlBuilder();
                    urlBuilder2.putParam("return_to", locationUrl);
                    String url2 = urlBuilder2.buildUrl("https://sso.shop.example/m/jump_to");
                    urlConn2 = (HttpURLConnection) new URL(url2).openConnection();
                    // Redirects are not followed, so the 302 and its Location header can be read
                    // here; this keeps the manual cookie header on both hops.
                    urlConn2.setInstanceFollowRedirects(false);//不自动跟随重定向
                    urlConn2.setDoInput(true);
                    //请求header
                    urlConn2.setRequestProperty("cookie", sb.toString());
                    urlConn2.setRequestMethod("GET");
                    urlConn2.connect();
                    int resultCode1 = urlConn2.getResponseCode();
                    LogUtil.debug("jdoe", getClass().getSimpleName() + "绑定手机号 接口2resultcode1: " + resultCode1);

                    String locationurl = urlConn2.getHeaderField("Location");
                    // Any first-hop status other than 302 is reported as a network problem, and
                    // the Location read above is then ignored.
                    if (resultCode1 != 302) {
                        Message message = Message.obtain();
                        message.what = MSG_FAIL;
                        message.obj = "请检查你的网络设置";
                        handler.sendMessage(message);
                        return;
                    }

                    // Follows the redirect by hand and sends the same cookie string again on the
                    // second hop.
                    URL url3 = new URL(locationurl);
                    LogUtil.debug("jdoe", getClass().getSimpleName() + "绑定手机号 接口2: locationurl: " + locationurl);
                    // -------------请求跳转后的地址
                    urlConnection3 = (HttpURLConnection) url3.openConnection();
                    urlConnection3.setRequestMethod("GET");
                    urlConnection3.setRequestProperty("cookie", sb.toString());
                    urlConnection3.connect();
                    Map<String, List<String>> headers = urlConnection3.getHeaderFields();
                    // 只记录header名,不记录cookie值
                    LogUtil.debug("jdoe", getClass().getSimpleName() + "绑定手机号接口2 headers: " + headers.keySet());
                    // Only the number of Set-Cookie headers is logged, never their values.
                    List<String> headerlist = headers.get("Set-Cookie");
                    LogUtil.debug("jdoe", getClass().getSimpleName() + "headerlist: " + (headerlist == null ? 0 : headerlist.size()));


                    // The status is read before the body; the body is read line by line, with each
                    // line stored plus a trailing "\n".
                    int resultCode3 = urlConnection3.getResponseCode();
                    String temp = "";
                    String result = "";
                    InputStream in = urlConnection3.getInputStream();
                    BufferedReader buf = new BufferedReader(new InputStreamReader(in));
                    while ((temp = buf.readLine()) != null) {
                        result += temp + "\n";
                    }
                    buf.close();
                    LogUtil.debug("jdoe", getClass().getSimpleName() + "绑定手机号 接口2: " + result);
                    // Only a 200 reply is parsed; the business result then comes from the JSON
                    // "status" field, not the HTTP code.
                    if (resultCode3 == 200) {
                        if (StringUtil.isEmpty(result)) {
                            Message message = Message.obtain();
                            message.what = MSG_FAIL;
                            message.obj = "服务器返回数据出错了";
                            handler.sendMessage(message);
                            return;
                        }
                        try {
                            JsonObjectWrapper json = new JsonObjectWrapper(result);
                            if (json.optInt("status") == 200) {
                                BaseUser user = Tao800Application.getCurrentUser();
                                // A status of 200 counts as success only while a user is logged
                                // in; the new phone is then saved to the local user before the
                                // success message is sent.
                                if (null != user && Tao800Application.isUserLoggedIn()) {
                                    user.setPhoneNumber(phoneNum);
                                    UserManager.getInstance().updateUser(user);
                                    Message message = Message.obtain();
                                    message.what = MSG_SUCCESS;
                                    handler.sendMessage(message);
                                    Analytics.onEvent(UserAccountBindActivity.this, "changephone");
                                    return;
                                } else {
                                    Message message = Message.obtain();
                                    message.what = MSG_FAIL;
                                    message.obj = "你的登陆已经失效,请重新登陆!";
                                    handler.sendMessage(message);
                                    return;
                                }
                            }
                            // Any other JSON status fails with the server's msg when present,
                            // otherwise with the default retry text.
                            String msgBody = "手机号绑定失败,请重试!";
                            if (json.has("msg")) {
                                msgBody = json.optString("msg");
                            }
                            Message message = Message.obtain();
                            message.what = MSG_FAIL;
                            message.obj = msgBody;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            // A body that is not valid JSON, or any error while handling it, is
                            // reported as a server data error.
                            Message message = Message.obtain();
                            message.what = MSG_FAIL;
                            message.obj = "服务器返回数据出错了";
                            handler.sendMessage(message);

                            e.printStackTrace();
                        }
                    } else if (resultCode3 == 600 || resultCode3 == 602) {
                        // HTTP codes 600 and 602 get their own timeout message, checked before the
                        // 5xx range below.
                        Message message = Message.obtain();
                        message.what = MSG_FAIL;
                        message.obj = "连接超时,请稍后再试";
                        handler.sendMessage(message);
                    } else if (resultCode3 >= 500 && resultCode3 < 600) {
                        Message message = Message.obtain();
                        message.what = MSG_FAIL;
                        message.obj = "服务器繁忙,请稍后再试";
                        handler.sendMessage(message);
                    } else {

                        Message message = Message.obtain();
                        message.what = MSG_FAIL;
                        message.obj = "请检查你的网络设置";
                        handler.sendMessage(message);
                    }

                } catch (MalformedURLException e) {
                    // A bad redirect URL and I/O errors both fall back to the server-busy message.
                    Message message = Message.obtain();
                    message.what = MSG_FAIL;
                    message.obj = "服务器繁忙,请稍后再试";
                    handler.sendMessage(message);

                } catch (IOException e) {
                    Message message = Message.obtain();
                    message.what = MSG_FAIL;
                    message.obj = "服务器繁忙,请稍后再试";
                    handler.sendMessage(message);
                } finally {
                    // Runs on every exit, including the early returns, so both connections are
                    // released.
                    if (urlConnection3 != null) {
                        urlConnection3.disconnect();
                    }
                    if (urlConn2 != null) {
                        urlConn2.disconnect();
                    }
                }
            }
        };
        // Hands the runnable to Application.runInBackground; results come back only through
        // handler.
        Application.runInBackground(run);
    }

    /**
     * sso.shop.example/m/jump_to接口请求手机号绑定
     */
    private void requestBindOnUrlConnection(final String phoneNum, final String VerifyCode) {
        // First bind step: it sends the phone, code and the voice-code layout's tokens as step 2
        // to bind_v2 through the jump endpoint, then maps the JSON status to a handler message.
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone_number", phoneNum);
        params.put("phone_confirmation", VerifyCode);
        params.put("domain", "shop.example");
        // business_code and validate_token come from mVClayout, with "" used when either is empty;
        // the same values go into the request URL below.
        params.put("business_code", TextUtils.isEmpty(mVClayout.getmBusinessCode()) ? "" : mVClayout.getmBusinessCode());
        params.put("validate_token", TextUtils.isEmpty(mVClayout.getmValidateToken()) ? "" : mVClayout.getmValidateToken());
        params.put("step", "2");
        requester.setParams(params);
        // A new dialog is created on each submit and replaces any earlier pd.
        pd = new LoadingDialog3(this);
        pd.setMessage("绑定中...");
        pd.show();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConn2 = null;
                HttpURLConnection urlConnection3 = null;
                try {
                    CookieManager2 cn = CookieManager2.getInstance();
                    List<AbstractCookie> mCookies = cn.getCookies(Tao800Application.domain);

                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mCookies.size(); i++) {
                        String cookName = mCookies.get(i).getName();
                        String cookVale = mCookies.get(i).getValue();
                        sb.append(cookName).append("=").append(cookVale).append(";");
                    }
                    // -------------------第一次请求
                    CookieManager manager = new CookieManager();
                    manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);//设置为接受所有的cookie策略
                    CookieHandler.setDefault(manager);
                    UrlBuilder urlBuilder = new UrlBuilder();
                    urlBuilder.putParam("phone_number", phoneNum);
                    urlBuilder.putParam("phone_confirmation", VerifyCode);
                    urlBuilder.putParam("domain", "shop.example");
                    // These query parameters repeat the params map above, and this URL is what the
                    // request actually sends.
                    urlBuilder.putParam("business_code", TextUtils.isEmpty(mVClayout.getmBusinessCode()) ? "" : mVClayout.getmBusinessCode());
                    urlBuilder.putParam("validate_token", TextUtils.isEmpty(mVClayout.getmValidateToken()) ? "" : mVClayout.getmValidateToken());
                    urlBuilder.putParam("step", "2");
                    String locationUrl = urlBuilder.buildUrl("https://passport.shop.example/m/account/bind_mobiles/bind_v2");

                    UrlBuilder urlBuilder2 = new UrlBuilder();
                    urlBuilder2.putParam("return_to", locationUrl);
                    String url2 = urlBuilder2.buildUrl("https://sso.shop.example/m/jump_to");
                    // Redirects are turned off just below, so the first hop's Location can be
                    // checked and followed by hand.
                    urlConn2 = (HttpURLConnection)
                            new URL(url2).openConnection();
                    urlConn2.setInstanceFollowRedirects(false);//不自动跟随重定向
                    urlConn2.setDoInput(true);
                    //请求header
                    urlConn2.setRequestProperty("cookie", sb.toString());
                    urlConn2.setRequestMethod("GET");
                    urlConn2.connect();
                    int resultCode1 = urlConn2.getResponseCode();
                    LogUtil.debug("jdoe", getClass().getSimpleName() + "绑定手机号resultcode1: " + resultCode1);

                    String locationurl = urlConn2.getHeaderField("Location");
                    // Only a 302 carries on; any other code sends MSG_FAIL with the
                    // network-settings text.
                    if (resultCode1 != 302) {
                        Message message = Message.obtain();
                        message.what = MSG_FAIL;
                        message.obj = "请检查你的网络设置";
                        handler.sendMessage(message);
                        return;
                    }
                    URL url3 = new URL(locationurl);
                    LogUtil.debug("jdoe", getClass().getSimpleName() + "绑定手机号: locationurl: " + locationurl);

                    // -------------请求跳转后的地址
                    urlConnection3 = (HttpURLConnection) url3.openConnection();
                    urlConnection3.setRequestMethod("GET");
                    urlConnection3.setRequestProperty("cookie", sb.toString());
                    urlConnection3.connect();

                    int resultCode3 = urlConnection3.getResponseCode();
                    String temp = "";
                    String result = "";
                    InputStream in = urlConnection3.getInputStream();
                    BufferedReader buf = new BufferedReader(new InputStreamReader(in));
                    while ((temp = buf.readLine()) != null) {
                        result += temp + "\n";
                    }
                    buf.close();
                    LogUtil.debug("jdoe", getClass().getSimpleName() + "绑定手机号: " + result);
                    // Business results are read from the JSON status only when the HTTP code is
                    // 200.
                    if (resultCode3 == 200) {
                        if (StringUtil.isEmpty(result)) {
                            Message message = Message.obtain();
                            message.what = MSG_FAIL;
                            message.obj = "服务器返回数据出错了";
                            handler.sendMessage(message);
                            return;
                        }
                        try {
                            JsonObjectWrapper json = new JsonObjectWrapper(result);
                            // status picks the outcome: 200 is success, 0 is failure, 1 is the
                            // contact-support dialog, 2 is the rebind confirm, and any other value
                            // is failure; a missing field reads as 0.
                            int status = json.optInt("status");
                            LogUtil.debug("jdoe", "---> actually status---> " + status);
                            switch (status) {
                                case 200:
                                    BaseUser user = Tao800Application.getCurrentUser();
                                    if (null != user && Tao800Application.isUserLoggedIn()) {
                                        user.setPhoneNumber(phoneNum);
                                        UserManager.getInstance().updateUser(user);
                                        Message message = Message.obtain();
                                        message.what = MSG_SUCCESS;
                                        handler.sendMessage(message);
                                    } else {
                                        Message message = Message.obtain();
                                        message.what = MSG_FAIL;
                                        message.obj = "你的登陆已经失效,请重新登陆!";
                                        handler.sendMessage(message);
                                    }
                                    break;
                                case 0:
                                    String msgBody = "手机号绑定失败,请重试!";
                                    if (json.has("msg")) {
                                        msgBody = json.optString("msg");
                                    }
                                    Message message = Message.obtain();
                                    message.what = MSG_FAIL;
                                    message.obj = msgBody;
                                    handler.sendMessage(message);
                                    break;
                                // Status 1 opens the contact-support dialog only when the server
                                // gave a msg; without one it falls back to a plain failure.
                                case 1:
                                    String msgAssist = "手机号绑定失败,请重试!";
                                    if (json.has("msg")) {
                                        msgAssist = json.optString("msg");
                                        Message message1 = Message.obtain();
                                        message1.what = MSG_CONTACT_ASSIST;
                                        message1.obj = msgAssist;
                                        handler.sendMessage(message1);
                                    } else {
                                        Message message2 = Message.obtain();
                                        message2.what = MSG_FAIL;
                                        message2.obj = "手机号绑定失败,请重试!";
                                        handler.sendMessage(message2);
                                    }
                                    break;
                                // Status 2 needs both msg and ticket, since the confirm path
                                // cannot continue without the ticket; it is sent in a Bundle
                                // because obj already carries the text.
                                case 2:
                                    if (json.has("msg") && json.has("ticket")) {
                                        String msgConfirm = json.optString("msg");
                                        String ticket = json.optString("ticket");
                                        Message message3 = Message.obtain();
                                        message3.what = MSG_NEED_CONFRIM;
                                        message3.obj = msgConfirm;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("ticket", ticket);
                                        message3.setData(bundle);
                                        handler.sendMessage(message3);
                                    } else {
                                        Message message5 = Message.obtain();
                                        message5.what = MSG_FAIL;
                                        message5.obj = "手机号绑定失败,请重试!";
                                        handler.sendMessage(message5);
                                    }
                                    break;
                                default:
                                    String msgBody2 = "手机号绑定失败,请重试!";
                                    if (json.has("msg")) {
                                        msgBody2 = json.optString("msg");
                                    }
                                    Message message4 = Message.obtain();
                                    message4.what = MSG_FAIL;
                                    message4.obj = msgBody2;
                                    handler.sendMessage(message4);

                                    break;
                            }
                        } catch (Exception e) {
                            Message message = Message.obtain();
                            message.what = MSG_FAIL;
                            message.obj = "服务器返回数据出错了";
                            handler.sendMessage(message);

                            e.printStackTrace();
                        }
                    } else if (resultCode3 == 600 || resultCode3 == 602) {
                        // The timeout text here is shorter than the one in
                        // requestAfterUserConfirmed.
                        Message message = Message.obtain();
                        message.what = MSG_FAIL;
                        message.obj = "连接超时";
                        handler.sendMessage(message);
                    } else if (resultCode3 >= 500 && resultCode3 < 600) {
                        Message message = Message.obtain();
                        message.what = MSG_FAIL;
                        message.obj = "服务器繁忙,请稍后再试";
                        handler.sendMessage(message);
                    } else {

                        Message message = Message.obtain();
                        message.what = MSG_FAIL;
                        message.obj = "请检查你的网络设置";
                        handler.sendMessage(message);
                    }

                } catch (MalformedURLException e) {
                    Message message = Message.obtain();
                    message.what = MSG_FAIL;
                    message.obj = "服务器繁忙,请稍后再试";
                    handler.sendMessage(message);

                } catch (IOException e) {
                    Message message = Message.obtain();
                    message.what = MSG_FAIL;
                    message.obj = "服务器繁忙,请稍后再试";
                    handler.sendMessage(message);
                } finally {
                    // Both connections are disconnected on every path, including the early returns
                    // above.
                    if (urlConnection3 != null) {
                        urlConnection3.disconnect();
                    }
                    if (urlConn2 != null) {
                        urlConn2.disconnect();
                    }
                }
            }
        };
        Application.runInBackground(run);
    }


    /**
     * Switches the base layout between load states 0 and 3 according to connectivity.
     */
    @Override
    public void handleNetState(boolean hasNetConnected) {
        if (hasNetConnected) {
            baseLayout.setLoadStats(0);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    /**
     * Title-bar events 3 and 7 both close the screen; all other event types are ignored.
     */
    @Override
    public void handleTitleBarEvent(int eventType) {
        switch (eventType) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
        }
    }

    @Override
    public void onTime() {//获取完验证码的回调
        // Runs when CommonVerifyCode's timer calls back through OnTimeListener, and lets the
        // voice-code layout show its hints.
        mVClayout.showHints();
    }


    public void showChangeBindConfrimDialog(String e, final String ticket) {

        // Logs the event, then offers cancel or continue; only choice 1 starts the rebind, and any
        // other choice closes without a request.
        Analytics.onEvent(this, "nooccupy");
        BindPhoneDialog dialog = new BindPhoneDialog(this, new BindPhoneDialog.OnChooseListener() {
            @Override
            public void choose(int which) {
                switch (which) {
                    case 1://继续绑定
                        // Uses whatever is in the phone field now, not necessarily the number
                        // first submitted, together with the ticket from the server.
                        requestAfterUserConfirmed(getPhoneNum(), ticket);
                        break;
                }

            }
        });
        dialog.setTitleHidden(true);
        // The title is hidden and the server msg is the only body text.
        dialog.setDetailAndButtons("", e, "取消", "继续");
        dialog.show();

    }

    //手机号已被占用，而且无法由媞对自行处理
    public void showBindPhoneDialog(String e) {

        // Shows the contact-support dialog: choice 1 dials the support number and choice 2 checks
        // whether in-app chat is open; both log the same event.
        Analytics.onEvent(this, "nooccupy");
        BindPhoneDialog dialog = new BindPhoneDialog(this, new BindPhoneDialog.OnChooseListener() {
            @Override
            public void choose(int which) {
                switch (which) {
                    case 1://电话
                        Analytics.onEvent(UserAccountBindActivity.this, "bindingcs");
                        CommonUtils2.dialPhone(UserAccountBindActivity.this, "4000000000"); //客服电话
                        break;

                    case 2://人工客服
                        Analytics.onEvent(UserAccountBindActivity.this, "bindingcs");
                        checkImSwitchOpen();
                        break;
                }

            }
        });
        // The server text may hold "title&&detail". For "Taken&&Call us", title is "Taken" and
        // detail is "Call us"; without "&&" the title stays empty.
        String title = "";
        try {
            if (e.contains("&&")) {
                String[] arr = e.split("&&");
                title = arr[0];
                e = arr[1];
            }

        } catch (Exception ex) {
            // A null message, or one like "abc&&" whose split returns a single element, lands
            // here, and the detail becomes "" (in the second case the title "abc" is already set).
            e = "";
        }
        dialog.setTitleAndDetail(title, e);
        dialog.show();
    }

    public String getPhoneNum() {
        // Returns the trimmed phone number, so the confirm path sends the same format as the first
        // request.
        return mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim();
    }


    /**
     * Only calls the superclass; no extra cleanup runs on finish.
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Logs the payload and shows the contact-support dialog with msg, which may hold a
     * "title&&detail" pair.
     */
    @Override
    public void handleOldUser(int status, String msg, JsonObjectWrapper obj) {
        LogUtil.debug("jdoe", "UserAccbindActivity  handleOldUser obj: " + obj);
        showBindPhoneDialog(msg);
    }

    /**
     * Passes three callbacks to IMSwitchUtil: when chat is open it starts the service, when closed
     * it shows the default dialog, and when closed with a message and phone it shows those; each
     * lambda returns Unit.INSTANCE to fit the Kotlin function types.
     */
    public void checkImSwitchOpen() {
        IMSwitchUtil.checkImSwitchOpen(
                ()-> {
                    IMUtils.invokeService(this, "1", null, "", "",null);
                    return Unit.INSTANCE;
                },
                ()-> {
                    showImCloseDialog();
                    return Unit.INSTANCE;
                },
                (String msg,String phone) ->{
                    showImCloseDialog(msg,phone);
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Posts through runOnUiThread, so the dialog is built on the UI thread whatever thread the
     * switch check calls back on.
     */
    private void showImCloseDialog() {
        runOnUiThread(() -> new ImSwitchDialog.Builder(UserAccountBindActivity.this).show());
    }

    /**
     * Same as the overload above, but fills in the message and phone number supplied by the switch
     * check.
     */
    private void showImCloseDialog(String message,String phone) {
        runOnUiThread(() -> new ImSwitchDialog.Builder(UserAccountBindActivity.this).setMessage(message).setPhone(phone).show());
    }

}
