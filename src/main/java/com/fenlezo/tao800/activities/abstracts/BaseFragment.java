/*
 * Base support-library fragment that keeps its attached Activity in mActivity and offers an empty
 * onFragmentResume hook.
 */
package com.fenlezo.tao800.activities.abstracts;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment implements Serializable {
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public void onFragmentResume() {

    }
}
