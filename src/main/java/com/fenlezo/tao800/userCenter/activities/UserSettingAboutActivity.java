/*
 * About screen that shows the app version and, when the launching intent reports a newer version,
 * a red notice and an update button. The update button checks connectivity and, on a mobile
 * network when the update utility requires it, asks for confirmation before starting the download.
 * Ten taps on the app icon within two seconds show a hidden toast with build details and the
 * channel id.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.BusinessInfo;
import unnamed.ChannelConfig;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;
import unnamed.UpdateUtil;

public class UserSettingAboutActivity extends FaceBaseActivity_1
		implements OnClickListener {

	private TextView versionText;
	private Button updateButton;
	private RelativeLayout titleLayout;
	private boolean hasNewVersion = false;

	@Override
	public int getContentType() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_user_setting_update);
		versionText = (TextView) findViewById(R.id.tv_user_setting_version);
		updateButton = (Button) findViewById(R.id.btn_user_setting_version_update);
		titleLayout = (RelativeLayout) findViewById(R.id.title_left_rl);

		updateButton.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		// The "isHashNew" extra is set by start; when it is absent the screen treats the app as up
		// to date.
		hasNewVersion = getIntent().getBooleanExtra("isHashNew", false);
		if (hasNewVersion) {
			updateButton.setVisibility(View.VISIBLE);
		} else {
			updateButton.setVisibility(View.INVISIBLE);
		}

		showVersion();
		updateButton.setOnClickListener(this);
		findViewById(R.id.img_user_setting_icon).setOnClickListener(this);
	}

	@Override
	public BusinessInfo getBusinessInfo() {
		return null;
	}

	/**
	 * 获取现在的版本号
	 */
	private void showVersion() {

		// With a version name such as "1.2", the text is "v1.2" (4 chars), so the red span runs
		// from index 4 to 10, covering the six-character notice including its leading space.
		String version = "v" + Tao800Application.getInstance().getVersionName();
		if (hasNewVersion) {
			SpannableString str = new SpannableString(version + " 已有新版本");
			str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_center_red)), version.length(),
					version.length() + " 已有新版本".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			versionText.setText(str);
		} else {
			versionText.setText(version);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_rl:
			finish();
			break;
		case R.id.btn_user_setting_version_update:
			LogUtil.debug("devlog", "onClick btn_user_setting_version_update !!!!");
			checkUpdate();
			break;
		case R.id.img_user_setting_icon:
            // clickTimes is a sliding window of the last ten tap times: shifting left drops the
            // oldest, and the newest goes in the last slot.
            System.arraycopy(clickTimes , 1 , clickTimes , 0 , clickTimes.length-1);  //左移一位，末尾记录本次点击时间
            clickTimes[clickTimes.length-1] = SystemClock.uptimeMillis();
            // The first slot holds the tap ten taps back, so this is true only if ten taps landed
            // within 2000 ms. Replacing the array with zeros then needs ten fresh taps before the
            // toast shows again.
            if( clickTimes[0] >= SystemClock.uptimeMillis()- 2000){ //2秒内连续点击10次
                LogUtil.debug("devlog", "被10击");
                Toast.makeText(UserSettingAboutActivity.this,
                        "亲,被你发现了呦~\nbuild time:6/6/16 2:57:40 PM\npid : "+ ChannelConfig.channelId, Toast.LENGTH_LONG).show();
                clickTimes = null;
                clickTimes = new long[clickThreshold];
            }
			break;
		default:
			break;
		}
	}

	/**
	 * Refreshes the network state before reading it. With no connection only an error toast
	 * appears. When no Wi-Fi check is needed, a download starts unless one is already running; on
	 * Wi-Fi it starts directly; on a mobile network the dialog asks first.
	 */
	private void checkUpdate() {
		NetworkUtil.refreshState();
		if (NetworkUtil.isConnected()) {
			LogUtil.debug("devlog", "update !!!!!");
			if (!UpdateUtil.needsWifiCheck()) {
				if (!UpdateUtil.isNewDownning()) {
					LogUtil.debug("devlog", "update UpdateUtil.isNewDownning(): " + UpdateUtil.isNewDownning());
					UpdateUtil.startDownload();
					Analytics.onEvent(UserSettingAboutActivity.this, "aboutup");
				}
			} else if (!NetworkUtil.isWifi()) {
				// 非WiFi网络下先确认是否升级
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("升级提示");
				builder.setMessage("当前处于手机网络状态，仍然要升级吗？");
				builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Checks again at confirm time, so a download started while the dialog was
						// open is not started twice.
						if (UpdateUtil.isNewDownning()) {
							return;
						} else {
							LogUtil.debug("devlog", "update UpdateUtil.isNewDownning(): " + UpdateUtil.isNewDownning());
							UpdateUtil.startDownload();
							Analytics.onEvent(UserSettingAboutActivity.this, "aboutup");
						}
					}
				});
				builder.setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				builder.show();
			} else {
				LogUtil.debug("devlog", "update UpdateUtil.isNewDownning(): " + UpdateUtil.isNewDownning());
				UpdateUtil.startDownload();
				Analytics.onEvent(UserSettingAboutActivity.this, "aboutup");
			}
		} else {
			ToastUtil.showToastRes(this, R.string.label_net_error);
		}
	}

	public static void start(Activity context, boolean isHashNew) {
		Intent intent = new Intent();
		intent.putExtra("isHashNew", isHashNew);
		intent.setClass(context, UserSettingAboutActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Number of taps the hidden toast needs; it also sets the size of the clickTimes window.
	 */
	private final int clickThreshold = 10;
    long[] clickTimes = new long[clickThreshold];

}
