/*
 * A base fragment that holds a presenter, a float tools controller, one reused Toast and a
 * RequestManager whose requests are cancelled in onDestroy.
 */
package com.fenlezo.zhe800.pintuan.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenlezo.zhe800.common.statistic.FragmentStatistic;
import com.fenlezo.zhe800.pintuan.view.PinFloatToolsController;

import unnamed.PintuanPresenter;
import unnamed.RequestManager;

public class PintuanBaseFragment extends FragmentStatistic {

    protected PinFloatToolsController floatToolsController;


    protected PintuanPresenter presenter;

    protected RequestManager requestManager = new RequestManager();

    private Toast toast;

    /**
     * Creates the toast once and then only swaps its text; a null or empty message shows nothing.
     */
    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        if (!TextUtils.isEmpty(msg)) {
            toast.setText(msg);
            toast.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests still pending here once the fragment is destroyed.
        requestManager.cancelAll();
    }

    public void setPresenter(PintuanPresenter presenter) {
        this.presenter = presenter;
    }

    /** The hosting tab page hears of this page's scrolling and reloads. */
    protected PintuanPresenter hostCallback;

    /**
     * Stores the callback and also sets it as presenter, so both fields hold the same object.
     */
    public void setScrollCallback(PintuanPresenter callback) {
        hostCallback = callback;
        setPresenter(callback);
    }
}
