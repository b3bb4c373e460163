/*
 * Shows a LoadingView2 in a standalone activity. initView() must run before
 * textIndeterminateProgressBar(), because the view is added to the RelativeLayout that initView()
 * looks up.
 */
package com.fenlezo.zhe800.reactnative.test.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.reactnative.R;
import com.fenlezo.zhe800.reactnative.view.LoadingView2;

public class LoadingActivity extends Activity {

    private RelativeLayout mLayerMain;
    private LoadingView2 mLoadingView2;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_loading);

        context = this;

        init();
    }

    private void init() {
        initView();
        test();
    }

    public void test() {
        textIndeterminateProgressBar();
    }

    public void initView() {
        mLayerMain = (RelativeLayout) findViewById(R.id.layer_main);
    }

    public void textIndeterminateProgressBar() {
        // The view is added with default layout parameters, and start() is not called on it here.
        mLoadingView2 = new LoadingView2(context);
        mLayerMain.addView(mLoadingView2);
    }


}
