/*
 * Base fragment that builds a fresh presenter each time its view is created. It starts that
 * presenter in onActivityCreated, which follows onCreateView, so the presenter exists by then.
 * onDestroy releases whichever presenter is current.
 */
package com.fenlezo.zhe800.cart.cartbase.basemvp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.Presenter;
import unnamed.ViewContract;

/**
 * Abstract base class for Fragment implementing the ViewContract
 *
 * @param <P> Type extending Presenter
 */
public abstract class BaseFragment<P extends Presenter> extends Fragment implements ViewContract<P> {

    public P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(getLayoutId(), container, false);

        // onCreateView can run again on the same fragment when its view is rebuilt, so the
        // previous presenter is destroyed before it is replaced.
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = createPresenter();
        if(getPresenter() == null) {
            throw new IllegalArgumentException("You must inject the dependencies before retrieving the presenter");
        }
        mapUI(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is only set once onCreateView has run.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
