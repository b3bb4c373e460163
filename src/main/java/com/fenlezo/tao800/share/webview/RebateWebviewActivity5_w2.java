/*
 * A WebView screen that loads one URL taken from its intent, has a close button and custom enter
 * and exit animations, and reports RESULT_OK whenever it finishes through finish. The static
 * invoke overloads format the URL and start the screen with or without a request code. onCreate
 * then reads the extras and loads the page. Pages can call openWX because it is declared through
 * InvokeLocal.
 */
package com.fenlezo.tao800.share.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;

import unnamed.CommonUtils2;
import unnamed.UrlUtil;

@InvokeLocal(method = "openWX")
public class RebateWebviewActivity5_w2 extends BaseTaoBaoWebViewActivity4_w1 {
    public ImageView mCloseImg;

    /**
     * isFromSplash stays false unless a caller sets from_splash, which neither invoke overload
     * here does.
     */
    private void initExtra() {
        Intent intent = getIntent();
        mCurrentUrl = intent.getStringExtra("webview_url");
        isFromSplash = intent.getBooleanExtra("from_splash", false);
    }

    public static void invoke(Activity activity, String url, int RequestCode) {
        String loadUrl = UrlUtil.formatUrl(url);
        Intent intent = new Intent(activity, RebateWebviewActivity5_w2.class);
        intent.putExtra("webview_url", loadUrl);
        activity.startActivityForResult(intent, RequestCode);
        // Called right after starting the activity so that these animations replace the default
        // transition for this launch.
        activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_zoom_in);
    }

    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives it, and it is the same
        // whether the screen closes from the close image or from anywhere else that calls finish.
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(R.anim.anim_zoom_out, R.anim.anim_bottom_out);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only after that is the close image checked.
        super.onClick(v);
        if (v == mCloseImg) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views can only be found after setView inflates the layout. initExtra must run before
        // reLoad so that mCurrentUrl is already set.
        setView(R.layout.layer_rebate_webview, false);
        mWebView = (CommonWebView) findViewById(R.id.rebate_webview);
        mPBar = (ProgressBar) findViewById(R.id.progress_bar);
        mCloseImg = (ImageView) findViewById(R.id.iv_close);
        mCloseImg.setOnClickListener(this);
        initExtra();
        reLoad(mCurrentUrl, false);
    }

    @Override
    public void onPageFinishedCallback(WebView view, String url) {

    }

    @Override
    public void handleTitleBarEvent(int flag) {

    }

    @Override
    public void handleNewTitleReceived(WebView view, String title) {

    }

    public static void invoke(Activity activity, String url) {
        String loadUrl = UrlUtil.formatUrl(url);
        Intent intent = new Intent(activity, RebateWebviewActivity5_w2.class);
        intent.putExtra("webview_url", loadUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_zoom_in);
    }


    public void openWX(String result, String flag) {
        // Launches an installed app by its package name. When the launch reports failure, a toast
        // asks the user to install it.
        boolean launchApp = CommonUtils2.launchApp(this, "com.tencent.mm");
        if (!Boolean.valueOf(launchApp)) {//跳转失败
            CommonUtils2.showToast(RebateWebviewActivity5_w2.this, "请先下载微信客户端");
        }
    }


}
