/*
 * Shows an about screen whose rows open the app's weibo and wap pages in a web view, or open a
 * share dialog that invites friends to download the app. All four rows share one click listener
 * that switches on the view id.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.thirdparty.ShareDialog;

public class OptionsActivity extends BaseContainerActivity3 {

    /**
     * Each web row passes a localized title and a URL from Tao800API's network configuration to
     * CommonWebViewActivity5_W2.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlayout_sina_weibo:
                    CommonWebViewActivity5_W2.invoke(OptionsActivity.this, getString(R.string.setting_sina_weibo), Tao800API.getNetwork().TAO800_SINA_WEIBO);
                    break;
                case R.id.rlayout_tencent_weibo:
                    CommonWebViewActivity5_W2.invoke(OptionsActivity.this, getString(R.string.setting_tencent_weibo), Tao800API.getNetwork().TAO800_TENCENT_WEIBO);
                    break;
                case R.id.rlayout_wap:
                    CommonWebViewActivity5_W2.invoke(OptionsActivity.this, getString(R.string.setting_wap), Tao800API.getNetwork().TAO800_WAP);
                    break;
                case R.id.rlayout_send:
                    // Builds a new ShareDialog on each tap and calls softShare on it.
                    ShareDialog shareDialog = new ShareDialog(OptionsActivity.this, "邀请朋友下载折800");
                    shareDialog.softShare();
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_about);
        // The listener is attached only after setView has inflated the layout, so that
        // findViewById can find the rows.
        findViewById(R.id.rlayout_wap).setOnClickListener(mOnClickListener);
        findViewById(R.id.rlayout_send).setOnClickListener(mOnClickListener);
        findViewById(R.id.rlayout_sina_weibo).setOnClickListener(mOnClickListener);
        findViewById(R.id.rlayout_tencent_weibo).setOnClickListener(mOnClickListener);
        setTitleBar(-1, "关于折800", -1);
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {
        // Only title bar event 3 is handled, and it closes this screen.
        switch (eventId) {
            case 3:
                OptionsActivity.this.finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, OptionsActivity.class);
        activity.startActivity(intent);
    }
}
