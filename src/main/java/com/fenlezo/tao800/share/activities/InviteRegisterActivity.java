/*
 * Shows the signed-in user's invite code with a highlighted prefix, a colored invite-rule text and
 * a button that opens a share dialog. onCreate binds the views, fills them through setValue,
 * prepares share data and then wires the button. setValue and the listener use the views that
 * initView finds, so that order must hold. The code is built from the login user's id and the
 * current month, so it changes each month. Pressing back reports RESULT_OK, which a caller that
 * used the requestCode variant of invoke receives.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ShareConstants;
import unnamed.ShareDialog;

public class InviteRegisterActivity extends BaseContainerActivity3 {
    @Override
    protected void handleTitleBarEvent(int id) {
    }

    /**
     * Starts the screen for a result, and the result is RESULT_OK when the user leaves with back.
     */
    public static void invoke(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, InviteRegisterActivity.class), requestCode);
    }

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, InviteRegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_invite_register);
        initView();
        setValue();
        initShareData(9);
        mInviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(InviteRegisterActivity.this, "invote");
                // Uses the share info's own content when there is share info, otherwise opens the
                // dialog with no share info and ShareConstants.DEFAULT_CONTENT.
                if (null != mShareInfo) {
                    new ShareDialog(InviteRegisterActivity.this, null, mShareInfo, 9, mShareInfo.getContent()).show();
                } else {
                    new ShareDialog(InviteRegisterActivity.this, null, null, 9, ShareConstants.DEFAULT_CONTENT).show();
                }
            }
        });
    }

    private void setValue() {
        // The MM pattern gives a zero-padded two-digit month, so the suffix appended to the id is
        // always two characters.
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        String month = formatter.format(new Date());
        String userId = Tao800Application.getLoginUser().getId() + month;

        // Reads the id followed by the month digits as one decimal long and writes it in base 36.
        // For example, id 123 in month 05 gives 12305, which is 9*1296 + 17*36 + 29 and prints as
        // "9ht". The joined string must be all digits and fit in a long for parseLong to succeed.
        String inviteCode = Long.toString(Long.parseLong(userId), 36);
        String codeText = "邀请码:" + inviteCode;
        SpannableString spanString = new SpannableString(codeText);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.v_title_bg));
        // Start index 4 skips the four-character prefix "邀请码:", so only the code itself is
        // colored.
        spanString.setSpan(span, 4, codeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInviteCode.setText(spanString);
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.invite_rule));
        ForegroundColorSpan red = new ForegroundColorSpan(getResources().getColor(R.color.v_title_bg));
        ForegroundColorSpan blue = new ForegroundColorSpan(getResources().getColor(R.color.v_title_bg));
        // These fixed ranges require the invite_rule string to be at least 26 characters long,
        // because setSpan throws when an end index passes the text length.
        builder.setSpan(red, 11, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blue, 23, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) findViewById(R.id.tv_invite_rule);
        tv.setText(builder);
    }

    private void initView() {
        mInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        mInviteBtn = (TextView) findViewById(R.id.tv_invite_btn);
    }

    private TextView mInviteCode;
    private TextView mInviteBtn;

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the result is in place when it
        // is delivered.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
