/*
 * Shows the installed version and, when the caller reports a newer release, an update button.
 * invoke passes that flag as the "isHashNew" extra, and onCreate reads it before building the
 * version text and setting the button's visibility. Tapping the button starts the update only when
 * the network is up and no download is already running.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.UpdateUtil;

public class UserSettingAboutActivity extends FaceBaseActivity_1 implements View.OnClickListener {
	private TextView mTvVersion;

	private Button mBtnUpdate;

	private boolean isHashNew = false;

	@Override
	public int getViewKey() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_user_setting_update);
		mTvVersion = (TextView) findViewById(R.id.tv_user_setting_version);
		mBtnUpdate = (Button) findViewById(R.id.btn_user_setting_version_update);
		mBtnUpdate.setOnClickListener(this);
		// The flag has to be read before buildVersionText runs, because the text depends on it.
		isHashNew = getIntent().getBooleanExtra("isHashNew", false);
		buildVersionText();
		if (isHashNew) {
			mBtnUpdate.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the layout, so the version
			// text does not shift.
			mBtnUpdate.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public AnalysisType_B getAnalyticsType() {
		return null;
	}

	private void buildVersionText() {
		String currentVersionName = "v" + Tao800Application.getInstance().getVersionName();
		if (isHashNew) {
			String lastStr = " 已有新版本";
			// With version name "5.1" the prefix "v5.1" has length 4 and the suffix " 已有新版本" has
			// length 6, so the red span covers indices 4 to 10, which is just the suffix.
			SpannableString spannableString = new SpannableString(currentVersionName + lastStr);
			ForegroundColorSpan styleSpan = new ForegroundColorSpan(getResources().getColor(R.color.user_center_red));
			spannableString.setSpan(styleSpan, currentVersionName.length(), currentVersionName.length()
					+ lastStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			mTvVersion.setText(spannableString);
		} else {
			mTvVersion.setText(currentVersionName + " 已是最新版本");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_user_setting_version_update:
			update();
			break;
		}
	}

	private void update() {
		// Without a connection the user only gets a toast, and no analytics event is sent.
		if (SuNetEvn.getInstance().isHasNet()) {
			// If a download is already in progress the tap does nothing, which keeps a second
			// download from starting.
			if (!UpdateUtil.isNewDownning()) {
				Analytics.onEvent(this, "aboutup");
				UpdateUtil.newSettingUpdateVersion();
			}
		} else {
			Tao800Util.showToast(this, R.string.label_net_error);
		}
	}

	public static void invoke(Activity activity, boolean isHashNew) {
		Intent intent = new Intent();
		intent.putExtra("isHashNew", isHashNew);
		intent.setClass(activity, UserSettingAboutActivity.class);
		activity.startActivity(intent);
	}
}
