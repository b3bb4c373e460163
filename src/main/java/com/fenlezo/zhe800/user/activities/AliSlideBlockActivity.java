/*
 * Runs a slider check in a web view for another screen and returns the resulting token to whoever
 * started it. onCreate takes an optional title and a required url from the launch intent and shows
 * a loading dialog. It hands the url to the web view and registers this activity as its listener.
 * The web view then calls back twice: preLoadingComplete closes the dialog, and
 * validateLoadedComplete finishes the activity with the token.
 */
package com.fenlezo.zhe800.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.base.BaseActivity;
import com.fenlezo.zhe800.user.components.AliSlideBlockWebView;

import unnamed.LoadingDialog2;
import unnamed.LoadingDialog3;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;

public class AliSlideBlockActivity  extends BaseActivity implements View.OnClickListener , AliSlideBlockWebView.AliSlideBlockListener{

    public ImageView back_btn;
    public LoadingDialog2 pd;
    public TextView mTitle;
    public AliSlideBlockWebView mWebView;
    public LoadingDialog3 mLoadingDialog;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == ViewIds9.back_btn){
            this.finish();
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UserListLayoutRes.activity_ali_slide_block);
        final Intent intent = getIntent();
        mTitle = (TextView) findViewById(ViewIds9.title);
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

        pd = new LoadingDialog2(this);
        pd.setTipMessage("正在加载中......");
        // Pressing back while the dialog is showing closes this screen without a result, so the
        // caller gets RESULT_CANCELED.
        pd.setCallback(new LoadingDialog2.OnBackListener() {
            @Override
            public void callBack() {
                AliSlideBlockActivity.this.finish();
            }
        });
        pd.show();
        mWebView = (AliSlideBlockWebView) findViewById(ViewIds9.web_detail);
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mWebView.initJsHandler(url);
        mWebView.setAliSlideBlockLis(this);

        back_btn = (ImageView) findViewById(ViewIds9.back_btn);
        mWebView.setVisibility(View.INVISIBLE);
        back_btn.setOnClickListener(this);
    }

    @Override
    public void preLoadingComplete() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public void validateLoadedComplete(String validateToken) {
        Intent intent = getIntent();
        intent.putExtra("token", validateToken);
        setResult(RESULT_OK, intent);
        AliSlideBlockActivity.this.finish();
    }
}
