/*
 * Fixes the setup and teardown order for the expired-items screen and leaves building the views
 * and listeners to subclasses.
 */
package com.fenlezo.zhe800.cart.expired.view;

import android.os.Bundle;

import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;

import unnamed.R;
import unnamed.ExpiredContract;
import unnamed.ExpiredPresenter;

public abstract class ExpiredBaseActivity extends BaseContainerActivity3 implements ExpiredContract.ExpiredView, BaseLayout.OnLoadErrorListener, PullToRefreshBase.c {

    //初始化View
    protected abstract void initViews();

    //事件绑定
    protected abstract void bindListeners();

    //事件注销
    protected abstract void unbindListeners();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The presenter is constructed from this activity before the layout is
        // set, then initViews finds its views in that layout, and bindListeners runs only after
        // those views exist.
        super.onCreate(savedInstanceState);
        new ExpiredPresenter(this, this);
        setView(R.layout.layer_expired, true);
        setTitleBar(R.drawable.cart_title_back, "失效商品", -1);
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before the base class tears down.
        unbindListeners();
        super.onDestroy();
    }

    @Override
    public void handleTitleBarEvent(int actionId) {
        // Only title-bar action 7 closes the screen, and only if it is not already finishing.
        if (actionId == 7 && !isFinishing()) {
            finish();
        }
    }
}
