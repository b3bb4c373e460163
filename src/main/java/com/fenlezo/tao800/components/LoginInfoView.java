package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.base.BaseUser;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.SelectIdentityActivity;
import com.fenlezo.tao800.activities.UserAccountActivity;
import com.fenlezo.tao800.activities.UserLoginActivity;

/**
 * The legacy user centre's login row: the user's name (or the login prompt) and the identity chosen on the identity
 * selection screen. A tap opens the account screen, or the login when no user is logged in.
 */
public class LoginInfoView extends LinearLayout implements View.OnClickListener {

    private TextView mNameView;
    private TextView mIdentityView;

    public LoginInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_login_info, this);
        mNameView = (TextView) findViewById(R.id.tv_user_name);
        mIdentityView = (TextView) findViewById(R.id.tv_user_identity);
        findViewById(R.id.rlayout_login).setOnClickListener(this);
    }

    /** Shows the logged-in user's name, else the login prompt, and the identity. */
    public void setLoginStatusAndData() {
        if (Session2.isLogin()) {
            BaseUser user = Session2.getLoginUser();
            mNameView.setText(TextUtils.isEmpty(user.getName()) ? user.getPhoneNumber() : user.getName());
        } else {
            mNameView.setText(R.string.legacy_account_login_prompt);
        }
        setUseridentity();
    }

    /** The identity saved by the identity selection (gender_key), in its words. */
    public void setUseridentity() {
        String identity;
        switch (PreferencesUtils.getInteger("gender_key")) {
            case SelectIdentityActivity.GENDER_FREAKY_FEMALE:
                identity = "辣妈";
                break;
            case SelectIdentityActivity.GENDER_FEMALE:
            case SelectIdentityActivity.GENDER_CHAO_FEMALE:
                identity = "女";
                break;
            case SelectIdentityActivity.GENDER_MALE:
            case SelectIdentityActivity.GENDER_PROMISING_YOUTH_MALE:
            case SelectIdentityActivity.GENDER_UNCLE_MALE:
                identity = "男";
                break;
            default:
                identity = "";
        }
        mIdentityView.setText(identity);
        mIdentityView.setVisibility(identity.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (Session2.isLogin()) {
            UserAccountActivity.invoke((Activity) getContext());
        } else {
            UserLoginActivity.invoke((Activity) getContext(), 0);
        }
    }
}
