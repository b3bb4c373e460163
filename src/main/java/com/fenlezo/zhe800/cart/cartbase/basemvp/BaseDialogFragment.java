/*
 * Base dialog fragment with the same presenter setup as the activity base, but done in
 * onCreateView: the layout is inflated, a new presenter is created and checked, then mapUI and
 * initData run on the inflated root. The presenter is started in onStart and destroyed in
 * onDestroy.
 */
package com.fenlezo.zhe800.cart.cartbase.basemvp;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.Presenter;
import unnamed.ViewContract;

/**
 * Abstract base class for DialogFragment implementing the ViewContract
 *
 * @param <P> Type extending Presenter
 */
public abstract class BaseDialogFragment<P extends Presenter> extends DialogFragment implements ViewContract<P> {

    public P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves the root unattached; the framework places the returned view itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);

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
        if(presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so a dialog that is stopped and shown again calls start on
        // the same presenter again.
        presenter.start();
    }
}
