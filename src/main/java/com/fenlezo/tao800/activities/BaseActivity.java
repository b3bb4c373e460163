/*
 * Base for the app's screens: it wraps each layout in a BaseLayout with a title bar, routes the
 * left and right title views to onActionClick as 3 and 4, and forwards bottom-bar settings to that
 * layout. Subclasses must call initLayout in onCreate, because onDestroy uses layout without a
 * null check.
 */
package com.fenlezo.tao800.activities;

import android.os.Bundle;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.BaseLayout;

public abstract class BaseActivity extends com.fenlezo.android.framework.base.BaseActivity implements View.OnClickListener {

    protected BaseLayout layout;

    public static int currentMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        layout.removeAllViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_tv:
                onActionClick(3);
                break;
            case R.id.title_right_tv:
                onActionClick(4);
                break;
            default:
                break;
        }

    }

    // 3: left title button, 4: right title button
    protected abstract void onActionClick(int action);

    /**
     * A fullprice above zero is passed on as its decimal string, so 5 becomes "5", while zero or a
     * negative value becomes null. The call is ignored before initLayout has run.
     */
    protected void setBottomButtons(int leftRes, String title, int rightRes, int fullprice) {
        if (layout != null) {
            layout.setButtonTypeAndInfo(leftRes, title, rightRes, fullprice > 0 ? String.valueOf(fullprice) : null, null, -1);
        }
    }

    protected void initLayout(int resId) {
        layout = new BaseLayout(this, resId, null);
        setContentView(layout);
        layout.titleLeftText.setOnClickListener(this);
        layout.titleText.setOnClickListener(this);
        layout.titleRightText.setOnClickListener(this);
    }

}
