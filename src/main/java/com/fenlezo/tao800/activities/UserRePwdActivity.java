/*
 * Resets a forgotten password. The user enters a phone number through CommonVerifyCode, then a
 * verification code and a new password, and submit sends them to the passport reset endpoint
 * through Session2.modifyPassword. invalidate checks the input locally first and toasts the first
 * failing rule; the network check comes after it. While a request runs, a loading dialog shows and
 * submit stays disabled. Each callback dismisses the dialog and re-enables the button, and success
 * also closes the screen. Each input has a clear button, whose visibility an EditTextWatcher keeps
 * in step with the field's trimmed text.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.CommonVerifyCode;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class UserRePwdActivity extends BaseContainerActivity3 implements View.OnClickListener{
    private CommonVerifyCode mCommonVerifyCode;
    private EditText mVerifyCode;

    private EditText mUserNewPwd;
    private EditText mUserSurePwd;

    private Button mSubmitBtn;

    private TextView mTvVerifyCancel;
    private TextView mTvPwdCancel;
    private TextView mTvConfirmPwdCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_re_pwd);
        setTitleBar(-1, "找回密码", -1);
        initView();
    }

    private void initView() {
        mVerifyCode = (EditText) findViewById(R.id.edit_verify_code);
        mUserNewPwd = (EditText) findViewById(R.id.edit_passowrd);
        mUserSurePwd = (EditText) findViewById(R.id.edit_password_confirm);
        // With long-click off, long-pressing either password field opens no text-selection
        // actions.
        mUserNewPwd.setLongClickable(false);
        mUserSurePwd.setLongClickable(false);
        mSubmitBtn = (Button) findViewById(R.id.btn_submit);
        mCommonVerifyCode = (CommonVerifyCode)findViewById(R.id.common_verify_code);
        // The component gets the activity as its context before its phone field is used.
        mCommonVerifyCode.setContext(UserRePwdActivity.this);
        mCommonVerifyCode.getPhoneNumEdit().setHint("手机号码");

        mSubmitBtn.setOnClickListener(this);

        mTvVerifyCancel = (TextView) findViewById(R.id.tv_verify_code_cancel_press);
        mTvPwdCancel = (TextView) findViewById(R.id.tv_edit_password_cancel_press);
        mTvConfirmPwdCancel = (TextView) findViewById(R.id.tv_password_confirm_cancel_press);

        mTvVerifyCancel.setOnClickListener(this);
        mTvPwdCancel.setOnClickListener(this);
        mTvConfirmPwdCancel.setOnClickListener(this);

        // Each watcher ties one field to its clear button, and onClick uses the same pairs to
        // empty the fields.
        mVerifyCode.addTextChangedListener(new EditTextWatcher(mVerifyCode,mTvVerifyCancel));
        mUserNewPwd.addTextChangedListener(new EditTextWatcher(mUserNewPwd,mTvPwdCancel));
        mUserSurePwd.addTextChangedListener(new EditTextWatcher(mUserSurePwd,mTvConfirmPwdCancel));

    }

    @Override
    public void onClick(View v) {
        // A tap on a clear button empties its field, which fires afterTextChanged and hides that
        // button. Any other view goes to the base class handler.
        if (v == mSubmitBtn){
            modifyUserPwd ();
        }else if(v == mTvPwdCancel){
            mUserNewPwd.setText("");
        }else if(v == mTvVerifyCancel){
            mVerifyCode.setText("");
        }else if(v == mTvConfirmPwdCancel){
            mUserSurePwd.setText("");
        }else{
            super.onClick(v);
        }
    }

    private void modifyUserPwd() {
        String phone = mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim();
        String verifyCode = mVerifyCode.getText().toString().trim();
        String pwd = mUserNewPwd.getText().toString().trim();

        // The confirmation that invalidate checks and the server receives is this same trimmed
        // pwd. The text in mUserSurePwd is not read here.
        String confirm_pwd = pwd;

        // Validation runs before the network check, so bad input gets its own toast even when
        // offline.
        boolean flag = invalidate(phone, pwd, confirm_pwd,verifyCode);
        if (flag) {
            if (!SuNetEvn.getInstance().isHasNet()) {
                Tao800Util.showToast(UserRePwdActivity.this,
                        getString(R.string.app_net_crabs));
                return;
            }
            final LoadingDialog pd = new LoadingDialog(this);
            pd.setMessage("正在修改密码.....");
            pd.show();
            // Disabled so that a second tap cannot send another request while this one runs. Each
            // callback below enables it again.
            mSubmitBtn.setEnabled(false);

            HttpRequester requester = new HttpRequester();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("phone_number", phone);
            params.put("phone_confirmation", verifyCode);
            params.put("password", pwd);
            params.put("password_confirmation", confirm_pwd);
            requester.setParams(params);

            Session2.modifyPassword(Tao800API.getNetwork().PASSPORT_RESET_PASSWORD_HTTPS, requester, new Session2.IModifyPassword() {

                @Override
                public void modifySuccess(String msg) {
                    // The dialog is dismissed only while the activity is not finishing.
                    if (!isFinishing()) {
                        pd.dismiss();
                    }
                    mSubmitBtn.setEnabled(true);
                    Tao800Util.showToast(UserRePwdActivity.this, msg);
                    // Only success closes the screen. Failure and timeout keep the entered values
                    // for another try.
                    finish();
                }

                @Override
                public void modifyFail(String msg) {
                    if (!isFinishing()) {
                        pd.dismiss();
                    }
                    mSubmitBtn.setEnabled(true);
                    Tao800Util.showToast(UserRePwdActivity.this, msg);
                }

                @Override
                public void connectTimeout() {
                    if (!isFinishing()) {
                        pd.dismiss();
                    }
                    mSubmitBtn.setEnabled(true);
                    Tao800Util.showToast(UserRePwdActivity.this,
                            getString(R.string.login_net_error));
                }

            });
        }

    }

    /**
     * Returns the SHA-512 digest of the password's bytes, in the platform default charset, as
     * lowercase hex with two characters per byte, 128 in all. For the byte -1, 255 & b gives 255
     * and "ff"; for 10 it gives "a", which the empty loop pads to "0a". If SHA-512 is unavailable,
     * the stack trace is printed and an empty string returned.
     */
    private String encrypt(String password) {
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            digest.update(password.getBytes());
            byte[] messageDigest = digest.digest();

            for (int i = 0; i < messageDigest.length; ++i) {
                String h;
                for (h = Integer.toHexString(255 & messageDigest[i]); h
                        .length() < 2; h = "0" + h) {
                    ;
                }

                hexString.append(h);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hexString.toString();
    }

    /**
     * The checks run in a fixed order and only the first failing rule's tip is shown. They test
     * only lengths, emptiness and equality, not which characters are used. For example, an
     * 11-character phone with password "12345" stops at the too-short tip, and the verification
     * code is never examined.
     */
    private boolean invalidate(String userName, String pwd, String surePwd,String verifyCode) {
        boolean flag = false;
        String tip = "";
        if (userName.length() == 0 || userName.length() < 11) {
            tip = "手机号填写错误";
        } else {
            if (userName.length() < 11) {
                tip = "您的手机号少于11位";
            } else {
                if (pwd.length() == 0) {
                    tip = "请填写密码";
                } else {
                    // After trimming, a password is accepted at 6 to 24 characters, both ends
                    // included.
                    if (pwd.length() < 6) {
                        tip = "密码过短，最短支持6个字符!";
                    }else if (pwd.length() > 24) {
                        tip = "密码过长，最长支持24个字符!";
                    }else{
                        if (surePwd.length() == 0 || !surePwd.equals(pwd)) {
                            tip = "您两次填写的密码不一致";
                        }
                        else{
                            if (verifyCode.length() == 0) {
                                tip = "请输入验证码";
                            }
                            else {
                                flag = true;
                            }
                        }
                    }
                }
            }
        }
        // tip is never empty here, because every path that leaves flag false assigns one.
        if (!flag) {
            Tao800Util.showToast(this, tip);
        }

        return flag;
    }

    @Override
    protected void handleTitleBarEvent(int arg0) {
        // Only button id 3 is handled, by closing the screen; other ids are ignored.
        switch(arg0){
        case 3:
            this.finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
    public static void invoke(Activity context){
        context.startActivity(new Intent(context,UserRePwdActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Does nothing while already finishing. An exception from the base handler is logged and
        // swallowed instead of propagating.
        if (!isFinishing()) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                LogUtil.w(e.toString());
            }
        }
    }

    /**
     * Shows a clear button while its field holds non-blank text, and hides it otherwise.
     */
    class EditTextWatcher implements TextWatcher{
        private EditText mWatcherEditText;
        private View mClearView;

        public EditTextWatcher(EditText watcherEditText,View clearView) {
            this.mWatcherEditText = watcherEditText;
            this.mClearView = clearView;
            init();
        }

        private void init() {
            // At construction the button is only ever shown, never hidden, so an empty field keeps
            // the visibility set in the layout.
            if (!(mWatcherEditText == null || StringUtil.isEmpty(mWatcherEditText.getText().toString().trim()))) {
                mClearView.setVisibility(View.VISIBLE);
            }
        }

        /***
         * 文本变化之后：输入框有内容时显示清除按钮，否则隐藏
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Because of the trim, text made only of whitespace counts as empty.
            if (StringUtil.isEmpty(mWatcherEditText.getText().toString().trim())) {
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
}
