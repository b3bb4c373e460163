/*
 * Shows the app version on an about page, with an optional update button and a hidden tap counter
 * on the app icon. The caller passes isHashNew in the intent, and onCreate reads it to toggle the
 * button and mark the version text. The icon listener keeps the uptimes of the last ten taps in
 * mHits and shows a toast with the channel when those taps fall within two seconds. update()
 * branches on connectivity, the update switch and Wi-Fi before calling the installer.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AnalysisType;
import unnamed.ChannelManager;
import unnamed.CommonUtils2;
import unnamed.ConfirmDialog3;
import unnamed.NetworkMonitor;
import unnamed.UpdateChecker;

/**
 * 设置及更新页
 */
public class UserSettingAboutActivity extends FaceBaseActivity_1 implements View.OnClickListener {
  public TextView mTvVersion;
  public Button mBtnUpdate;
  public RelativeLayout mRelativeLayout;
  /**
   * Size of the tap window; mHits holds one uptime per tap, oldest first.
   */
  public final int hitCount = 10; // 点击次数
  public long[] mHits = new long[hitCount]; // 记录点击时间数组
  public boolean isHashNew = false;

  /**
   * isHashNew decides whether the update button and the " 已有新版本" suffix appear.
   */
  public static void invoke(Activity preActivity, boolean isHashNew) {
    Intent intent = new Intent();
    intent.putExtra("isHashNew", isHashNew);

    intent.setClass(preActivity, UserSettingAboutActivity.class);
    preActivity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layer_user_setting_update);
    mTvVersion = (TextView) findViewById(R.id.tv_user_setting_version);
    mBtnUpdate = (Button) findViewById(R.id.btn_user_setting_version_update);
    mRelativeLayout = (RelativeLayout) findViewById(R.id.title_left_rl);
    mBtnUpdate.setOnClickListener(this);
    mRelativeLayout.setOnClickListener(this);

    isHashNew = getIntent().getBooleanExtra("isHashNew", false);
    if (isHashNew) {
      mBtnUpdate.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the button's space in the layout.
      mBtnUpdate.setVisibility(View.INVISIBLE);
    }
    buildVersionText();
    mBtnUpdate.setOnClickListener(this);
    findViewById(R.id.img_user_setting_icon).setOnClickListener(this);
  }

  private void buildVersionText() {
    String currentVersionName = "v" + Application.getInstance().getVersionName();
    if (isHashNew) {
      SpannableString spannableString = new SpannableString(currentVersionName + " 已有新版本");
      // The span starts right after the version name and runs 6 characters, exactly " 已有新版本" (a
      // space plus five characters). A name of length 4 gives a span of 4..10.
      spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_center_red)), currentVersionName.length(), currentVersionName.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      mTvVersion.setText(spannableString);
    } else {
      mTvVersion.setText(currentVersionName);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.btn_user_setting_version_update:
        LogUtil.debug("about_log", "onClick btn_user_setting_version_update !!!!");
        update();
        break;
      case R.id.title_left_rl:
        finish();
        break;
      case R.id.img_user_setting_icon:
        // Shifts every entry left by one, dropping the oldest, and stores now in the last slot;
        // after ten taps mHits[0] holds the first of them.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // True only when the tenth-most-recent tap was at most 2000 ms ago. Before ten taps
        // mHits[0] is still 0, which fails once uptime passes two seconds.
        if (mHits[0] >= (SystemClock.uptimeMillis() - 2 * 1000)) {
          LogUtil.debug("about_log", "被10击");
          Toast.makeText(
              this,
              "亲,被你发现了呦~\n" +
                  "build time:21-10-15 10:13:01\n" +
                  "pid : " + ChannelManager.channel,
              Toast.LENGTH_LONG).show();
          // A fresh zeroed array means the next toast needs ten new taps.
          mHits = null;
          mHits = new long[hitCount];
        }
        break;
      default:
        break;
    }
  }

  /**
   * 处理更新
   */
  private void update() {
    // When offline, nothing happens except the network-error toast.
    if (NetworkMonitor.isConnectedCached()) {
      LogUtil.debug("about_log", "update !!!!!");
      if (UpdateChecker.isEnabled()) {
        // On Wi-Fi the install call runs at once; on other connections a confirm dialog asks
        // first.
        if (NetworkMonitor.isWifiConnected()) {
          LogUtil.debug("about_log", "update UpdateUtil.isNewDownning(): " + UpdateChecker.hasDownloadedUpdate());
          UpdateChecker.installDownloadedUpdate();
          Analytics.onEvent(UserSettingAboutActivity.this, "aboutup");
        } else {
          ConfirmDialog3 dialog = new ConfirmDialog3(this, new ConfirmDialog3.UpdateDialogListener() {

            @Override
            public void onPositiveClick() {
              // The install call runs only when hasDownloadedUpdate() returns false; a negative
              // click does nothing.
              if (!UpdateChecker.hasDownloadedUpdate()) {
                LogUtil.debug("about_log", "update UpdateUtil.isNewDownning(): " + UpdateChecker.hasDownloadedUpdate());
                UpdateChecker.installDownloadedUpdate();
                Analytics.onEvent(UserSettingAboutActivity.this, "aboutup");
              }
            }

            @Override
            public void onNegativeClick() {

            }

          });
          dialog.show();
        }
      } else {
        // The same condition applies when the update switch is off, with no dialog.
        if (!UpdateChecker.hasDownloadedUpdate()) {
          LogUtil.debug("about_log", "update UpdateUtil.isNewDownning(): " + UpdateChecker.hasDownloadedUpdate());
          UpdateChecker.installDownloadedUpdate();
          Analytics.onEvent(UserSettingAboutActivity.this, "aboutup");
        }
      }
    } else {
      CommonUtils2.showToastRes(this, R.string.label_net_error);
    }
  }

  /**
   * Returns a fixed 0 view key and a null analytics type to the base class.
   */
  @Override
  public int getViewKey() {
    return 0;
  }

  @Override
  public AnalysisType getAnalyticsType() {
    return null;
  }
}
