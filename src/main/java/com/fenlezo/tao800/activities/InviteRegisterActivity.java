/*
 * Shows the logged-in user's invite code and the invite rules, and opens a share dialog when the
 * invite button is tapped. onCreate binds the views first, then setValue fills them, and only
 * after that are share data and the click listener set up. Pressing back reports RESULT_OK to a
 * caller that used startActivityForResult.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ShareConstants;
import unnamed.ShareDialog;

public class InviteRegisterActivity extends BaseContainerActivity3 {

	private TextView mInviteCode;
	private TextView mInviteBtn;

	/**
	 * Use this variant when the caller needs a result; onBackPressed always sets RESULT_OK for it.
	 */
	public static void invoke(Activity avt, int requestCode) {
		Intent intent = new Intent(avt, InviteRegisterActivity.class);
		avt.startActivityForResult(intent, requestCode);
	}

	public static void invoke(Context context) {
		Intent intent = new Intent(context, InviteRegisterActivity.class);
		context.startActivity(intent);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_invite_register);
		initView();
		setValue();
		initShareData(9);

		mInviteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.onEvent(InviteRegisterActivity.this, "invote");
				// Uses the share info and its own share methods when present; otherwise it falls
				// back to ShareConstants.DEFAULT_CONTENT with no share info.
				if (mShareInfo != null)
					new ShareDialog(InviteRegisterActivity.this, null,
							mShareInfo, 9, mShareInfo.shareMethodIds()).show();
				else
					new ShareDialog(InviteRegisterActivity.this, null, null,
							9, ShareConstants.DEFAULT_CONTENT).show();
			}
		});

	}

	private void setValue() {
		SimpleDateFormat fMonth = new SimpleDateFormat("MM");
		String nowMonth = fMonth.format(new Date());
		// Builds the code by appending the two-digit month to the user id, reading that as a long
		// and printing it in base 36. For example, id 123 in July gives 12307, which prints as
		// 9hv. A non-numeric id, or a number past Long.MAX_VALUE, makes parseLong throw.
		String code = "邀请码:"
				+ Long.toString(
						Long.parseLong(Session2.getLoginUser().getId()
								+ nowMonth), 36);
		SpannableString spanString = new SpannableString(code);
		// Start index 4 is the length of the four-character prefix, so only the code itself is
		// coloured.
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.v_title_bg)), 4, code.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mInviteCode.setText(spanString);

		SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(
				getResources().getString(R.string.invite_rule));
		ForegroundColorSpan fSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.v_title_bg));
		ForegroundColorSpan fSpan1 = new ForegroundColorSpan(getResources()
				.getColor(R.color.v_title_bg));
		// These offsets are fixed positions in the invite_rule text. Editing that text means
		// moving them, and a text shorter than 26 characters makes setSpan throw.
		stylesBuilder.setSpan(fSpan, 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stylesBuilder.setSpan(fSpan1, 23, 26,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) findViewById(R.id.tv_invite_rule))
				.setText(stylesBuilder);

	}

	private void initView() {
		mInviteCode = (TextView) findViewById(R.id.tv_invite_code);
		mInviteBtn = (TextView) findViewById(R.id.tv_invite_btn);
	}

	@Override
	protected void handleTitleBarEvent(int eventId) {

	}

	@Override
	public void onBackPressed() {
		// The result is set before the default back handling so that the caller receives it.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

}
