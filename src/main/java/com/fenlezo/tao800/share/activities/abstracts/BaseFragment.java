/*
 * Support-library fragment that keeps the activity it is attached to in mActivity and offers an
 * empty onFragmentResume hook for subclasses.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 *基础的fragment
 */
public abstract class BaseFragment extends Fragment implements Serializable
{
    public Activity mActivity;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public void onFragmentResume()
    {}
}
