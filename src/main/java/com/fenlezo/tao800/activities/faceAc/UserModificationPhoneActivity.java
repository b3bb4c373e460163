/*
 * Screen where a signed-in user replaces the bound mobile number with a new one confirmed by a
 * verification code. initView wires the views, addListeners attaches watchers and clicks, and the
 * submit click validates input before snedToServer builds the request. That request goes out
 * through one reused FaceUIHanderCallBack whose data callback either shows the server message or,
 * on success, saves the session cookies and closes the screen. The isSending flag and the disabled
 * submit button together block a second submit until either callback runs, and the lazily created
 * ProView shows progress and errors throughout.
 */
package com.fenlezo.tao800.activities.faceAc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.auth.SessionCookie;
import com.fenlezo.framework.base.BaseUser;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceProcess.net.FaceBaseHttpParamBuilder;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.ViewKeys;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.UserAccountActivity;
import com.fenlezo.tao800.components.DialogSignSuccess;
import com.fenlezo.tao800.components.ProView;
import com.fenlezo.tao800.components.UserMidificationPhoneVerifyCode;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.utils.Tao800Util;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class UserModificationPhoneActivity extends FaceBaseActivity_1 {
    private Button button_clear1;
    private Button button_clear;
    private EditText edit_phone_num;
    private EditText edit_verify_code;
    private UserMidificationPhoneVerifyCode mUserMidificationPhoneVerifyCode;
    private View btn_modify;
    /**
     * Filled from the trimmed phone field on each submit click and read later by snedToServer, so
     * the number sent is the one that passed the length check.
     */
    private String phoneNum = "";
    /**
     * 是否正在发送异步请求
     */
    boolean isSending;

    /**
     * Built on the first submit and reused for every later one; its callbacks reset isSending and
     * re-enable the submit button.
     */
    FaceUIHanderCallBack mFaceUIHanderCallBack;

    /**
     * Stays null until the first submit, which is why the validation paths and text watchers check
     * it before hiding it.
     */
    private ProView mProView;

    @Override
    public int getViewKey() {
        return 0;
    }

    @Override
    public AnalysisType_B getAnalyticsType() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and addListeners must run after
        // initView because it dereferences the fields initView fills.
        setContentView(R.layout.layer_phone_modf);
        initView();
        addListeners();
    }

    @Override
    public void initView() {
        super.initView();

        // The title bar is built in code and inserted into the title_lin container rather than
        // declared in the layout.
        TitleView titleView = new TitleView(this);

        titleView.setBackgroundColor(getResources().getColor(R.color.v_title_bg));
        titleView.setTitleTextColor(getResources().getColor(R.color.white));

        titleView.setTitle("修改手机号");
        titleView.addIntoView(this, R.id.title_lin);

        button_clear1 = (Button) findViewById(R.id.button_clear1);


        mUserMidificationPhoneVerifyCode = (UserMidificationPhoneVerifyCode) findViewById(R.id.common_verify_code1);
        // The verification code component receives this activity as its context before its own
        // phone field is given a smaller text size and a hint.
        mUserMidificationPhoneVerifyCode.setContext(this);

        mUserMidificationPhoneVerifyCode.getPhoneNumEdit().setTextSize(15);
        mUserMidificationPhoneVerifyCode.getPhoneNumEdit().setHint("新手机号");

        edit_verify_code = (EditText) findViewById(R.id.edit_verify_code1);

        btn_modify = findViewById(R.id.btn_modify);

        edit_phone_num = (EditText) findViewById(R.id.edit_phone_num1);

        button_clear = (Button) findViewById(R.id.button_clear);
    }

    @Override
    public void addListeners() {
        edit_verify_code.addTextChangedListener(mTextWatcher1);
        // Tapping the field re-syncs the clear button with its content, hidden when empty and
        // shown otherwise; the phone field below follows the same rule.
        edit_verify_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edit_verify_code.getText())) {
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

                if (TextUtils.isEmpty(edit_phone_num.getText())) {
                    button_clear.setVisibility(View.INVISIBLE);
                } else {
                    button_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_modify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed so surrounding spaces do not count towards the length check; the
                // verification code is taken untrimmed.
                phoneNum = edit_phone_num.getText().toString().trim();
                String verify_code = edit_verify_code.getText().toString();

                // Only length is checked, so any entry of eleven or more characters passes; a
                // ten-character entry shows the illegal-phone toast and hides any progress or
                // error view.
                if (phoneNum.length() < 11) {
                    Tao800Util.showToast(UserModificationPhoneActivity.this, R.string.illegal_phone);
                    if (mProView != null) {
                        mProView.gone_all();
                    }
                    return;
                }

                if (StringUtil.isEmpty(verify_code)) {
                    Tao800Util.showToast(UserModificationPhoneActivity.this, "请输入验证码");
                    if (mProView != null) {
                        mProView.gone_all();
                    }
                    return;
                }

                // Only the code is passed; the phone number reaches snedToServer through the
                // phoneNum field.
                snedToServer(verify_code);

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
     * Watches the code field: onTextChanged shows the clear button on every edit, then
     * afterTextChanged settles the final state, so emptying the field hides both the clear button
     * and the submit button, which is visible only while a code is entered.
     */
    TextWatcher mTextWatcher1 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            button_clear1.setVisibility(View.VISIBLE);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (edit_verify_code.getText().toString() == null
                    || edit_verify_code.getText().toString().equals("")) {
                button_clear1.setVisibility(View.INVISIBLE);
                btn_modify.setVisibility(View.INVISIBLE);
                if (mProView != null) {
                    mProView.gone_all();
                }
            } else {
                button_clear1.setVisibility(View.VISIBLE);
                btn_modify.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 发送到服务器获取返回值
     */
    private void snedToServer(String verify_code) {
        // A tap while a request is in flight is ignored; the flag is cleared only in
        // onCallBackData or onCallBackErr.
        if (!isSending) {
            isSending = true;
            btn_modify.setEnabled(false);
            // The progress view is created once, attached to the pro_lin container, and reused for
            // later submits.
            if (mProView == null) {
                mProView = new ProView(this);
                ((ViewGroup)findViewById(R.id.pro_lin)).addView(mProView.getMainView(),
                        ViewKeys.getLinearLayoutP());

            }
            mProView.setLoadingName("正在提交...", getHandler());

            if (mFaceUIHanderCallBack == null) {
                // The callbacks read the activity's fields directly, so this single instance
                // serves every submit.
                mFaceUIHanderCallBack = new FaceUIHanderCallBack(true, getHandler(),
                        new FaceCallBack() {

                            @Override
                            public boolean onCallBackData(int form,
                                                          Object response, Object userId,
                                                          JSONObject data, long param2) {
                                // Sending state is reset before the reply is inspected, so every
                                // reply, whatever its status, allows another submit.
                                isSending = false;
                                btn_modify.setEnabled(true);
                                mProView.gone_all();
                                if (data != null) {
                                    // optInt yields 0 when the key is absent, so a reply without a
                                    // status takes the error-message branch; a status other than 0
                                    // or 200 only leaves the progress view hidden.
                                    int status = data.optInt("status");
                                    if (status == 0) {
                                        // optString returns an empty string for a missing key, so
                                        // a reply without msg shows an empty error text.
                                        String msg = data.optString("msg");
                                        if (msg != null) {
                                            mProView.setErrorInfo(msg);
                                        }
                                        btn_modify.setEnabled(true);
                                    } else if (status == 200) {
                                        /**
                                         *  绑定手机成功
                                         */
                                        Tao800Util.showToast(UserModificationPhoneActivity.this, R.string.rebind_success);
                                        // The casts require userId to be a String and response to
                                        // be an HttpResponse; cookies from all response headers
                                        // are stored only when the looked-up user is logged in.
                                        BaseUser user = Session2.getUser((String) userId);
                                        if (user.isLogin()) {
                                            Session2.saveUserAndCookie(user,
                                                    ((HttpResponse) response)
                                                            .getAllHeaders());
                                        }
                                        // The screen closes only after the cookies have been
                                        // saved, returning to the activity that launched it.
                                        finish();
                                    }
                                }
                                return true;
                            }

                            @Override
                            public boolean onCallBackErr(int err, Object response) {
                                isSending = false;
                                btn_modify.setEnabled(true);
                                String errInfo = null;
                                // Four error codes map to specific string resources; any other
                                // code leaves errInfo null, so it gets the generic retry message
                                // below.
                                switch (err) {
                                    case 21:
                                        errInfo = getResources().getString(
                                                R.string.label_net_error);
                                        break;
                                    case 22:
                                        errInfo = getResources().getString(
                                                R.string.label_net_timeout);
                                        break;
                                    case 23:
                                        errInfo = getResources().getString(
                                                R.string.label_server_error);
                                        break;
                                    case 40:
                                        errInfo = getResources().getString(
                                                R.string.app_net_crabs);
                                        break;
                                    default:
                                        break;
                                }

                                if (errInfo == null) {
                                    errInfo = "提交出错,请重试...";
                                }
                                mProView.setErrorInfo(errInfo);

                                return false;
                            }
                        });
            }

            // The bind parameters are not sent in a request of their own: the bind URL combined
            // with them by parseGetUrl becomes the return_to value of a request to the jump
            // endpoint.
            FaceHttpParamBuilder param = new FaceHttpParamBuilder();
            String url = "https://passport.deals.example/m/account/bind_mobiles/bind";
            param.put("phone_number", phoneNum);
            param.put("phone_confirmation", verify_code);
            param.put("domain", "shop.example");

            String jump_to_url = "https://sso.shop.example/m/jump_to";
            FaceHttpParamBuilder param1 = new FaceHttpParamBuilder();
            param1.put("return_to", param.parseGetUrl(url));
            // The cookie stored for FaceBaseHttpParamBuilder.DOMAIN is attached, so the jump
            // request carries the cookie saved for that domain.
            SessionCookie cookie = CookieTable.getInstance()
                    .getCookieByDomain(FaceBaseHttpParamBuilder.DOMAIN);
            param1.setCookie(cookie);
            mFaceUIHanderCallBack.sendHttpForGetCallBack(jump_to_url, param1, false);
        }
    }

    /**
     * Same clear-button rules as mTextWatcher1, applied to the phone field; emptying it also hides
     * the progress view but leaves the submit button untouched.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            button_clear.setVisibility(View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (edit_phone_num.getText().toString() == null
                    || edit_phone_num.getText().toString().equals("")) {
                button_clear.setVisibility(View.INVISIBLE);
                if (mProView != null) {
                    mProView.gone_all();
                }
            } else {
                button_clear.setVisibility(View.VISIBLE);
            }
        }
    };

    void showDialog(String content) {
        DialogSignSuccess dialog = new DialogSignSuccess(this);
        dialog.setContextViewText("请注意", content);

    }

    /**
     * Only a UserAccountActivity can launch this screen through this helper, and the intent
     * carries no extras.
     */
    public static void invoke(UserAccountActivity context) {
        Intent intent = new Intent(context, UserModificationPhoneActivity.class);
        context.startActivity(intent);
    }

}
