/*
 * Takes the partner login data from the "partner_info" bundle and reads a phone number from the
 * verify-code widget and an SMS code from its own field. On submit it posts both, with the partner
 * type and ticket, to the third-party bind endpoint. On success it completes the login with the
 * returned user info and the requester, then finishes with result 258. On failure it shows the
 * message and re-enables the button. showPhoneHadBoundDialog saves the phone and finishes with
 * RESULT_PHONE_BOUND once its button is chosen.
 */
package com.fenlezo.zhe800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.user.account.CommonVerifyCode;

import java.util.HashMap;
import java.util.Map;

import unnamed.ChoiceDialog;
import unnamed.ConfigKeys;
import unnamed.DrawableIds5;
import unnamed.LoginUtils;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.UserAuth;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;

/**
 * After a third-party (QQ / WeChat) login without a phone: binds a phone number (SMS code) to
 * the partner account, which completes the login. Result 258 = logged in; RESULT_PHONE_BOUND =
 * the phone belongs to another account (its number is left in "hadbound_phone_number").
 */
public class UserThirdPartyLoginBindActivity extends BaseContainerActivity3 {
    public Bundle partnerInfo;
    public CommonVerifyCode commonVerifyCode;
    public EditText verifyCodeEdit;
    public Button submitButton;

    public static void invokeForResult(Activity activity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, UserThirdPartyLoginBindActivity.class);
        intent.putExtra("partner_info", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(UserListLayoutRes.layer_account_bind, true);
        setTitleBar(DrawableIds5.titile_bar_back_icon, "绑定手机号", -1);
        partnerInfo = getIntent().getBundleExtra("partner_info");
        // A missing extra becomes an empty bundle, so the getString lookups below give their
        // defaults rather than failing on null.
        if (partnerInfo == null) {
            partnerInfo = new Bundle();
        }
        commonVerifyCode = (CommonVerifyCode) findViewById(ViewIds9.common_verify_code);
        commonVerifyCode.setContext(this);
        verifyCodeEdit = (EditText) findViewById(ViewIds9.et_verify_code);
        submitButton = (Button) findViewById(ViewIds9.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
    }

    @Override
    public void handleTitleBarEvent(int eventType) {
        // Only event type 7 closes the screen; every other title bar event is ignored.
        if (eventType == 7) {
            finish();
        }
    }

    /** The partner login type, sent as the code request's strategy. */
    public String getStrategyType() {
        // Uses "strategy" first, then "partner_type", then an empty string.
        return partnerInfo.getString("strategy", partnerInfo.getString("partner_type", ""));
    }

    public String getPhoneNum() {
        // The phone number lives in the verify-code widget's own field, trimmed here.
        return commonVerifyCode.getPhoneNumEdit().getText().toString().trim();
    }

    public void showPhoneHadBoundDialog(String msg) {
        ChoiceDialog dialog = new ChoiceDialog(this, new ChoiceDialog.ChoiceListener() {
            @Override
            public void choose(int tag) {
                // Saved before finishing so the caller can read the number once it gets
                // RESULT_PHONE_BOUND.
                PreferenceUtil.putString("hadbound_phone_number", getPhoneNum());
                setResult(ConfigKeys.RESULT_PHONE_BOUND);
                finish();
            }
        });
        dialog.setContent("手机号已被绑定", msg);
        dialog.setButtonText("确定");
        dialog.show();
    }

    public final void bindPhone() {
        String phone = getPhoneNum();
        String code = verifyCodeEdit.getText().toString().trim();
        // An invalid phone or an empty code stops here before any request, with the button still
        // enabled.
        if (!LoginUtils.checkPhoneValid(this, phone, true)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays disabled until either callback runs, so repeated taps cannot send a second bind
        // while one is pending.
        submitButton.setEnabled(false);
        final HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<>();
        params.put("phone_number", phone);
        params.put("phone_confirmation", code);
        params.put("partner_type", partnerInfo.getString("partner_type", ""));
        params.put("partner_login_ticket", partnerInfo.getString("partner_login_ticket", ""));
        // Both ticket and type fall back to empty strings when the bundle lacks them.
        params.put("domain", unnamed.RequestParams4.DOMAIN);
        requester.setParams(params);
        // The same requester is handed to completeLogin on success, with the headers it saved from
        // the bind response.
        requester.setSaveHeaders(true);
        UserAuth.bindPhoneNumber(NetworkUtils.getNetwork().PASSPORT_THIRD_PARTY_BIND_PHONE, new UserAuth.BindCallback() {
            @Override
            public void loadSuc(String s, String userInfo) {
                submitButton.setEnabled(true);
                LoginUtils.completeLogin(UserThirdPartyLoginBindActivity.this, userInfo, requester);
                // Result 258 tells the caller the login has finished.
                setResult(258);
                finish();
            }

            @Override
            public void loadFali(String msg, String tipKey) {
                // The user stays on the screen and can correct the input and submit again.
                submitButton.setEnabled(true);
                Toast.makeText(UserThirdPartyLoginBindActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }, requester);
    }
}
