/*
 * Runs a phone-number registration screen. It wires the input fields and keeps the register button
 * enabled only while the phone, code and password fields all hold text. On submit it checks the
 * input locally and passes a parameter map to a presenter, which reports back through the view
 * callbacks below. regist relies on mPresenter having been assigned through setPresenter before
 * any submit. A submit disables the button, and registSuccess or registFailed enables it again; on
 * success the activity returns result 1 to whoever launched it.
 */
package com.fenlezo.zhe800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.zhe800.common.components.CommonSlipButton;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.user.account.CommonVerifyCode;
import com.fenlezo.zhe800.user.components.VoiceCodeLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiConfig;
import unnamed.BrandPageData;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.OnChangedListener;
import unnamed.RegisterContract;
import unnamed.RegisterPresenter;
import unnamed.ResourceIds;
import unnamed.StringUtils;

/**
 * Screen and view for registration; it also receives the countdown ticks of the code widget and
 * the voice-code layout's callback.
 */
@NBSInstrumented
public class UserRegisterActivity extends BaseContainerActivity3 implements View.OnClickListener, RegisterContract.View, CommonVerifyCode.OnTimeListener, VoiceCodeLayout.Callback {

    public NBSTraceUnit _nbs_trace;
    private EditText mVerifyCode;
    private EditText mUserPwd;
    private EditText mUserConfirmPwd;
    private CheckBox mProtocolBox;
    private VoiceCodeLayout mVClayout;
    private Button mBtnRegister;
    private CommonVerifyCode mCommonVerifyCode;
    private LoadingDialog mDialog;
    private TextView mTvVerifyCancel, mTvPwdCancel, mTvPwdConfirmCancel;
    private CommonSlipButton mSwithPassword;

    private RegisterPresenter mPresenter;

