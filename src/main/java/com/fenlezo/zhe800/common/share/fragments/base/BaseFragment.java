/*
 * Stores the Activity passed to onAttach in mActivity for subclasses, and offers onFragmentResume
 * as an empty hook they may override.
 */
package com.fenlezo.zhe800.common.share.fragments.base;

import android.app.Activity;

import java.io.Serializable;

import unnamed.BaseFragment2;

public abstract class BaseFragment extends BaseFragment2  implements Serializable {
    public Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public void onFragmentResume() {}
}
