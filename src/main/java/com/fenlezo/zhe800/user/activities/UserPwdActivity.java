/*
 * Collects a new account's password and posts it to the passport register endpoint, along with the
 * register token this page was started with and fixed device and app fields. initView wires the
 * listeners, and toggleBtnRegister enables the register button only while the field has text and
 * the agreement box is checked. regist checks connectivity, shows a loading dialog and sends the
 * request. Its callback dismisses the dialog and turns the reply into a toast, an activity result
 * and possibly finish. The result codes set here are 1 for success, 2 for the exit button, 4 for
 * back and 5 for the timeout failure reason.
 */
package com.fenlezo.zhe800.user.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ChannelManager;
import unnamed.CommonUtils2;
import unnamed.DeviceInfo;
import unnamed.DrawableIds5;
import unnamed.JsonObjectWrapper;
import unnamed.LoadingDialog3;
import unnamed.LoginUtils;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.StringResourceIds4;
import unnamed.TrackedClickListener;
import unnamed.ToastUtil2;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;
import unnamed.WebSchemeLauncher;

/**
 * 填密码页面,新增用户
 *
 */
public class UserPwdActivity extends BaseContainerActivity3 {

    public EditText etPwd;
    public TextView tvShowPwd;
    public Button btnRegister;
    public CheckBox cbAgreement;
    public TextView tvAgreement;
    public ImageView ivPwdCancel;
    public String registerToken;
    public String from = "";
    /**
     * The failureReason id that needReturn matches: the page sets result 5 and closes instead of
     * staying open for a retry.
     */
    public static final int REGIST_FAIL_REASON_TIMEOUT = 9;
    public LoadingDialog3 mDialog;

    public static final String FROM_LOG = "FROM_LOG";
    public static final String FROM_REG = "FROM_REG";
    /**
     * Extra key that initExtra copies into from; invoke never puts it.
     */
    public static final String FROM = "FROM";
    public static final String REGISTER_TOKEN = "register_token";

    /**
     * Starts the page with the token and optional toast text. Because FROM is not put, initExtra
     * replaces from's default "" with null.
     */
    public static void invoke(Context context, String registerToken, String toast) {
        Intent intent = new Intent(context, UserPwdActivity.class);
        intent.putExtra(REGISTER_TOKEN, registerToken);
        intent.putExtra("toastStr", toast);
        context.startActivity(intent);
    }

