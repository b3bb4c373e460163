package com.fenlezo.tao800.share.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AppStartManager;
import unnamed.PreferenceUtil;

/**
 * Launcher. Asks for the privacy consent on first run, marks the start for AppStartManager and
 * MainActivity, then opens the guide (first run) or the home. The start-up ad itself is shown by
 * MainActivity.
 */
public class SplashActivity extends FragmentActivity {

    public static final int REQUEST_GUIDE = 112;

    public Dialog privacyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d("startup", "SplashActivity onCreate @" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_splash);
        // Nothing reads the client id or goes on before the user agreed once.
        if (PreferenceUtil.getBoolean("privacy_dialog_show", false)) {
            startNext();
        } else {
            showPrivacyDialog();
        }
    }

    public final void showPrivacyDialog() {
        privacyDialog = new Dialog(this);
        privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        privacyDialog.setContentView(R.layout.layer_privacy_update_dialog);
        privacyDialog.setCancelable(false);
        privacyDialog.setCanceledOnTouchOutside(false);
        ((TextView) privacyDialog.findViewById(R.id.tvPrivacyDescription))
                .setText(R.string.privacy_dialog_update_content3);
        privacyDialog.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-run consent also covers the current terms, so the home does not ask
                // again.
                PreferenceUtil.putBoolean("privacy_dialog_show", true);
                PreferenceUtil.putBoolean("privacy_dialog_show_in_new_version2", true);
                Tao800Application.updateClientId();
                // The application's background start stopped at the startup gate; with the consent
                // given it runs now (the gate is checked again inside).
                Application.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        Application.getInstance().doBackTransaction();
                    }
                });
                privacyDialog.dismiss();
                startNext();
            }
        });
        // Refusing leaves the app without starting anything.
        privacyDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                finish();
                Application.getInstance().exitApp(true);
            }
        });
        privacyDialog.show();
    }

    public final void startNext() {
        AppStartManager startManager = AppStartManager.getInstance();
        startManager.loadStartInfo();
        // MainActivity consumes this flag once to decide on the start-up ad.
        startManager.hasCheckedUserStatus = true;
        if (TextUtils.isEmpty(PreferenceUtil.getString("has_guide"))) {
            // New or upgraded install: the guide opens the home when it is done.
            PreferenceUtil.putBoolean("start_from_splash", false);
            GuideActivity.invoke(this, REQUEST_GUIDE);
        } else {
            PreferenceUtil.putBoolean("start_from_splash", true);
            MainActivity.invoke(this);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        super.onDestroy();
    }
}
