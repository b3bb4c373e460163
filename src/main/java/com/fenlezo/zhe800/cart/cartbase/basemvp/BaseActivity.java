/*
 * Base activity for the presenter-backed screens: onCreate sets the layout from getLayoutId, gets
 * a presenter from createPresenter, hands the content root to mapUI, runs initData and only then
 * starts the presenter, and onDestroy tears the presenter down.
 */
package com.fenlezo.zhe800.cart.cartbase.basemvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import unnamed.Presenter;
import unnamed.ViewContract;

/**
 * Abstract base class for Activity implementing the ViewContract
 *
 * @param <P> Type extending Presenter
 */
public abstract class BaseActivity<P extends Presenter> extends Activity implements ViewContract<P> {

    public P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        // If a subclass returns null from createPresenter, onCreate stops here, before any view
        // mapping, initData or start.
        if(getPresenter() == null) {
            throw new IllegalArgumentException("You must inject the dependencies before retrieving the presenter");
        }
        mapUI(findViewById(android.R.id.content));
        initData();
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public abstract void mapUI(View view);
}