    private void initExtra() {
        Intent intent = getIntent();
        registerToken = intent.getStringExtra(REGISTER_TOKEN);
        from = intent.getStringExtra(FROM);
        String toast = intent.getStringExtra("toastStr");
        // The toast is shown only for non-empty text, so a null or "" extra shows nothing.
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil2.showToastIfAttached(this, toast);
        }
    }

    private void initView() {
        etPwd = (EditText) findViewById(ViewIds9.tv_register_pwd);
        tvShowPwd = (TextView) findViewById(ViewIds9.tv_reg_show_pwd);
        btnRegister = (Button) findViewById(ViewIds9.btn_register);
        tvAgreement = (TextView) findViewById(ViewIds9.tv_registration_agreement);
        // OR-ing the underline flag keeps whatever paint flags the layout already set.
        tvAgreement.setPaintFlags(tvAgreement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cbAgreement = (CheckBox) findViewById(ViewIds9.cb_agreement);
        ivPwdCancel = (ImageView) findViewById(ViewIds9.iv_register_pwd_cancel);


        findViewById(ViewIds9.title_left_exit).setOnClickListener(this);
        findViewById(ViewIds9.title_title).setOnClickListener(this);
        tvShowPwd.setOnClickListener(this);
        // This tracked listener replaces the activity as the button's click listener. The password
        // is trimmed before validation, so "  abc1 " is checked and sent as "abc1", and regist
        // runs only when LoginUtils.checkPasswordValid passes.
        btnRegister.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                String pwd = etPwd.getText().toString().trim();
                if (LoginUtils.checkPasswordValid(UserPwdActivity.this, pwd)) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("pwd", pwd);
                    regist(params);
                }
            }

            @Override
            public String getModelName() {
                return "button";
            }

            @Override
            public String getModelIndex() {
                return null;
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
                return null;
            }
        });

        tvAgreement.setOnClickListener(this);
        ivPwdCancel.setOnClickListener(this);
        // Checkbox changes and text changes both re-run toggleBtnRegister, so the button follows
        // whichever input changed last.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleBtnRegister();
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                toggleBtnRegister();
            }
        });
    }

    /**
     * There are three cases: empty text disables the button and hides the clear icon; text without
     * agreement disables the button but shows the icon; text with agreement enables both. The
     * emptiness test is untrimmed, so "   " enables the button even though a click trims it to "".
     */
    private void toggleBtnRegister() {
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            btnRegister.setEnabled(false);
            ivPwdCancel.setVisibility(View.GONE);
        } else if (!cbAgreement.isChecked()) {
            btnRegister.setEnabled(false);
            ivPwdCancel.setVisibility(View.VISIBLE);
        } else {
            btnRegister.setEnabled(true);
            ivPwdCancel.setVisibility(View.VISIBLE);
        }
    }

    private void showAgreement() {
        // Opens the agreement page from the H5 URL for key "register_protocol", with tracking
        // parameters appended.
        WebSchemeLauncher.openWebPage(this, "注册协议", CommonUtils2.appendTrackingParams(CommonUtils2.getH5UrlByKey("register_protocol")));
    }

    public void hideLoading() {
        // Skips dismissing while the activity is finishing.
        if (!isFinishing()) {
            mDialog.dismiss();
        }
    }

    public void showLoading() {
        // The dialog is built once on first use and reused by later calls.
        if (mDialog == null) {
            mDialog = new LoadingDialog3(UserPwdActivity.this);
            mDialog.setMessage(getString(StringResourceIds4.register_tip));
            mDialog.setCancelable(true);
        }
        mDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Result 4 marks a back exit, which the caller can tell apart from 2 for the exit button.
        setResult(4);
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ViewIds9.tv_reg_show_pwd) {
            // Selected means the password shows as plain text; unselected masks it again.
            tvShowPwd.setSelected(!tvShowPwd.isSelected());
            etPwd.setTransformationMethod(tvShowPwd.isSelected() ? HideReturnsTransformationMethod
                    .getInstance() : PasswordTransformationMethod.getInstance());
            // Puts the cursor after the last character once the display mode switches.
            etPwd.setSelection(etPwd.getText().length());

        } else if (i == ViewIds9.btn_register) {
            String pwd = etPwd.getText().toString().trim();
            if(LoginUtils.checkPasswordValid(UserPwdActivity.this, pwd)) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("pwd", pwd);
                regist(params);
            }

        } else if (i == ViewIds9.tv_registration_agreement) {
            showAgreement();
        } else if (i == ViewIds9.title_title) {
            onBackPressed();
        } else if (i == ViewIds9.title_left_exit) {
            setResult(2);
            finish();
        } else if (i == ViewIds9.iv_register_pwd_cancel) {
            // Clearing the text fires afterTextChanged, which disables the register button and
            // hides this icon.
            etPwd.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setView(UserListLayoutRes.layer_pwd_init, true);
        setTitleBar(DrawableIds5.titile_bar_back_icon, getString(StringResourceIds4.regist_setpwd_title), true, "");
        initView();
        initExtra();
        setEnablePV(true);
    }


    public void regist(Map<String, Object> extraParams) {
        // When offline, no request or dialog is started; the base layout shows load state 3
        // instead.
        if (!NetworkMonitor.isConnectedCached()) {
            baseLayout.setLoadStats(3);
            return;
        }
        showLoading();
        final HttpRequester requester = new HttpRequester();
        // The common fields are written into the caller's map, so a caller key with the same name
        // is overwritten.
        extraParams.put("register_token", registerToken);
        extraParams.put("device_id", DeviceInfo.getDeviceId());
        extraParams.put("channel", ChannelManager.channel);
        extraParams.put("platform", "android");
        extraParams.put("version", Application.getInstance().getVersionName());
        extraParams.put("source", "zhe800");
        extraParams.put("from", 0);
        extraParams.put("client_type", 3);
        requester.setParams(extraParams);
        // The same requester is later passed to LoginUtils.handleWeixinLoginResult on success.
        requester.setSaveHeaders(true);
        NetworkWorker.getInstance().postx(NetworkUtils.getNetwork().PASSPORT_REGISTER, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String responseJson) {
                // The dialog is dismissed before any branch runs, so every reply closes it.
                hideLoading();
                JsonObjectWrapper resp = new JsonObjectWrapper(responseJson);
                JsonObjectWrapper data = resp.optJSONObject("data");
                // Success needs both the HTTP status and the body's "code" to be 200; anything
                // else shows the generic failure toast. A failureReason inside data then marks a
                // business failure.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    int code = resp.optInt("code");
                    if (code == HttpURLConnection.HTTP_OK) {
                        JsonObjectWrapper failureReason = data.optJSONObject("failureReason");
                        if (failureReason != null) {
                            // Id 1 finishes the page but still toasts the description. Id 9 sets
                            // result 5 and finishes. Any other id only toasts and leaves the page
                            // open for another try.
                            if (requestDisabled(failureReason)) {
                                finish();
                            }
                            Toast.makeText(UserPwdActivity.this, failureReason.optString("description"), Toast.LENGTH_SHORT).show();
                            if (needReturn(failureReason)) {
                                setResult(5);
                                finish();
                            }
                        } else {
                            // On success the result is set to 1 first, then login params are built
                            // from the full response and handed to the login handler. An exception
                            // there is only printed, and the page still finishes.
                            Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                            setResult(1);
                            try {
                                String params = LoginUtils.buildLoginParams(new JSONObject(responseJson));
                                LoginUtils.handleWeixinLoginResult(UserPwdActivity.this, HttpURLConnection.HTTP_OK, params, requester);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    } else {
                        Toast.makeText(UserPwdActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserPwdActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, requester);
    }


    /**
     * True only for reason id 1.
     */
    private boolean requestDisabled(JsonObjectWrapper failureReason) {
        int reasonId = failureReason.optInt("id");
        return reasonId == 1;
    }

    private boolean needReturn(JsonObjectWrapper failureReason) {
        int reasonId = failureReason.optInt("id");
        return reasonId == REGIST_FAIL_REASON_TIMEOUT;
    }
}