    /**
     * Untyped contract entry point; it forwards to the typed overload, which casts again to
     * RegisterPresenter, so any other object or Presenter implementation fails with
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object o) {
        setPresenter((RegisterContract.Presenter) o);
    }

    /**
     * Request code 5; the caller sees result code 1 only when registSuccess runs.
     */
    public static void invoke(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UserRegisterActivity.class), 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The instance is not stored here; mPresenter is filled only through setPresenter.
        new RegisterPresenter(this, this);
        // The layout must be set before initView, because each findViewById there needs the
        // inflated views.
        setView(ResourceIds.layout.layer_regist, true);
        setTitleBar(ResourceIds.drawable.titile_bar_back_icon, getString(ResourceIds.string.regist_title), -1, "", "帮助");
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVerifyCode = (EditText) findViewById(ResourceIds.id.edit_verify_code);
        mUserPwd = (EditText) findViewById(ResourceIds.id.edit_password);
        mUserConfirmPwd = (EditText) findViewById(ResourceIds.id.edit_password_confirm);
        mProtocolBox = (CheckBox) findViewById(ResourceIds.id.ckb_protocol);
        mVClayout = (VoiceCodeLayout) findViewById(ResourceIds.id.vc_layout);
        mVClayout.setInterface(this);
        mBtnRegister = (Button) findViewById(ResourceIds.id.btn_regist);
        mCommonVerifyCode = (CommonVerifyCode) findViewById(ResourceIds.id.common_verify_code);
        mCommonVerifyCode.setContext(this);
        mCommonVerifyCode.setOnTimeListener(this);
        mTvVerifyCancel = (TextView) findViewById(ResourceIds.id.tv_verify_code_cancel_press);
        mTvPwdCancel = (TextView) findViewById(ResourceIds.id.tv_register_pwd_cancel_press);
        mTvPwdConfirmCancel = (TextView) findViewById(ResourceIds.id.tv_register_pwd_confirm_cancel_press);
        mSwithPassword = (CommonSlipButton) findViewById(ResourceIds.id.sp_swith_password);
        // Only the main password field can be revealed; the confirm field keeps its own input
        // type.
        mSwithPassword.setOnChangedListener(new OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                // checkState true shows the password as plain text; false restores the password
                // variation. Both branches set monospace and move the cursor to the end, so the
                // look and caret position stay the same across toggles.
                if (checkState) {
                    mUserPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    String pwd = mUserPwd.getText().toString();
                    mUserPwd.setTypeface(Typeface.MONOSPACE);
                    mUserPwd.setSelection(pwd.length());
                }else{
                    mUserPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    String pwd = mUserPwd.getText().toString();
                    mUserPwd.setSelection(pwd.length());
                    mUserPwd.setTypeface(Typeface.MONOSPACE);
                }
            }
        });

        // Listeners are attached last, after every field reference above is assigned, because the
        // watchers read all three inputs.
        setListeners();
    }

    private void setListeners() {
        mBtnRegister.setOnClickListener(this);
        findViewById(ResourceIds.id.tv_registration_agreement).setOnClickListener(this);
        // Enter submits only when the agreement box is checked, and only on ACTION_UP, so one key
        // press submits once. Returning false otherwise leaves the key to default handling. This
        // path also requires the register button to be enabled, so no second request is sent
        // while one is pending.
        mProtocolBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (mBtnRegister.isEnabled() && mProtocolBox.isChecked() && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    regist();
                    return true;
                }
                return false;
            }
        });
        mTvVerifyCancel.setOnClickListener(this);
        mTvPwdCancel.setOnClickListener(this);
        mTvPwdConfirmCancel.setOnClickListener(this);
        // The phone, code and password watchers each repeat one rule: the button is enabled only
        // when all three trimmed fields are non-empty. For example, phone "13800000000", code ""
        // and password "abc123" leave it disabled, and whitespace-only input also counts as empty.
        // The confirm field and the agreement box are not part of this rule.
        mCommonVerifyCode.getPhoneNumEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(mVerifyCode.getText().toString().trim())
                        || StringUtils.isEmpty(mUserPwd.getText().toString().trim())
                        || StringUtils.isEmpty(mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim())) {
                    mBtnRegister.setEnabled(false);
                } else {
                    mBtnRegister.setEnabled(true);
                }
            }
        });
        mVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button for the code field is shown only while the field holds
                // non-whitespace text.
                if (StringUtils.isEmpty(mVerifyCode.getText().toString().trim())) {
                    mTvVerifyCancel.setVisibility(View.GONE);
                } else {
                    mTvVerifyCancel.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(mVerifyCode.getText().toString().trim())
                        || StringUtils.isEmpty(mUserPwd.getText().toString().trim())
                        || StringUtils.isEmpty(mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim())) {
                    mBtnRegister.setEnabled(false);
                } else {
                    mBtnRegister.setEnabled(true);
                }
            }
        });
        mUserPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same clear-button rule as for the code field, applied to the password.
                if (StringUtils.isEmpty(mUserPwd.getText().toString().trim())) {
                    mTvPwdCancel.setVisibility(View.GONE);
                } else {
                    mTvPwdCancel.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(mVerifyCode.getText().toString().trim())
                        || StringUtils.isEmpty(mUserPwd.getText().toString().trim())
                        || StringUtils.isEmpty(mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim())) {
                    mBtnRegister.setEnabled(false);
                } else {
                    mBtnRegister.setEnabled(true);
                }
            }
        });

        // The confirm field only drives its clear button; its text never affects whether the
        // register button is enabled.
        mUserConfirmPwd.addTextChangedListener(new EditTextWatcher(mUserConfirmPwd, mTvPwdConfirmCancel));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == ResourceIds.id.btn_regist) {
            regist();

        } else if (v.getId() == ResourceIds.id.tv_registration_agreement) {
            showAgreement();

        } else if (v.getId() == ResourceIds.id.tv_verify_code_cancel_press) {
            mVerifyCode.setText("");

        } else if (v.getId() == ResourceIds.id.tv_register_pwd_cancel_press) {
            mUserPwd.setText("");
        } else if (v.getId() == ResourceIds.id.tv_register_pwd_confirm_cancel_press) {
            mUserConfirmPwd.setText("");
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showAgreement() {
        // The agreement address is read from config and passed through CommonUtils.getUrl; the
        // help page in handleTitleBarEvent uses its config value directly.
        DialogUtils.showWebPage(this, "注册协议", CommonUtils.getUrl(CommonUtils.getConfig("register_protocol")));
    }

    /**
     * Reads the same trimmed values that the watchers test, then stops without a request if
     * checkInput fails.
     */
    private void regist() {
        String phone = mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim();
        String verifyCode = mVerifyCode.getText().toString().trim();
        String userPwd = mUserPwd.getText().toString().trim();
        if (!checkInput(phone, userPwd, verifyCode)) {
            return;
        }
        // Disabled before the request, so clicks and the Enter path (which tests isEnabled) cannot
        // send a second one. If no result callback arrives, editing a watched field can still
        // enable the button again.
        mBtnRegister.setEnabled(false);
        Map<String, Object> map = getInputData(phone, verifyCode, userPwd);
        mPresenter.register(map);
    }

    @NonNull
    private Map<String, Object> getInputData(String phone, String verifyCode, String userPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone_number", phone);
        map.put("phone_confirmation", verifyCode);
        map.put("password", userPwd);
        // The confirm field goes as typed (trimmed), so the server can refuse a mistyped password.
        map.put("password_confirmation", mUserConfirmPwd.getText().toString().trim());
        map.put("agreement", "true");
        map.put("domain", ApiConfig.DOMAIN);
        map.put("auto_login", "true");
        map.put("business_code", TextUtils.isEmpty(mVClayout.getmBusinessCode()) ? "" : mVClayout.getmBusinessCode());
        map.put("validate_token", TextUtils.isEmpty(mVClayout.getmValidateToken()) ? "" : mVClayout.getmValidateToken());
        map.put("step", "2");
        // The school spread key is added only when a special code exists; otherwise it is left out
        // entirely.
        if (!CommonUtils.isEmpty(CommonUtils.getSchoolSpecialCode())) {
            map.put("school_spread_info[school_special_code]", CommonUtils.getSchoolSpecialCode());
        }
        return map;
    }

    /**
     * The dialog is created once on first use and reused afterwards; the user can cancel it.
     */
    public void showLoading() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
            mDialog.setMessage(getString(ResourceIds.string.register_tip));
            mDialog.setCancelable(true);
        }
        mDialog.show();
    }

    @Override
    public void handleTitleBarEvent(int id) {
        // Ids 3 and 7 close the screen and 4 opens the help page; any other id is ignored.
        switch (id) {
            case 3:
                finish();
                break;
            case 4:
                DialogUtils.showWebPage(this, getString(ResourceIds.string.register_help),
                        CommonUtils.getConfig("register_help"));

                break;
            case 7:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is shown as a toast. The phone is checked by
     * length only: fewer than 11 characters is rejected. The password must be 6 to 24 characters,
     * with no space and not all digits. The values come in trimmed, so only inner spaces reach the
     * space check. For example, "12345678" passes the length checks but fails the all-digits
     * check. A code is required, and the agreement box must be ticked.
     */
    private boolean checkInput(String phone, String userPwd, String verifyCode) {
        String msg = "";
        boolean isSuccess = false;
        if (phone.length() == 0 || phone.length() < 11) {
            msg = "手机号填写错误";
        } else if (phone.length() < 3) {
            msg = "用户名至少为3个字!";
        } else if (userPwd.length() == 0) {
            msg = "请填写密码";
        } else if (userPwd.length() < 6) {
            msg = "密码过短，最短支持6个字符!";
        } else if (userPwd.length() > 24) {
            msg = "密码过长，最长支持24个字符!";
        } else if (userPwd.contains(" ")) {
            msg = "密码不能包含空格!";
        } else if (CommonUtils.isAllDigits(userPwd)) {
            msg = "密码不能使用纯数字！";
        } else if (verifyCode.length() == 0) {
            msg = "请输入验证码";
        } else if (!mProtocolBox.isChecked()) {
            msg = "您必须先同意示例商城用户协议才能提交注册";
        } else {
            isSuccess = true;
        }
        if (!isSuccess) {
            showToast(msg);
        }
        return isSuccess;
    }

    /**
     * Returns the same trimmed phone value that regist submits.
     */
    public String getPhoneNum() {
        return mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim();
    }

    @Override
    public void handleOldUser(int type, String msg, BrandPageData data) {
        showToast(msg);
    }

    @Override
    public void handleNetState(boolean netState) {
        // Connected sets load state 0; no network sets 3, the same state that loadNoNet sets.
        if (netState) {
            baseLayout.setLoadStats(0);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    /**
     * Forwards each countdown tick from the verify-code widget to the voice-code layout.
     */
    public void onTime() {
        mVClayout.onTime();
    }

    public void loadNoNet() {
        baseLayout.setLoadStats(3);
    }

    /**
     * The button is enabled again before finishing, and result 1 reaches the caller of invoke.
     */
    public void registSuccess() {
        mBtnRegister.setEnabled(true);
        setResult(1);
        finish();

    }

    public void hideLoading() {
        // When the activity is already finishing, the dialog is left alone.
        if (isFinishing()) return;
        mDialog.dismiss();
    }

    public void showToast(String msg) {
        CommonUtils.showToast(this, msg);
    }

    /**
     * Enables the button again so the user can retry without editing a field.
     */
    public void registFailed() {
        mBtnRegister.setEnabled(true);
    }

    public void setPresenter(RegisterContract.Presenter presenter) {
        this.mPresenter = (RegisterPresenter) presenter;
    }


    /**
     * Shows its clear view while the watched field holds non-whitespace text and hides it when the
     * field is empty.
     */
    class EditTextWatcher implements TextWatcher {

        private EditText mWatcherEditText;
        private View mClearView;

        public EditTextWatcher(EditText editText, View clearView) {
            mWatcherEditText = editText;
            mClearView = clearView;
            init();
        }

        /**
         * Sets the starting state at construction; it can only make the view visible, so an empty
         * field keeps whatever visibility the layout gave it.
         */
        private void init() {
            if (mWatcherEditText != null) {
                if (!StringUtils.isEmpty(mWatcherEditText.getText().toString().trim())) {
                    mClearView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            if (StringUtils.isEmpty(mWatcherEditText.getText().toString().trim())) {
                mClearView.setVisibility(View.GONE);
            } else {
                mClearView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * This and the following lifecycle overrides only add tracing calls around the base-class
     * behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * onStart and onStop report the activity to the application state monitor before calling
     * super.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
